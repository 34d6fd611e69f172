package app.stickers;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;

import speedy.funnystickers.model.StickerPack;

/**
 * The app's one list of saved sticker packs (downloaded server packs and the user's own packs).
 */
public class PackIdHelper {
    public static ArrayList<StickerPack> allPacks = new ArrayList<>();

    /**
     * Kept from loadPacks, so that deleteStickerPack can save the list.
     */
    private static Context appContext;

    public static StickerPack findPack(String identifier) {
        for (StickerPack pack : allPacks) {
            if (pack.identifier.equals(identifier)) {
                return pack;
            }
        }
        return null;
    }

    /**
     * Removes the pack from the list, deletes its files and saves the list.
     */
    public static void deleteStickerPack(String identifier) {
        allPacks.remove(findPack(identifier));
        DrawerHelper.cleanUp(StickerPack.getFolder(appContext, identifier));
        StickerShareHelper.savePacks(allPacks, appContext);
    }

    /**
     * Reads the saved packs (StickerShareHelper.savePacks) into allPacks. A pack already in the list is kept
     * as it is, since every change to it is saved at once.
     */
    public static void loadPacks(Context context) {
        appContext = context.getApplicationContext();
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(StickerShareHelper.PACKS_KEY, null);
        if (json == null) {
            return;
        }
        ArrayList<StickerPack> saved = new Gson().fromJson(json, new StickerPackListToken().getType());
        for (StickerPack pack : saved) {
            if (findPack(pack.identifier) == null) {
                allPacks.add(pack);
            }
        }
    }
}
