/*
 * Reads unsigned bytes, 16-bit values and 32-bit values from a byte array, most significant byte
 * first. Every read advances position, so callers set the position and then read values in the
 * order they appear.
 */
package unnamed;

/**
 * Reads big-endian values from a byte array, moving position past each one.
 */
public final class ByteReader {
    public final byte[] data;
    /**
     * Starts at 0. Reading past data.length throws ArrayIndexOutOfBoundsException.
     */
    public int position;

    public ByteReader(byte[] data) {
        this.data = data;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int readUnsignedByte() {
        // Masking turns a signed byte such as -1 into 255.
        return this.data[this.position++] & 0xff;
    }

    public int readUnsignedShort() {
        // Java evaluates the left read first, so it becomes the high byte. For example, bytes 0x01
        // 0x02 give 258.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readInt() {
        // A first byte of 0x80 or more lands in the sign bit, so the result is negative.
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }
}
