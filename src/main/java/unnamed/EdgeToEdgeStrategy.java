/*
 * Per-API-level way of laying content under the system bars, using each bar's style and darkness.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/** Draws the content behind the system bars the way an API level allows. */
public abstract class EdgeToEdgeStrategy {
    public abstract void setUp(InsetsState statusBar, InsetsState navigationBar, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark);

    /** Lets the content extend into the display cutout where the API level has one. */
    public void applyToWindow(Window window) {
    }
}
