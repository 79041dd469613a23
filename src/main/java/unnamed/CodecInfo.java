/*
 * Describes one decoder for one MIME type: its name, the type string it reports, and its
 * capabilities for that type.
 */
package unnamed;

import android.media.MediaCodecInfo;

/**
 * One decoder for one MIME type, with its capabilities for that type.
 */
public final class CodecInfo {
    public final String name;
    public final String mimeType;
    public final MediaCodecInfo.CodecCapabilities capabilities;

    public CodecInfo(String name, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        this.name = name;
        this.mimeType = mimeType;
        this.capabilities = capabilities;
    }
}
