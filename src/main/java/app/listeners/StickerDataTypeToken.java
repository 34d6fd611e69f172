package app.listeners;

import com.google.gson.reflect.TypeToken;

import speedy.funnystickers.activity.StickerPackListActivity;
import speedy.funnystickers.model.Data;

/**
 * Gson TypeToken for Data.
 */
public class StickerDataTypeToken extends TypeToken<Data> {

    /**
     * Subclassing captures Data as the generic type Gson reads. The activity is not stored.
     */
    public StickerDataTypeToken(StickerPackListActivity activity) {
        // TypeToken constructor - no activity needed at creation time
    }
}
