/*
 * Copies the sample MIME type out of a FormatBuilder when constructed; later changes to the
 * builder do not affect it.
 */
package unnamed;

/**
 * An immutable track format, taken from a FormatBuilder.
 */
public final class TrackFormat {
    public final String sampleMimeType;

    public TrackFormat(FormatBuilder builder) {
        this.sampleMimeType = builder.sampleMimeType;
    }
}
