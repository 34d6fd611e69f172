/*
 * Keeps a fragment and a pack so that, when the ad gate runs this action, the fragment's static
 * openPackDetailsFor opens that pack.
 */
package app.stickers.fragments;

import app.stickers.callbacks.Action;

import speedy.funnystickers.fragments.FragStickerMakerList;
import speedy.funnystickers.model.StickerPack;

/**
 * Handed to the ad gate: opens the chosen pack's details afterwards.
 */
public class PackOpenCallback implements Action {

    public final FragStickerMakerList fragment;
    public final StickerPack pack;

    public PackOpenCallback(FragStickerMakerList fragment, StickerPack pack) {
        this.fragment = fragment;
        this.pack = pack;
    }

    @Override
    public void run() {
        // The pack was captured when the action was built, not when it runs.
        FragStickerMakerList.openPackDetailsFor(fragment, pack);
    }
}
