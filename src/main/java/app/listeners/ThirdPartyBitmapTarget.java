package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import c.b.a.g.b.b_2;

import speedy.funnystickers.activity.ThirdPartyStickerPackDetailsActivity;

/**
 * Target that hands a loaded bitmap to the third-party sticker pack details.
 */
public class ThirdPartyBitmapTarget extends c.b.a.g.a.c_2 {

    public final ThirdPartyStickerPackDetailsActivity activity;

    public ThirdPartyBitmapTarget(ThirdPartyStickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object theBitmap, b_2 transition) {
        // A value that is not a Bitmap throws ClassCastException here. A null value is skipped
        // below.
        Bitmap bitmap = (Bitmap) theBitmap;
        if (bitmap != null) {
            ThirdPartyStickerPackDetailsActivity.onBitmapLoaded(this.activity, bitmap);
        }
    }

    @Override
    public void c(Drawable drawable) {
    }
}
