/*
 * Renders sourceBitmap into a new ARGB bitmap through a saturation ColorMatrix and shows it. A
 * save is a one-shot request: setting saveRequested and saveListener makes the next requestRender
 * pass its result on.
 */
package app.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * Shows the source bitmap through the photoFilter's ColorMatrix.
 */
public class ImageFilterView extends ImageView {

    public PhotoFilter photoFilter = PhotoFilter.NONE;
    public BitmapResultCallback saveListener;
    public boolean saveRequested;
    public Bitmap sourceBitmap;

    public ImageFilterView(Context context) {
        super(context);
    }

    public void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
    }

    /** Draws the filtered bitmap and, when a save was requested, hands it to saveListener. */
    public void requestRender() {
        // Precondition: setSourceBitmap must have been given a non-null bitmap, or this throws.
        Bitmap filtered = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 1 (NONE) leaves the colours as they are; 0 (GRAY_SCALE) turns every pixel
        // grey.
        matrix.setSaturation(photoFilter.saturation);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(filtered).drawBitmap(sourceBitmap, 0, 0, paint);
        setImageBitmap(filtered);
        if (saveRequested) {
            // The flag is cleared before the listener runs, so a render started from inside the
            // listener does not deliver again.
            saveRequested = false;
            saveListener.onBitmapReady(filtered);
        }
    }
}
