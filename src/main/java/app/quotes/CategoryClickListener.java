package app.quotes;

import android.view.View;
import android.widget.AdapterView;

import speedy.funnystickers.quotes.UAppscafeDirtyCategoryListActivity;

/**
 * Opens the message screen of the tapped category, on that category's line of categoryMessages,
 * after the ad gate.
 */
public class CategoryClickListener implements AdapterView.OnItemClickListener {
    public final UAppscafeDirtyCategoryListActivity activity;

    public CategoryClickListener(UAppscafeDirtyCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // categoryMessages has one line more than categories: line position + 1 belongs to the
        // category at position (line 0 is a second flirty line).
        String message = UAppscafeDirtyCategoryListActivity.categoryMessages[position + 1];
        UAppscafeDirtyCategoryListActivity.getAdManager(activity).showAd(activity,
                () -> UAppscafeDirtyCategoryListActivity.startMessageScreen(activity, position, message));
    }
}
