/*
 * Converts between timecode strings and milliseconds.
 */
package unnamed;

import java.util.Locale;

/** Timecodes "HH:MM:SS:FF" (24 frames a second) or "HH:MM:SS", and plain millisecond counts. */
public final class NumberParser {
    public static final int FRAMES_PER_SECOND = 24;

    public static long parseTimecode(String timecode) {
        String[] parts = timecode.trim().split(":");
        // With four fields the last one is frames, so only the first three fold into seconds; a
        // two-field "01:02" reads as minutes and seconds and gives 62000.
        int fieldCount = parts.length == 4 ? 3 : parts.length;
        long seconds = 0;
        for (int i = 0; i < fieldCount; i++) {
            seconds = seconds * 60 + Long.parseLong(parts[i].trim());
        }
        long frames = parts.length == 4 ? Long.parseLong(parts[3].trim()) : 0;
        // For example, "00:01:02:12" gives 62 s plus 12*1000/24 = 500 ms, so 62500.
        return seconds * 1000 + frames * 1000 / FRAMES_PER_SECOND;
    }

    public static String formatTimecode(long ms) {
        long seconds = ms / 1000;
        // Frames round down: 62510 ms gives 510*24/1000 = 12 frames, formatted as 00:01:02:12.
        long frames = (ms % 1000) * FRAMES_PER_SECOND / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60, frames);
    }

    public static long parseMillis(String value) {
        // A colon anywhere means a timecode; without one the whole string is a millisecond count.
        return value.indexOf(':') >= 0 ? parseTimecode(value) : Long.parseLong(value.trim());
    }
}
