/*
 * Confirms deletion of the pack shown in the details activity. The dialog closes, the pack is
 * removed by its identifier, the screen is finished, and a toast reports success.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import app.stickers.PackIdHelper;

import speedy.funnystickers.activity.StickerPackDetailsActivity;

/**
 * Dialog listener for sticker pack deletion.
 */
public class StickerPackDeleteListener implements DialogInterface.OnClickListener {

    public final StickerPackDetailsActivity activity;

    public StickerPackDeleteListener(StickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PackIdHelper.deleteStickerPack(StickerPackDetailsActivity.getStickerPack(activity).getIdentifier());
        activity.finish();
        // finish only requests closing, so the activity still serves as the toast's context.
        Toast.makeText(activity, "StickerDB Pack deleted successfully", Toast.LENGTH_SHORT).show();
    }
}
