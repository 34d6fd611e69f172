/*
 * Redirects a click on any view to the stored image view via performClick, so that view's own
 * click handler runs; the activity argument is not kept.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;

/**
 * Click listener that forwards the click to an image view.
 */
public class StickerImageClickListener implements View.OnClickListener {

    public final ImageView imageView;

    public StickerImageClickListener(CustomStickerPackDetailsActivity activity, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        this.imageView.performClick();
    }
}
