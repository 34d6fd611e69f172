/*
 * Implements the font selection listener without overriding any method, holding just a reference
 * to the sticker creation activity.
 */
package app.listeners;

import app.callbacks.FontSelectListener;

import speedy.funnystickers.activity.CreateOwnStickerActivity;

/**
 * Font selection listener for sticker editor.
 */
public class CreateStickerSelectionListener implements FontSelectListener {

    public final CreateOwnStickerActivity activity;

    public CreateStickerSelectionListener(CreateOwnStickerActivity activity) {
        this.activity = activity;
    }
}
