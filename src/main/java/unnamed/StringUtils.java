/*
 * String helpers whose whitespace tests go through CharClassifier.isWhitespace; split scans from
 * left to right, and lines builds on it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StringUtils {
    /**
     * Note the argument order: withPrefix(5, "v") gives "v5".
     */
    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!CharClassifier.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String trim(String text) {
        int start = 0;
        int end = text.length();
        // Both ends are trimmed by index before one substring is taken, so input that is all
        // whitespace gives an empty string.
        while (start < end && CharClassifier.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && CharClassifier.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(start, end);
    }

    /** Splits at each occurrence of any delimiter (the first listed wins where several match). */
    public static List<String> split(String text, String[] delimiters) {
        ArrayList<String> parts = new ArrayList<>();
        int start = 0;
        int i = 0;
        while (i < text.length()) {
            String found = null;
            for (String delimiter : delimiters) {
                // Empty delimiters are skipped, because they would match at every index and the
                // scan would never move on.
                if (!delimiter.isEmpty() && text.startsWith(delimiter, i)) {
                    found = delimiter;
                    break;
                }
            }
            if (found == null) {
                i++;
            } else {
                // The text before each delimiter becomes a part, so "a,,b" split on "," gives "a",
                // "", "b".
                parts.add(text.substring(start, i));
                i += found.length();
                start = i;
            }
        }
        // The tail is always added, so empty text gives one empty part and a trailing delimiter
        // gives an empty last part.
        parts.add(text.substring(start));
        return parts;
    }

    public static List<String> lines(String text) {
        // "\r\n" is listed first so that a Windows line end splits once, with no empty line
        // between \r and \n.
        return split(text, new String[]{"\r\n", "\n", "\r"});
    }

    /** Last index of c at or before startIndex; mask bit 2 means from the end of the string. */
    public static int lastIndexOf(String text, char c, int startIndex, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            // With bit 2 set, startIndex is ignored; for example, lastIndexOf("a/b/c", '/', 0, 2)
            // gives 3.
            startIndex = text.length() - 1;
        }
        return text.lastIndexOf(c, startIndex);
    }
}
