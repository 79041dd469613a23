/*
 * Helpers for lateinit and index failures, null-safe equality, array-to-list views and theme
 * booleans.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;

/** The small checks and helpers that compiled Kotlin code calls. */
public final class KotlinIntrinsics {
    /** Cache of VideoPerformanceSupport's answer; null until it is known. */
    public static Boolean ignorePerformancePoints;

    public static void throwUninitialized(String name) {
        throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }

    public static boolean areEqual(Object first, Object second) {
        // Null-safe: two nulls are equal, and null never equals a non-null value.
        return Objects.equals(first, second);
    }

    public static <T> List<T> listOf(T[] items) {
        // Arrays.asList gives a fixed-size view backed by the array, so writes reach the array and
        // add or remove throws.
        return Arrays.asList(items);
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /** Reads a boolean attribute of the theme, or fallback when it is unset or not a boolean. */
    public static boolean resolveBoolean(Resources.Theme theme, int attr, boolean fallback) {
        TypedValue value = new TypedValue();
        // The true flag follows attribute references to their final value; a resolved colour or
        // integer still returns the fallback.
        if (theme.resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return fallback;
    }
}
