package app.listeners;

import app.stickers.callbacks.Action;

import speedy.funnystickers.activity.StickerPackListActivity;
import speedy.funnystickers.model.StickerPack;

/**
 * Action callback for installing a sticker pack.
 */
public class StickerPackInstallListener implements Action {

    public final StickerPackListActivity activity;
    public final StickerPack stickerPack;

    public StickerPackInstallListener(StickerPackListActivity activity, StickerPack stickerPack) {
        this.activity = activity;
        this.stickerPack = stickerPack;
    }

    @Override
    public void run() {
        // Installs the pack captured at construction, not one looked up at confirm time.
        StickerPackListActivity.installStickerPack(activity, stickerPack);
    }
}
