package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.CustomTarget;

import speedy.funnystickers.activity.ThirdPartyStickerPackDetailsActivity;

/**
 * Target that hands a loaded bitmap to the third-party sticker pack details.
 */
public class ThirdPartyBitmapTarget extends CustomTarget<Bitmap> {

    public final ThirdPartyStickerPackDetailsActivity activity;

    public ThirdPartyBitmapTarget(ThirdPartyStickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Glide hands the loaded Bitmap here. A null value is skipped
        // below.
        if (bitmap != null) {
            ThirdPartyStickerPackDetailsActivity.onBitmapLoaded(this.activity, bitmap);
        }
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
