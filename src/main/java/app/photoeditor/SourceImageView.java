package app.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The image being edited. A new bitmap is reported to the listener.
 */
public class SourceImageView extends ImageView {

    public SourceImageListener listener;

    public SourceImageView(Context context) {
        super(context);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        if (listener != null) {
            listener.onBitmapLoaded(bitmap);
        }
    }

    /** The shown bitmap, or null when the image is not a bitmap. */
    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
