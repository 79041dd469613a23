/*
 * Builds a platform AlertDialog from an AlertParams filled in by the caller. The params must be
 * set before create is called; each call builds a new dialog from their values at that moment.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public final class AlertBuilder {
    public final Context context;
    public final AlertParams params = new AlertParams();

    public AlertBuilder(Context context) {
        this.context = context;
    }

    /**
     * Changing params after create does not affect a dialog already built.
     */
    public final AlertDialog create() {
        AlertParams params = this.params;
        return new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setCancelable(params.cancelable)
                .setPositiveButton(params.positiveText, params.positiveListener)
                .setNegativeButton(params.negativeText, params.negativeListener)
                .create();
    }
}
