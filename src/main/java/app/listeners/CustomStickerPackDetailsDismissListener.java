package app.listeners;

import android.content.DialogInterface;

import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;

/**
 * Simple dismiss listener for custom sticker pack details dialogs.
 */
public class CustomStickerPackDetailsDismissListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is ignored. The button only closes its dialog.
     */
    public CustomStickerPackDetailsDismissListener(CustomStickerPackDetailsActivity activity) {
        // No state needed for simple dismiss
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
