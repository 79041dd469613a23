/*
 * Sets up edge-to-edge drawing for API 26 and later. Content is laid out behind the system bars,
 * each bar gets a scrim colour matching its darkness, and the bar icons are set to contrast with
 * it. Later API strategies override setUp or applyToWindow and reuse setIcons.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/** API 26+: scrimmed bar colours and light or dark bar icons. */
public class Api26EdgeToEdgeStrategy extends EdgeToEdgeStrategy {
    @Override
    public void setUp(InsetsState statusBar, InsetsState navigationBar, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        // With decor fitting off, the window's content must handle the bar insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // The colour comes from the bar's InsetsState, chosen by whether that bar is dark.
        window.setStatusBarColor(statusBar.getScrim(statusBarIsDark));
        window.setNavigationBarColor(navigationBar.getScrim(navigationBarIsDark));
        setIcons(window, view, statusBarIsDark, navigationBarIsDark);
    }

    /**
     * Static so that Api29EdgeToEdgeStrategy can reuse it after setting transparent colours.
     */
    static void setIcons(Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);
        // A light appearance means dark icons, so it is used only when the bar is not dark.
        controller.setAppearanceLightStatusBars(!statusBarIsDark);
        controller.setAppearanceLightNavigationBars(!navigationBarIsDark);
    }
}
