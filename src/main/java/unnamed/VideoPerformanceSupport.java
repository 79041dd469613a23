/*
 * Decides from the platform's performance points whether a video decoder can handle a given size
 * and frame rate. It returns 2 when a supported point covers the request, 1 when points exist but
 * none covers it, and 0 when the codec lists no points. Before returning 1 it reads a process-wide
 * flag that says whether performance points should be ignored; when that flag is true, the result
 * becomes 0 instead.
 */
package unnamed;

import android.media.MediaCodecInfo;

import java.util.List;

public abstract class VideoPerformanceSupport {
    public static int getMaxSupportedPerformance(MediaCodecInfo.VideoCapabilities videoCapabilities, int width, int height, double frameRate) {
        List<MediaCodecInfo.VideoCapabilities.PerformancePoint> supportedPerformancePoints = videoCapabilities.getSupportedPerformancePoints();
        // A codec that lists no points tells nothing, so 0 is returned before any point is built.
        if (supportedPerformancePoints == null || supportedPerformancePoints.isEmpty()) {
            return 0;
        }
        MediaCodecApi.checkAvailable();
        // The frame rate is cut down to an int, so 29.97 becomes 29.
        MediaCodecInfo.VideoCapabilities.PerformancePoint performancePoint = MediaCodecApi.createPerformancePoint(width, height, (int) frameRate);
        // i starts at 1 (not covered) and becomes 2 at the first point that covers the request.
        int i = 1;
        for (int i2 = 0; i2 < supportedPerformancePoints.size(); i2++) {
            if (supportedPerformancePoints.get(i2).covers(performancePoint)) {
                i = 2;
                break;
            }
        }
        if (i != 1) {
            return i;
        }
        // Computed once and cached for later calls
        if (KotlinIntrinsics.ignorePerformancePoints == null) {
            boolean supported = false;
            // On SDK 35 and later the flag stays false, so a request that is not covered always
            // returns 1.
            if (Util.SDK_INT < 35) {
                // Below SDK 35 the flag starts true and is changed only by the first decoder that
                // lists performance points.
                supported = true;
                try {
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.sampleMimeType = MimeTypeUtils.normalize("video/avc");

                    TrackFormat format = new TrackFormat(formatBuilder);
                    String mimeType = format.sampleMimeType;
                    if (mimeType != null) {
                        List decoders = CodecSelector.getDecoderInfos(mimeType, false, false);
                        String alternativeMimeType = CodecSelector.getAlternativeMimeType(format);
                        // Decoders for an alternative MIME type, when one exists, are added after
                        // the main AVC decoders.
                        List alternativeDecoders = alternativeMimeType == null ? RegularItemList.EMPTY : CodecSelector.getDecoderInfos(alternativeMimeType, false, false);
                        ListBuilder builder = ItemList.builder();
                        builder.addAll(decoders);
                        builder.addAll(alternativeDecoders);
                        RegularItemList codecs = builder.build();
                        for (int i3 = 0; i3 < codecs.size; i3++) {
                            if (((CodecInfo) codecs.get(i3)).capabilities != null && ((CodecInfo) codecs.get(i3)).capabilities.getVideoCapabilities() != null) {
                                List<MediaCodecInfo.VideoCapabilities.PerformancePoint> supportedPerformancePoints2 = ((CodecInfo) codecs.get(i3)).capabilities.getVideoCapabilities().getSupportedPerformancePoints();
                                if (supportedPerformancePoints2 == null || supportedPerformancePoints2.isEmpty()) {
                                         continue;
                                }
                                MediaCodecApi.checkAvailable();
                                // Each decoder that lists points is tested against a default
                                // point, not against the caller's request.
                                performancePoint = PerformancePoints.defaultPoint();
                                int i4 = 1;
                                for (int i5 = 0; i5 < supportedPerformancePoints2.size(); i5++) {
                                    if (supportedPerformancePoints2.get(i5).covers(performancePoint)) {
                                        i4 = 2;
                                        break;
                                    }
                                }
                                // The first decoder that lists points decides. If none of its
                                // points covers the default point, the flag stays true; otherwise
                                // it becomes false. Later decoders are not checked.
                                if (i4 == 1) {
                                    supported = true;
                                    break;
                                }
                                supported = false;
                                break;
                            }
                        }
                    }
                } catch (DecoderQueryException unused) {
                    // A failed codec query keeps the flag set
                }
            }
            KotlinIntrinsics.ignorePerformancePoints = Boolean.valueOf(supported);
        }
        // A true flag turns an uncovered request into 0 rather than 1.
        return KotlinIntrinsics.ignorePerformancePoints.booleanValue() ? 0 : 1;
    }
}
