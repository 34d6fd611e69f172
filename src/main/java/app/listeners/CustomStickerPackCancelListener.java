package app.listeners;

import android.content.DialogInterface;

import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;

/**
 * Dialog listener that cancels the dialog.
 */
public class CustomStickerPackCancelListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is ignored.
     */
    public CustomStickerPackCancelListener(CustomStickerPackDetailsActivity activity) {
        // No state needed for simple cancel
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() rather than dismiss(), so any cancel listener set on the dialog also runs.
        dialog.cancel();
    }
}
