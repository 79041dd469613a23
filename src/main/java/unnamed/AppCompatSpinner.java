/*
 * Makes a drop-down Spinner that also keeps its own DropdownPopup, which outside code can reach
 * through getInternalPopup.
 */
package unnamed;

import android.content.Context;
import android.widget.Spinner;

/**
 * A drop-down Spinner whose popup is a DropdownPopup that can be reached and shown from outside.
 */
public class AppCompatSpinner extends Spinner {
    public final DropdownPopup popup;

    public AppCompatSpinner(Context context) {
        // Forces drop-down mode, whatever the theme's default spinner mode is.
        super(context, MODE_DROPDOWN);
        // Created once in the constructor, so getInternalPopup always returns the same popup.
        this.popup = new DropdownPopup(context, this);
    }

    public DropdownPopup getInternalPopup() {
        return popup;
    }
}
