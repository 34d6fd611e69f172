/*
 * Gson TypeToken subclass fixed to StickerPack, so that type can be looked up. The constructor
 * ignores the activity it receives.
 */
package app.listeners;

import com.google.gson.reflect.TypeToken;

import speedy.funnystickers.activity.StickerPackDetailsActivity;
import speedy.funnystickers.model.StickerPack;

public class StickerPackTypeToken extends TypeToken<StickerPack> {

    public StickerPackTypeToken(StickerPackDetailsActivity stickerPackDetailsActivity) {
    }
}
