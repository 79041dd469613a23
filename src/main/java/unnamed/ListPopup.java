/*
 * Records the modal flag set on a ListPopupWindow so it can be read back.
 */
package unnamed;

import android.content.Context;
import android.widget.ListPopupWindow;

/**
 * A list popup whose modal flag is readable as a field.
 */
public class ListPopup extends ListPopupWindow {
    public boolean modal;

    public ListPopup(Context context) {
        super(context);
    }

    @Override
    public void setModal(boolean modal) {
        // The field is stored before the platform call, so it always holds the last value
        // requested.
        this.modal = modal;
        super.setModal(modal);
    }
}
