package app.stickers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class RateAppClickListener implements DialogInterface.OnClickListener {

	public final SharedPreferences preferences;
	public final Context context;

	public RateAppClickListener(SharedPreferences settings, Context context) {
		this.preferences = settings;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface baseDialog, int which) {
		preferences.edit().putBoolean("RATE_APP", true).apply();
		context.startActivity(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
		DialogInterface dialog = baseDialog;
		dialog.cancel();
	}

}
