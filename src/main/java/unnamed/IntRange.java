/*
 * Integer range from first to last with a step, empty when first is greater than last. All empty
 * ranges are equal and hash to -1.
 */
package unnamed;

public final class IntRange extends IntProgression {

     public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Two empty ranges are equal whatever their bounds, so 1..0 equals 5..3. Otherwise
            // first and last must both match, and the step is not compared.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                int otherStart;
                IntProgression intProgression = (IntProgression) other;
                otherStart = intProgression.first;
                if (first != otherStart || last != intProgression.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For 2..5 the hash is 2*31+5 = 67.
        return (first * 31) + last;
    }

    @Override
    public final boolean isEmpty() {
        return first > last;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append("..");
        sb.append(last);
        return sb.toString();
    }

    public IntRange(int start, int end, int step) {
        super(start, end, step);
    }
}
