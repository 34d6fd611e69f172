/*
 * Dialog button listener that ends the intro through NewUserIntroActivity.finishIntro, the same
 * step the intro button uses. The dialog and the button index are ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import speedy.funnystickers.activity.NewUserIntroActivity;

public class NewUserIntroDialogListener implements DialogInterface.OnClickListener {

    public final NewUserIntroActivity activity;

    public NewUserIntroDialogListener(NewUserIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        NewUserIntroActivity.finishIntro(activity);
    }
}
