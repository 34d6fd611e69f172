/*
 * On click, hands the activity and its current sticker pack to refreshStickerPack. The pack is
 * looked up at click time, so a pack replaced on the activity after construction is still picked
 * up.
 */
package app.listeners;

import android.view.View;

import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;

/**
 * Click listener that passes the current custom sticker pack to refreshStickerPack.
 */
public class CustomStickerPackRefreshListener implements View.OnClickListener {

    public final CustomStickerPackDetailsActivity activity;

    public CustomStickerPackRefreshListener(CustomStickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CustomStickerPackDetailsActivity.refreshStickerPack(activity, CustomStickerPackDetailsActivity.getStickerPack(activity));
    }
}
