/*
 * Holds the dialog that an item list's clicks are reported against.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * The dialog that an AlertController's item list belongs to.
 */
public final class AlertControllerHolder {
    public final DialogInterface dialog;

    public AlertControllerHolder(DialogInterface dialog) {
        this.dialog = dialog;
    }
}
