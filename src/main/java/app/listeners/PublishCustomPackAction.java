package app.listeners;

import app.stickers.callbacks.Action;

import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;

/**
 * Run once the ad gate is passed: publishes the sticker pack.
 */
public class PublishCustomPackAction implements Action {

    public final PublishClickListener owner;

    public PublishCustomPackAction(PublishClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reads the pack when it runs, so changes made after the click are included.
        CustomStickerPackDetailsActivity activity = this.owner.activity;
        CustomStickerPackDetailsActivity.publishStickerPack(activity, CustomStickerPackDetailsActivity.getStickerPack(activity));
    }
}
