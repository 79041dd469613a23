/*
 * Passes audio-attribute flags straight to AudioFlagsCompat.apply for the given builder.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelper {
    public static void applyFlags(AudioAttributes.Builder builder, int flags) {
        AudioFlagsCompat.apply(builder, flags);
    }
}
