/*
 * Carries the item-click listener and the close-on-click choice for an alert dialog's item list.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * The parts of an alert dialog's controller that its item list uses: the item listener, and whether a click on an
 * item closes the dialog (false for a single-choice list, which stays open).
 */
public final class AlertController {
    public DialogInterface.OnClickListener itemClickListener;
    /**
     * Defaults to closing the dialog when an item is clicked.
     */
    public boolean dismissOnClick = true;
}
