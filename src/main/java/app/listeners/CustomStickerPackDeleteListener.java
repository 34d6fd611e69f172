package app.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import app.stickers.PackIdHelper;

import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;

/**
 * Dialog listener for custom sticker pack deletion.
 */
public class CustomStickerPackDeleteListener implements DialogInterface.OnClickListener {

    public final CustomStickerPackDetailsActivity activity;

    public CustomStickerPackDeleteListener(CustomStickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The pack is deleted by its identifier before the screen closes.
        PackIdHelper.deleteStickerPack(CustomStickerPackDetailsActivity.getStickerPack(activity).getIdentifier());
        activity.finish();
        // finish() only asks for the activity to close, so the activity
        // is still a usable context here.
        Toast.makeText(activity, "StickerDB Pack deleted successfully", Toast.LENGTH_SHORT).show();
    }
}
