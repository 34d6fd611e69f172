package app.listeners;

import app.stickers.callbacks.Action;

import speedy.funnystickers.activity.StickerPackDetailsActivity;

public class PublishPackAction implements Action {

    public final PublishButtonListener publishButtonListener;

    public PublishPackAction(PublishButtonListener publishButtonListener) {
        this.publishButtonListener = publishButtonListener;
    }

    /**
     * The pack is read from the activity when it runs, not when this callback is built.
     */
    @Override
    public void run() {
        StickerPackDetailsActivity.publishStickerPack(publishButtonListener.activity, StickerPackDetailsActivity.getStickerPack(publishButtonListener.activity));
    }
}
