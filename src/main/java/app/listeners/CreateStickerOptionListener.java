/*
 * Implements the sticker preview callback without overriding anything; it only keeps a reference
 * to the sticker creation activity.
 */
package app.listeners;

import app.callbacks.StickerPreviewCallback;

import speedy.funnystickers.activity.CreateOwnStickerActivity;

/**
 * Callback for sticker editor options.
 */
public class CreateStickerOptionListener implements StickerPreviewCallback {

    public final CreateOwnStickerActivity activity;

    public CreateStickerOptionListener(CreateOwnStickerActivity activity) {
        this.activity = activity;
    }
}
