/*
 * Rate button listener: stores RATE_APP as true, passes a details?id= path with the package name
 * to DrawerHelper.openStore, then cancels the dialog.
 */
package app.stickers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class RateAppClickListener implements DialogInterface.OnClickListener {

	public final SharedPreferences preferences;
	public final Context context;

	public RateAppClickListener(SharedPreferences settings, Context context) {
		this.preferences = settings;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// apply() updates memory at once and writes to disk asynchronously.
		preferences.edit().putBoolean("RATE_APP", true).apply();
		DrawerHelper.openStore(context, "details?id=" + context.getPackageName());
		dialog.cancel();
	}

}
