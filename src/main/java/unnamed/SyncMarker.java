/*
 * Immutable value naming a marker, with a frequency and a position in milliseconds. Equality
 * covers all three fields.
 */
package unnamed;

public final class SyncMarker {
    public final double frequency;
    public final long positionMs;
    public final String name;

    public SyncMarker(String name, double frequency, long positionMs) {
        this.name = name;
        this.frequency = frequency;
        this.positionMs = positionMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof SyncMarker)) {
                SyncMarker syncMarker = (SyncMarker) other;
                if (name.equals(syncMarker.name)) {
                    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
                    // which keeps equals consistent with Double.hashCode.
                    if (Double.compare(frequency, syncMarker.frequency) == 0 && positionMs == syncMarker.positionMs) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = name.hashCode();
        // Combines the fields as (name*31 + frequency)*31 + position. Both this and equals call
        // methods on name, so name must not be null.
        return Long.hashCode(positionMs) + ((Double.hashCode(frequency) + (result * 31)) * 31);
    }

    @Override
    public final String toString() {
       StringBuilder sb = new StringBuilder();
        sb.append("SyncMarker(name=");
        sb.append(name);
        sb.append(", frequency=");
        sb.append(frequency);
        sb.append(", positionMs=");
        sb.append(positionMs);
        sb.append(')');
        return sb.toString();
    }
}
