package app.stickers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.util.Utils;
import speedy.funnystickers.model.StickerPack;

/**
 * Saves the packs, and adds an image shared into the app to one of the user's own packs.
 */
public class StickerShareHelper {
    /**
     * Default SharedPreferences key of the saved packs (a JSON array of StickerPack).
     */
    public static final String PACKS_KEY = "sticker_packs";

    public static void savePacks(List<StickerPack> packs, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PACKS_KEY, new Gson().toJson(packs)).apply();
    }

    /**
     * Lets the user pick one of the own (non-default) packs and adds the image as its next sticker; with no
     * own pack, says to create one first.
     */
    public static void handleSharedUri(Uri uri, Activity activity) {
        PackIdHelper.loadPacks(activity);
        List<StickerPack> ownPacks = new ArrayList<>();
        for (StickerPack pack : PackIdHelper.allPacks) {
            if (!pack.isDefaultPack()) {
                ownPacks.add(pack);
            }
        }
        Callback callback = new Callback(activity, uri, ownPacks);
        if (ownPacks.isEmpty()) {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setPositiveButton("Ok", new DismissClickListener(callback)).create();
            dialog.setTitle("No sticker pack");
            dialog.setMessage("Please create a sticker pack first, then share the image again.");
            dialog.show();
            return;
        }
        String[] names = new String[ownPacks.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ownPacks.get(i).name;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Add the sticker to")
                .setItems(names, callback)
                .setNegativeButton("Cancel", new DismissClickListenerAlt(callback))
                .show();
    }

    /**
     * The shared image and the packs offered; a click on a pack adds the image to it.
     */
    public static class Callback implements DialogInterface.OnClickListener {
        public final Activity activity;
        public final Uri uri;
        public final List<StickerPack> packs;

        public Callback(Activity activity, Uri uri, List<StickerPack> packs) {
            this.activity = activity;
            this.uri = uri;
            this.packs = packs;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            StickerPack pack = packs.get(which);
            // The first empty slot, or a new one at the end.
            int index = 0;
            while (index < pack.getStickers().size() && !TextUtils.isEmpty(pack.getSticker(index).getImageFileName())) {
                index++;
            }
            pack.addSticker(uri, activity, index);
            Utils.showToast(activity, "Sticker added to " + pack.name);
        }
    }
}
