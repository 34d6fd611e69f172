/*
 * A deferred action handed to the ad manager by PackClickListener. When run, it opens the details
 * screen of the pack chosen at click time through the listener's ExploreAdapter.
 */
package app.stickers.adapter;

import app.stickers.callbacks.Action;
import speedy.funnystickers.model.StickerPack;

public class OpenPackAction implements Action {
    public final PackClickListener listener;
    public final StickerPack pack;

    public OpenPackAction(PackClickListener packClickListener, StickerPack pack) {
        this.listener = packClickListener;
        this.pack = pack;
    }

    @Override
    public void run() {
        ExploreAdapter.openPackDetails(this.listener.adapter, this.pack);
    }
}
