/*
 * Closes the dialog whose button was pressed; the constructor argument is accepted but not kept.
 */
package app.stickers.adapter;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener(DeleteConfirmListener deleteConfirmListener) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
