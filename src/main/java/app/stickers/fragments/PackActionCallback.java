package app.stickers.fragments;

import app.stickers.adapter.PackListAdapter;

import speedy.funnystickers.fragments.FragStickerMakerList;

/**
 * Callback for the pack list adapter of FragStickerMakerList. Keeps nothing.
 */
public class PackActionCallback implements PackListAdapter.PackListCallback {

    public PackActionCallback(FragStickerMakerList fragment) {
    }
}
