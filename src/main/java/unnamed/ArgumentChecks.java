/*
 * Throws an IllegalArgumentException whose message is prefix + value + suffix. For example, prefix
 * "size ", value -1 and suffix " < 0" give "size -1 < 0".
 */
package unnamed;

public final class ArgumentChecks {
    public static void throwIllegalArgument(String suffix, String prefix, int value) {
        throw new IllegalArgumentException(prefix + value + suffix);
    }
}
