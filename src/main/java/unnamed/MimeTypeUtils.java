/*
 * Hands MIME type normalization to Media3's MimeTypes, so every caller compares the same form.
 */
package unnamed;

import androidx.media3.common.MimeTypes;

public abstract class MimeTypeUtils {
    /**
     * Lower-cases a MIME type and maps its aliases to one name (audio/mp3 to audio/mpeg, ...); null stays null.
     */
    public static String normalize(String mimeType) {
        return MimeTypes.normalizeMimeType(mimeType);
    }
}
