package app.stickers.purchases;

/**
 * Marks a screen that sells sticker packs.
 */
public interface StickerPurchaseListener {
}
