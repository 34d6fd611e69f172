/*
 * Forwards a click to the activity's static shareStickerPack, passing only the activity; which
 * pack gets shared is decided there.
 */
package app.listeners;

import android.view.View;

import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;

/**
 * Click listener for sharing custom sticker pack.
 */
public class CustomStickerPackShareListener implements View.OnClickListener {

    public final CustomStickerPackDetailsActivity activity;

    public CustomStickerPackShareListener(CustomStickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CustomStickerPackDetailsActivity.shareStickerPack(activity);
    }
}
