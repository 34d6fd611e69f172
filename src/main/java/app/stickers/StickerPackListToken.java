/*
 * Captures ArrayList<StickerPack> as a Gson type, since generics erase at runtime.
 */
package app.stickers;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import speedy.funnystickers.model.StickerPack;

public final class StickerPackListToken extends TypeToken<ArrayList<StickerPack>> {

}
