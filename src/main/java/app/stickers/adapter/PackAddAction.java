package app.stickers.adapter;

import app.stickers.callbacks.Action;
import speedy.funnystickers.model.StickerPack;

/**
 * Handed to showAd. When executed, it opens the details screen for the chosen pack.
 */
public class PackAddAction implements Action {
    public final PackClickListener listener;
    public final StickerPack pack;

    public PackAddAction(PackClickListener packClickListener, StickerPack sticker) {
        this.listener = packClickListener;
        this.pack = sticker;
    }

    @Override
    public void run() {
        ExploreAdapter.openPackDetails(this.listener.adapter, this.pack);
    }
}
