package app.callbacks;

/**
 * Marks a callback of the sticker editor.
 */
public interface StickerPreviewCallback {
}
