/*
 * One subtitle entry: start and end in milliseconds, which PostedTask matches inclusively, and its
 * text.
 */
package unnamed;

public final class SubtitleCue {
    public final long start;
    public final long end;
    public final String text;

    public SubtitleCue(long start, long end, String text) {
        this.start = start;
        this.end = end;
        this.text = text;
    }
}
