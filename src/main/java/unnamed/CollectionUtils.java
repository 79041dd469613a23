/*
 * Appends list items to a builder, one per line. For example, a, b and c append "a\nb\nc" with no
 * trailing newline, and an empty list appends nothing.
 */
package unnamed;

import java.util.List;

public final class CollectionUtils {
    public static void joinToLines(List items, StringBuilder builder) {
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append("\n");
            }
            builder.append(items.get(i));
        }
    }
}
