/*
 * Recomputes the details screen's grid column count on every global layout pass.
 */
package app.listeners;

import android.view.ViewTreeObserver;

import speedy.funnystickers.R;
import speedy.funnystickers.activity.StickerPackDetailsActivity;

public class StickerPackLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final StickerPackDetailsActivity activity;

    public StickerPackLayoutListener(StickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Columns are the recycler width over the cell dimension, rounded down: 720 px over 240 px
        // cells gives 3, and a width under one cell gives 0.
        StickerPackDetailsActivity.setColumnCount(activity, (StickerPackDetailsActivity
                .getRecyclerView(this.activity)
                .getWidth() / StickerPackDetailsActivity.getRecyclerView(this.activity)
                .getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_relative_layout_size)));
    }
}
