/*
 * Composites one ARGB colour over another.
 */
package unnamed;

import androidx.core.graphics.ColorUtils;

public abstract class ColorMath {
    /**
     * The overlay color drawn over the base color (alpha compositing).
     */
    public static int blend(int overlay, int base) {
        // For example, half-transparent red 0x80FF0000 over opaque blue 0xFF0000FF gives
        // 0xFF80007F.
        return ColorUtils.compositeColors(overlay, base);
    }
}
