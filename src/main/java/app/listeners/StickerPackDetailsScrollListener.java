package app.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import speedy.funnystickers.activity.StickerPackDetailsActivity;

/**
 * Scroll listener for sticker pack details RecyclerView.
 */
public class StickerPackDetailsScrollListener extends RecyclerView.OnScrollListener {

    public final StickerPackDetailsActivity activity;

    public StickerPackDetailsScrollListener(StickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        updateScrollToTopVisibility(recyclerView);
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        updateScrollToTopVisibility(recyclerView);
    }

    /**
     * Shows the view once the list is scrolled away from the top, hides it otherwise.
     *
     * @param recyclerView The RecyclerView being scrolled
     */
    public final void updateScrollToTopVisibility(RecyclerView recyclerView) {
        // Pixels scrolled past the top of the list. Zero means the list is at the very top.
        final int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        final boolean scrolled = verticalScrollOffset > 0;
        // The view lookup can return null. In that case the visibility update is skipped.
        if (StickerPackDetailsActivity.getScrollToTopView(activity) != null) {
            StickerPackDetailsActivity.getScrollToTopView(activity).setVisibility(scrolled ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
