/*
 * Runs a held-back step when a dialog button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * A dialog's "Continue Anyway" / "Stop Anyway" button: runs the step the dialog was holding back.
 */
public final class ContinueAnywayListener implements DialogInterface.OnClickListener {
    public final ProceedCallback callback;
    public final int kind;

    public ContinueAnywayListener(ProceedCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Neither kind nor which is read, so every button using this listener runs the same
        // callback.
        this.callback.invoke();
    }
}
