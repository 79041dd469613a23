package unnamed;

public final class StringUtils {
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }
}
