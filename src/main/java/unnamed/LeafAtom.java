/*
 * Holds a reader over one data-only box, starting at its header.
 */
package unnamed;

/**
 * A box that holds only data: its bytes from the box header on.
 */
public final class LeafAtom {
    public final ByteReader data;

    public LeafAtom(ByteReader data) {
        this.data = data;
    }
}
