/*
 * Supplies the sizes of a track's samples, either one fixed size or read one at a time.
 */
package unnamed;

public interface SampleSizeSource {
    /** The size every sample shares, or -1 when the sizes differ. */
    int getFixedSampleSize();

    int getSampleCount();

    int readNextSampleSize();
}
