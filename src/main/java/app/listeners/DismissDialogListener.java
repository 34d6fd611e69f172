/*
 * Dialog button listener that only dismisses the dialog. The PublishButtonListener passed in is
 * neither used nor stored.
 */
package app.listeners;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(PublishButtonListener publishButtonListener) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
