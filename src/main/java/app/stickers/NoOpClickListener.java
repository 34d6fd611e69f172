/*
 * Button listener that does nothing; AlertDialog buttons still dismiss the dialog afterwards.
 */
package app.stickers;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
