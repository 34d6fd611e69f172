/*
 * Dialog button listener with an empty click handler. The constructor discards its activity, so a
 * click triggers nothing here.
 */
package app.listeners;

import android.content.DialogInterface;

import speedy.funnystickers.activity.LauncherActivity;

public class LauncherDialogIgnoreListener implements DialogInterface.OnClickListener {
    public LauncherDialogIgnoreListener(LauncherActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
