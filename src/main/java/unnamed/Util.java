/*
 * Thin static helpers over the platform SDK level and media3's audio mappings.
 */
package unnamed;

import android.os.Build;

public abstract class Util {
    /**
     * Captured once when the class loads.
     */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    /**
     * The API level whose AudioFormat brought the encoding; Integer.MAX_VALUE when AudioFormat has none.
     */
    public static int minSdkForEncoding(int encoding) {
        // Delegates to media3, so the answer follows media3's table of encodings.
        return androidx.media3.common.util.Util.getApiLevelThatAudioFormatIntroducedAudioEncoding(encoding);
    }

    /**
     * The AudioFormat channel mask for a channel count, or 0 (AudioFormat.CHANNEL_INVALID) when there is none.
     */
    public static int channelMaskForCount(int channelCount) {
        // Passes media3's result through unchanged.
        return androidx.media3.common.util.Util.getAudioTrackChannelConfig(channelCount);
    }
}
