/*
 * Reads whether the given resources are in night mode, so a dark bar style can be chosen.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/** Kind 1: tells whether the resources' configuration is in night mode (a dark bar style). */
public final class ObservableInt {
    public final int kind;

    public ObservableInt(int kind) {
        this.kind = kind;
    }

    public final boolean isDark(Resources resources) {
        // Only the night bits of uiMode are compared, so both UI_MODE_NIGHT_NO and UNDEFINED give
        // false.
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
