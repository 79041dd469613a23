/*
 * Runnable that restyles both system bars, deciding light or dark for each bar on every run so
 * that a night-mode change is followed.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

/** Kind 1: applies both bar styles for the current night mode. */
public final class EdgeToEdgeApplier implements Runnable {
    public final EdgeToEdgeStrategy strategy;
    public final InsetsState statusBar;
    public final InsetsState navigationBar;
    public final Activity activity;
    public final View decorView;
    public final int kind;

    public EdgeToEdgeApplier(EdgeToEdgeStrategy strategy, InsetsState statusBar, InsetsState navigationBar, Activity activity, View decorView, int kind) {
        this.strategy = strategy;
        this.statusBar = statusBar;
        this.navigationBar = navigationBar;
        this.activity = activity;
        this.decorView = decorView;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Resources resources = decorView.getResources();
        // Each bar uses its own darkMode rule against the decor view's current resources, and the
        // strategy then receives both results.
        strategy.setUp(statusBar, navigationBar, activity.getWindow(), decorView, statusBar.darkMode.isDark(resources), navigationBar.darkMode.isDark(resources));
    }
}
