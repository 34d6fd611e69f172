package app.listeners;

import android.content.DialogInterface;

import speedy.funnystickers.activity.StickerPackDetailsActivity;

/**
 * Simple dismiss listener for sticker pack details dialogs.
 */
public class StickerPackDetailsDismissListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is ignored. The button only closes its dialog.
     */
    public StickerPackDetailsDismissListener(StickerPackDetailsActivity activity) {
        // No state needed for simple dismiss
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
