/*
 * Counts a character as whitespace if either Java test accepts it. For example, the no-break space
 * U+00A0 counts, because isSpaceChar is true for it even though isWhitespace is false.
 */
package unnamed;

public final class CharClassifier {
    public static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
