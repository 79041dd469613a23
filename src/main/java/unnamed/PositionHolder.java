/*
 * Holds one fixed index as a PositionBase value.
 */
package unnamed;

public final class PositionHolder extends PositionBase {
    public final int index;

    public PositionHolder(int index) {
        this.index = index;
    }
}
