/*
 * Dialog button handler that ends the whole sticker creation activity, whichever button index is
 * passed, rather than just closing the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import speedy.funnystickers.activity.CreateOwnStickerActivity;

/**
 * Dialog listener that finishes the sticker creation activity.
 */
public class CreateStickerFinishListener implements DialogInterface.OnClickListener {

    public final CreateOwnStickerActivity activity;

    public CreateStickerFinishListener(CreateOwnStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
