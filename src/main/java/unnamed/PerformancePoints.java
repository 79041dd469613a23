/*
 * Supplies the reference performance point that a device's decoder is checked against; like
 * MediaCodecApi, building it needs API 29.
 */
package unnamed;

import android.media.MediaCodecInfo;

public abstract class PerformancePoints {
    /**
     * 720p at 60 fps: a device whose H.264 decoder's points miss it has points not worth trusting.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint defaultPoint() {
        return MediaCodecApi.createPerformancePoint(1280, 720, 60);
    }
}
