/*
 * Reads per-sample sizes from the data of a sample size table atom, one per call, with each size
 * stored in 4, 8 or 16 bits. nibbleIndex and lastByte carry state between calls for 4-bit entries.
 */
package unnamed;

public final class SampleSizeTable implements SampleSizeSource {

    public final Object data;
    public final int sampleCount;
    public final int fieldSize;

    public int nibbleIndex;
    public int lastByte;

    public SampleSizeTable(LeafAtom stszAtom) {
        this.data = stszAtom.data;
        ((ByteReader) data).setPosition(12);
        this.fieldSize = ((ByteReader) data).readInt() & 0xff;
        this.sampleCount = ((ByteReader) data).readInt();
    }

    public SampleSizeTable(int variant, int sampleCount, int fieldSize, int nibbleIndex, int lastByte, byte[] data) {
        this.sampleCount = sampleCount;
        this.fieldSize = fieldSize;
        this.nibbleIndex = nibbleIndex;
        this.lastByte = lastByte;
        this.data = new ByteReader(data);
    }

    @Override
    public int getFixedSampleSize() {
        // -1 means there is no single size for all samples, so each size must be read in turn.
        return -1;
    }

    @Override
    public int getSampleCount() {
        return sampleCount;
    }

    @Override
    public int readNextSampleSize() {
        ByteReader reader = (ByteReader) data;
        if (fieldSize == 8) {
            return reader.readUnsignedByte();
        } else if (fieldSize == 16) {
            return reader.readUnsignedShort();
        } else {
            // 4-bit sizes: two samples per byte, high nibble first
            if (nibbleIndex++ % 2 == 0) {
                lastByte = reader.readUnsignedByte();
                return (lastByte & 0xf0) >> 4;
            } else {
                return lastByte & 0xf;
            }
        }
    }
}
