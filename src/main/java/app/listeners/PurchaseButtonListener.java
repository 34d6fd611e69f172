/*
 * Decides what the purchase button does for the current pack. Packs "201" and "102" need a stored
 * purchase flag, and every other pack unlocks at once.
 */
package app.listeners;

import android.view.View;

import speedy.funnystickers.activity.StickerPackDetailsActivity;

public class PurchaseButtonListener implements View.OnClickListener {

    public final StickerPackDetailsActivity activity;

    public PurchaseButtonListener(StickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each gated identifier has its own SharedPreferences key, which defaults to false. A pack
        // counts as bought only after its key is set to true.
        if (StickerPackDetailsActivity.getStickerPack(this.activity).identifier.equals("201")) {
            if (!StickerPackDetailsActivity.getSharedPrefs(this.activity).getBoolean("IN_APP_201_STICKERS_PREF_PURCHASED", false)) {
                StickerPackDetailsActivity.launchPurchase(this.activity);
            } else {
                StickerPackDetailsActivity.onPackUnlocked(this.activity, StickerPackDetailsActivity.getStickerPack(this.activity));
            }
        } else if (StickerPackDetailsActivity.getStickerPack(this.activity).identifier.equals("102")) {
            if (!StickerPackDetailsActivity.getSharedPrefs(this.activity).getBoolean("IN_APP_102_STICKERS_PREF_PURCHASED", false)) {
                StickerPackDetailsActivity.launchPurchase(this.activity);
            } else {
                StickerPackDetailsActivity.onPackUnlocked(this.activity, StickerPackDetailsActivity.getStickerPack(this.activity));
            }
        } else {
            // Packs with any other identifier skip billing and go straight to onPackUnlocked.
            StickerPackDetailsActivity.onPackUnlocked(this.activity, StickerPackDetailsActivity.getStickerPack(this.activity));
        }
    }
}
