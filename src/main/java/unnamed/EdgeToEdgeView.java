/*
 * Hidden view that reapplies the bar styles whenever its configuration changes, such as a switch
 * between day and night mode.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/** The hidden marker view in the decor view; on a configuration change it applies the bar styles again. */
public final class EdgeToEdgeView extends View {
    public final EdgeToEdgeApplier applier;

    public EdgeToEdgeView(EdgeToEdgeApplier applier, Context context) {
        super(context);
        this.applier = applier;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the base handling, using the new configuration's resources.
        applier.run();
    }
}
