/*
 * Wraps another BitmapResultCallback: on success it makes the filtered bitmap the source image,
 * hides the filter view and then forwards the bitmap; an error is forwarded unchanged.
 */
package app.photoeditor;

import android.graphics.Bitmap;
import android.view.View;

import speedy.funnystickers.photoeditor.PhotoEditorView;

/**
 * Takes the filtered bitmap as the new source, hides the filter view and passes the bitmap on.
 */
public class FilteredBitmapListener implements BitmapResultCallback {

    public final PhotoEditorView editorView;
    public final BitmapResultCallback callback;

    public FilteredBitmapListener(PhotoEditorView editorView, BitmapResultCallback callback) {
        this.editorView = editorView;
        this.callback = callback;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // The source is updated before the wrapped callback runs, so that callback already sees
        // the new image.
        PhotoEditorView.getSourceImage(editorView).setImageBitmap(bitmap);
        PhotoEditorView.getFilterView(editorView).setVisibility(View.GONE);
        callback.onBitmapReady(bitmap);
    }

    @Override
    public void onBitmapError(Exception e) {
        callback.onBitmapError(e);
    }
}
