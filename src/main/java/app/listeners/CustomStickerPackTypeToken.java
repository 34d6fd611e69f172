package app.listeners;

import com.google.gson.reflect.TypeToken;

import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;
import speedy.funnystickers.model.StickerPack;

/**
 * Gson TypeToken for StickerPack.
 */
public class CustomStickerPackTypeToken extends TypeToken<StickerPack> {

    /**
     * Subclassing captures StickerPack as the generic type Gson reads. The activity is not stored.
     */
    public CustomStickerPackTypeToken(CustomStickerPackDetailsActivity activity) {
        // TypeToken constructor - no activity needed at creation time
    }
}
