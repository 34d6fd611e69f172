package app.listeners;

import android.view.ViewTreeObserver;

import speedy.funnystickers.R;
import speedy.funnystickers.activity.ThirdPartyStickerPackDetailsActivity;

/**
 * Layout listener for third-party sticker pack details.
 * Passes how many items of the layout size fit into the view's width.
 */
public class ThirdPartyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ThirdPartyStickerPackDetailsActivity activity;

    public ThirdPartyLayoutListener(ThirdPartyStickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Integer division rounds down, so 1080 px width with 300 px items gives 3 columns. A
        // width below one item gives 0. This runs on every layout pass.
        ThirdPartyStickerPackDetailsActivity.setColumnCount(activity, ThirdPartyStickerPackDetailsActivity.getRecyclerView(activity).getWidth() / ThirdPartyStickerPackDetailsActivity.getRecyclerView(this.activity).getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_relative_layout_size));
    }
}
