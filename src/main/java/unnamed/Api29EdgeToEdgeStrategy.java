/*
 * Replaces the API 26 scrim colours with fully transparent bars from API 29, and keeps the cutout
 * mode inherited from API 28.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;

/** API 29+: transparent bars; the system keeps the navigation bar readable (contrast enforced). */
public class Api29EdgeToEdgeStrategy extends Api28EdgeToEdgeStrategy {
    @Override
    public void setUp(InsetsState statusBar, InsetsState navigationBar, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // Unlike the API 26 set-up, the InsetsState scrims are not used here.
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // The status bar gets no system scrim.
        window.setStatusBarContrastEnforced(false);
        // The navigation bar may get a system scrim, so its icons stay readable over content.
        window.setNavigationBarContrastEnforced(true);
        setIcons(window, view, statusBarIsDark, navigationBarIsDark);
    }
}
