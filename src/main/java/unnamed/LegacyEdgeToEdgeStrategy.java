/*
 * Lays content out edge to edge on older platforms by drawing it behind the system bars and
 * turning both bars translucent.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

/** Below API 26: translucent bars, the platform's own scrims. */
public class LegacyEdgeToEdgeStrategy extends EdgeToEdgeStrategy {
    @Override
    public void setUp(InsetsState statusBar, InsetsState navigationBar, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // One call sets both flags, so the status and navigation bars turn translucent together
        // and the platform shades them itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
}
