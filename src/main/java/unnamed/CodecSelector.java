/*
 * Finds the device decoders for a MIME type. It walks every codec MediaCodecList reports, keeps
 * decoders that list the type, and filters them by secure and tunneled playback features. Platform
 * runtime errors become a checked DecoderQueryException. A second helper names an alternative MIME
 * type whose decoders can also play E-AC-3 JOC.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

public abstract class CodecSelector {
    /**
     * The device's decoders for the MIME type, in MediaCodecList's order. A secure (tunneling) query keeps the
     * decoders that support secure (tunneled) playback; otherwise those that require it are left out.
     */
    public static List<CodecInfo> getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws DecoderQueryException {
        try {
            ArrayList<CodecInfo> decoders = new ArrayList<>();
            // ALL_CODECS lists every codec, including those only usable for features such as
            // tunneled or secure playback.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                // One codec can list several types, and the match ignores case.
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mimeType)) {
                        // Capabilities are fetched for the codec's own spelling of the type.
                        MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(type);
                        // Both feature checks must pass. For example, a plain query drops a
                        // decoder that requires secure playback, and a secure query drops one that
                        // lacks it.
                        if (hasFeature(capabilities, MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback, secure)
                                && hasFeature(capabilities, MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback, tunneling)) {
                            // The stored MIME type is the codec's own string, which may differ in
                            // case from the one asked for.
                            decoders.add(new CodecInfo(info.getName(), type, capabilities));
                        }
                    }
                }
            }
            return decoders;
        } catch (RuntimeException e) {
            // Any RuntimeException from the codec list is wrapped, so callers handle a single
            // checked exception.
            throw new DecoderQueryException(e);
        }
    }

    private static boolean hasFeature(MediaCodecInfo.CodecCapabilities capabilities, String feature, boolean wanted) {
        // When a feature is wanted it must be supported; when it is not wanted it must not be
        // required.
        return wanted ? capabilities.isFeatureSupported(feature) : !capabilities.isFeatureRequired(feature);
    }

    /**
     * A MIME type whose decoders can also play the format (E-AC-3 JOC on an E-AC-3 decoder), or null.
     */
    public static String getAlternativeMimeType(TrackFormat format) {
        // Only "audio/eac3-joc" has an alternative; every other type returns null.
        return "audio/eac3-joc".equals(format.sampleMimeType) ? "audio/eac3" : null;
    }
}
