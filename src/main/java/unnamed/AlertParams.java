/*
 * Holds the values AlertBuilder.create copies into a dialog. Texts and listeners stay null until
 * set; cancelable starts as true.
 */
package unnamed;

import android.content.DialogInterface;

public final class AlertParams {
    public CharSequence title;
    public CharSequence message;
    public boolean cancelable = true;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
}
