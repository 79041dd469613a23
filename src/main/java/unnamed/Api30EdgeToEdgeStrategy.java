/*
 * Widens the display cutout mode from short edges (API 28) to every edge for API 30 and later, and
 * keeps the transparent-bar set-up from API 29.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager;

/** API 30+: draws into the display cutout on every edge. */
public class Api30EdgeToEdgeStrategy extends Api29EdgeToEdgeStrategy {
    @Override
    public void applyToWindow(Window window) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Overrides the SHORT_EDGES mode that Api28EdgeToEdgeStrategy sets.
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        window.setAttributes(attributes);
    }
}
