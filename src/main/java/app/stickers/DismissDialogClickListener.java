/*
 * Button listener holding one AlertDialog from construction; any click dismisses that stored
 * dialog, not the DialogInterface argument.
 */
package app.stickers;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

	public final AlertDialog dialog;

	public DismissDialogClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		dialog.dismiss();
	}

}
