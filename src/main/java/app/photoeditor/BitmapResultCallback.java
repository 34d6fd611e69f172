package app.photoeditor;

import android.graphics.Bitmap;

/**
 * Receives the editor's image when it is ready, or the error that stopped it.
 */
public interface BitmapResultCallback {

    void onBitmapReady(Bitmap bitmap);

    void onBitmapError(Exception e);
}
