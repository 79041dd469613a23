/*
 * Process-wide edge-to-edge settings: the chosen strategy and the default scrim colours.
 */
package unnamed;

import android.graphics.Color;

public final class EdgeToEdgeState {
    /** Chosen once per process by SDK level (see SplashActivity). */
    public static EdgeToEdgeStrategy strategy;
    /**
     * About 90% opaque white for light bars, and about 50% opaque near-black for dark ones.
     */
    public static final int defaultLightScrim = Color.argb(0xe6, 0xff, 0xff, 0xff);
    public static final int defaultDarkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b);
}
