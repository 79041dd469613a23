/*
 * Mutable holder for a sample MIME type.
 */
package unnamed;

public final class FormatBuilder {
    public String sampleMimeType;
}
