package app.listeners;

import app.stickers.callbacks.Action;

import speedy.funnystickers.activity.StickerPackListActivity;
import speedy.funnystickers.model.StickerPack;

/**
 * Run once the ad gate is passed: opens the sticker pack.
 */
public class OpenStickerPackAction implements Action {

    public final StickerPackListActivity activity;
    public final StickerPack stickerPack;

    public OpenStickerPackAction(StickerPackListActivity activity, StickerPack stickerPack) {
        this.activity = activity;
        this.stickerPack = stickerPack;
    }

    @Override
    public void run() {
        // Opens the pack captured at construction, not one looked up when it runs.
        StickerPackListActivity.openStickerPack(activity, stickerPack);
    }
}
