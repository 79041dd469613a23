/*
 * A dialog button whose click only dismisses its dialog; the stored kind is never read.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button ("Continue", "Keep Playing") that only closes the dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
