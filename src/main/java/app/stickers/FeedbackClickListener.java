/*
 * Button listener that offers an app chooser for a message/rfc822 send intent addressed to the
 * email_id string resource, with a subject naming the app, then cancels the dialog.
 */
package app.stickers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import speedy.funnystickers.R;

public final class FeedbackClickListener implements DialogInterface.OnClickListener {

	public final Context context;

	public FeedbackClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.email_id)});
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback for " + context.getResources().getString(R.string.app_name));
		context.startActivity(Intent.createChooser(intent, "Choose"));
		// cancel() also notifies any cancel listener before dismissing.
		dialog.cancel();
	}

}
