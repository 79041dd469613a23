/*
 * Wraps the performance-point API, which exists only from API 29; checkAvailable lets callers
 * check for it before they build a point.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.os.Build;

/**
 * MediaCodec calls that need API 29 (video performance points).
 */
public abstract class MediaCodecApi {
    public static void checkAvailable() {
        // Any Util.SDK_INT below Q (29) throws, and the message names the level the device is
        // running.
        if (Util.SDK_INT < Build.VERSION_CODES.Q) {
            throw new IllegalStateException("Performance points need API 29, running " + Util.SDK_INT);
        }
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }
}
