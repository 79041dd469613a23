/*
 * Description of an int range with a step; only its emptiness is computed here.
 */
package unnamed;

/**
 * The ints from first towards last in steps of step; empty when first is already past last.
 */
public class IntProgression {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    public boolean isEmpty() {
        // A step of 0 is treated like a negative step. Example: (5, 1, 1) is empty, but (5, 1, -1)
        // is not.
        return this.step > 0 ? this.first > this.last : this.first < this.last;
    }
}
