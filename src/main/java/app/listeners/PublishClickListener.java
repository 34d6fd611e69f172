package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import speedy.funnystickers.R;
import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;

/**
 * Click listener for publishing custom sticker pack.
 * Needs at least 3 stickers; otherwise shows a warning.
 */
public class PublishClickListener implements View.OnClickListener {

    public final CustomStickerPackDetailsActivity activity;

    public PublishClickListener(CustomStickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // At least 3 stickers are required. A pack with 2 gets the warning dialog instead.
        if (CustomStickerPackDetailsActivity.getStickerPack(this.activity).getActualStickers().size() >= 3) {
            try {
                // Publishing waits for the ad gate to run PublishCustomPackAction.
                CustomStickerPackDetailsActivity.getAdManager(this.activity).showAd(this.activity, new PublishCustomPackAction(this));
            } catch (Exception e) {
                // Fallback: publish directly if the handler fails
                // If showAd throws, the pack is published at once with no callback.
                CustomStickerPackDetailsActivity.publishStickerPack(activity, CustomStickerPackDetailsActivity.getStickerPack(activity));
            }
        } else {
            // The dialog has only one button, and that button just dismisses it.
            AlertDialog warningCardDialog = new AlertDialog.Builder(this.activity)
                    .setNegativeButton("Ok", new PublishWarningDismissListener(this))
                    .create();
            warningCardDialog.setTitle(this.activity.getString(R.string.labal_warning));
            warningCardDialog.setMessage(this.activity.getString(R.string.labal_required_min_sticker_before_publish));
            warningCardDialog.show();
        }
    }
}
