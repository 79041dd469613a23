/*
 * Wraps one ListPopup for a menu; isShowing and dismiss pass straight through to it.
 */
package unnamed;

import android.view.View;

/**
 * A menu shown in one list popup.
 */
public class StandardPopup {
    public final ListPopup popup;
    /**
     * The view the menu was last anchored to; null until it is set.
     */
    public View shownAnchorView;

    public StandardPopup(ListPopup popup) {
        this.popup = popup;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
