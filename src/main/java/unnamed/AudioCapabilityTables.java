/*
 * Holds a fixed table pairing Android compressed-audio encoding constants with a channel count,
 * passed to ItemMap as alternating key and value arguments. For example, ENCODING_DTS_UHD_P2 maps
 * to 10 and ENCODING_AC3 to 6.
 */
package unnamed;

import android.media.AudioFormat;

/**
 * Only its static table is used.
 */
public abstract class AudioCapabilityTables {
    /**
     * The compressed (surround) encodings that may play directly, each with its highest channel count.
     */
    public static final ItemMap ENCODINGS = new ItemMap(
            AudioFormat.ENCODING_AC3, 6,
            AudioFormat.ENCODING_AC4, 6,
            AudioFormat.ENCODING_DTS, 6,
            AudioFormat.ENCODING_DTS_UHD_P2, 10,
            AudioFormat.ENCODING_E_AC3_JOC, 6,
            AudioFormat.ENCODING_E_AC3, 8,
            AudioFormat.ENCODING_DTS_HD, 8,
            AudioFormat.ENCODING_DOLBY_TRUEHD, 8);
}
