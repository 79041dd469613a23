/*
 * Forwards a click on a list item in an alert dialog to the controller's click listener, passing
 * the dialog and the clicked position. It then dismisses the dialog if the controller asks for
 * that.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertController parentDialog;
    public final AlertControllerHolder listAdapter;

    public DialogItemClickListener(AlertController parentDialog, AlertControllerHolder listAdapter) {
        this.parentDialog = parentDialog;
        this.listAdapter = listAdapter;
    }

    @Override
    public final void onItemClick(final AdapterView parent, android.view.View view, int position, long id) {
        AlertController alertController = this.parentDialog;
        DialogInterface.OnClickListener onClickListener =  alertController.itemClickListener;
        AlertControllerHolder dialogAdap = this.listAdapter;
        // itemClickListener is called without a null check, so it must be set before any item can
        // be clicked.
        onClickListener.onClick(dialogAdap.dialog, position);
        // The dialog is dismissed only while dismissOnClick is true.
        if (alertController.dismissOnClick) {
            dialogAdap.dialog.dismiss();
        }
    }
}
