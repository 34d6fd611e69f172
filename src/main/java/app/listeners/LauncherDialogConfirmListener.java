/*
 * Dialog button listener that passes the held LauncherActivity to its static
 * showInterstitialOrGoodbye step. The dialog and the pressed button index are not looked at.
 */
package app.listeners;

import android.content.DialogInterface;

import speedy.funnystickers.activity.LauncherActivity;

public class LauncherDialogConfirmListener implements DialogInterface.OnClickListener {
    public final LauncherActivity activity;

    public LauncherDialogConfirmListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        LauncherActivity.showInterstitialOrGoodbye(this.activity);
    }
}
