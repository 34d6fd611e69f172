package app.listeners;

import android.content.DialogInterface;

import speedy.funnystickers.activity.CreateOwnStickerActivity;

/**
 * Simple dialog dismiss listener for sticker creation dialogs.
 */
public class CreateStickerDismissListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is ignored. The button only closes its dialog.
     */
    public CreateStickerDismissListener(CreateOwnStickerActivity activity) {
        // No state needed for simple dismiss
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
