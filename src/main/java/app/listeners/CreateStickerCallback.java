/*
 * Implements the sticker editor callback without overriding anything, only keeping a reference to
 * the sticker creation activity.
 */
package app.listeners;

import app.editor.StickerEditor.StickerEditorCallback;

import speedy.funnystickers.activity.CreateOwnStickerActivity;

/**
 * Callback for the sticker editor.
 */
public class CreateStickerCallback implements StickerEditorCallback {

    public final CreateOwnStickerActivity activity;

    public CreateStickerCallback(CreateOwnStickerActivity activity) {
        this.activity = activity;
    }
}
