/*
 * Gson TypeToken subclass; getType() yields ArrayList<StickerPack> for deserializing JSON lists.
 */
package app.stickers;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import speedy.funnystickers.model.StickerPack;

public final class StickerPackListTokenCopy extends TypeToken<ArrayList<StickerPack>> {

}
