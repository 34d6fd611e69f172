package app.listeners;

import app.stickers.adapter.PackListAdapter.PackListCallback;

import speedy.funnystickers.activity.StickerPackListActivity;

/**
 * Callback for sticker pack list adapter.
 */
public class StickerPackListCallback implements PackListCallback {

    /**
     * Keeps nothing. The activity argument is ignored.
     */
    public StickerPackListCallback(StickerPackListActivity activity) {
        // No state needed
    }
}
