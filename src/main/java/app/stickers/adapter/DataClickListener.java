/*
 * Handles a click on a category's "more" control. It asks the ad manager to show an ad, passing an
 * action that opens the category's pack list. If showing the ad throws, it opens the list
 * directly.
 */
package app.stickers.adapter;

import android.view.View;

import speedy.funnystickers.model.Data;

public class DataClickListener implements View.OnClickListener {
    public final ExploreAdapter adapter;
    public final Data          data;

    public DataClickListener(ExploreAdapter exploreAdapter, Data data) {
        this.adapter = exploreAdapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        try {
            this.adapter.adManager.showAd(this.adapter.context, new OpenCategoryAction(this));
        } catch (Exception e) {
            ExploreAdapter.openCategory(this.adapter, this.data);
        }
    }
}
