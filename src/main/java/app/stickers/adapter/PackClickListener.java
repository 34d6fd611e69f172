/*
 * Handles a tap on a pack inside a category row. It resolves the pack from the view's integer tag
 * and marks it as a default pack. It then shows an ad whose action opens the pack details, or
 * opens them directly if showing the ad throws.
 */
package app.stickers.adapter;

import android.view.View;

import speedy.funnystickers.model.Data;
import speedy.funnystickers.model.StickerPack;

public class PackClickListener implements ExplorePackAdapter.OnPackClickListener {
    public final ExploreAdapter adapter;
    public final Data          data;

    public PackClickListener(ExploreAdapter exploreAdapter, Data data) {
        this.adapter = exploreAdapter;
        this.data = data;
    }

    public void onPackClick(View view, int position) {
        // The index comes from the view's tag, not from the position argument; a tag that is not
        // an Integer makes this cast fail.
        StickerPack pack = this.data.getStickerPack().get((Integer) view.getTag());
        // Default packs are shown by StickerAdapter without delete buttons, so packs opened from
        // here cannot have stickers removed.
        pack.setDefaultPack(true);
        try {
            this.adapter.adManager.showAd(this.adapter.context, new OpenPackAction(this, pack));
        } catch (Exception e) {
            ExploreAdapter.openPackDetails(this.adapter, pack);
        }
    }

}
