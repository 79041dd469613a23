/*
 * Lets the window draw into a display cutout on the short edges from API 28, while keeping the API
 * 26 bar set-up.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager;

/** API 28+: also draws into the short-edge display cutout. */
public class Api28EdgeToEdgeStrategy extends Api26EdgeToEdgeStrategy {
    @Override
    public void applyToWindow(Window window) {
        // The attributes are changed on the fetched copy, so setAttributes is needed for the
        // change to take effect.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(attributes);
    }
}
