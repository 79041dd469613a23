/*
 * Sets the given flags on a platform AudioAttributes builder.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioFlagsCompat {
    public static void apply(AudioAttributes.Builder builder, int flags) {
        builder.setFlags(flags);
    }
}
