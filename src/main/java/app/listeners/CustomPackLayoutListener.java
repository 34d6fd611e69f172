/*
 * Recomputes the custom pack screen's grid column count on every global layout pass.
 */
package app.listeners;

import android.view.ViewTreeObserver;

import speedy.funnystickers.R;
import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;

public class CustomPackLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CustomStickerPackDetailsActivity activity;

    public CustomPackLayoutListener(CustomStickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Columns are the recycler width divided by the cell dimension, rounded down: a 1080 px
        // width with 300 px cells gives 3, and a width below one cell gives 0.
        CustomStickerPackDetailsActivity.setColumnCount(activity, (CustomStickerPackDetailsActivity
                .getRecyclerView(this.activity)
                .getWidth() / CustomStickerPackDetailsActivity.getRecyclerView(this.activity)
                .getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_relative_layout_size)));
    }
}
