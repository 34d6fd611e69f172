/*
 * Handles the publish button on the sticker pack screen. A pack with at least three actual
 * stickers is published after an ad. Otherwise a warning dialog states the minimum.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import speedy.funnystickers.R;
import speedy.funnystickers.activity.StickerPackDetailsActivity;

public class PublishButtonListener implements View.OnClickListener {

    public final StickerPackDetailsActivity activity;

    public PublishButtonListener(StickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The count comes from getActualStickers: with two stickers the dialog appears, and with
        // three the ad path runs.
        if (StickerPackDetailsActivity.getStickerPack(this.activity).getActualStickers().size() >= 3) {
            try {
                StickerPackDetailsActivity.getAdManager(activity).showAd(this.activity, new PublishPackAction(this));
            } catch (Exception e) {
                // If showing the ad throws, the pack is published immediately, so a failing ad
                // call does not stop publishing.
                StickerPackDetailsActivity.publishStickerPack(this.activity, StickerPackDetailsActivity.getStickerPack(this.activity));
            }
        } else {
            AlertDialog alert = new AlertDialog
                    .Builder(this.activity)
                    .setNegativeButton("Ok", new DismissDialogListener(this)).create();
            alert.setTitle(this.activity.getString(R.string.labal_warning));
            alert.setMessage(this.activity.getString(R.string.labal_required_min_sticker_before_publish));
            alert.show();
        }
    }
}
