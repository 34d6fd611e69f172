package app.listeners;

import app.stickers.callbacks.Action;

import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;

/**
 * Callback that publishes the sticker pack once the publish handler calls back.
 */
public class PublishFallbackCallback implements Action {

    public final PublishClickListener owner;

    public PublishFallbackCallback(PublishClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reads the pack at confirm time, so changes made after the click are included.
        CustomStickerPackDetailsActivity activity = this.owner.activity;
        CustomStickerPackDetailsActivity.publishStickerPack(activity, CustomStickerPackDetailsActivity.getStickerPack(activity));
    }
}
