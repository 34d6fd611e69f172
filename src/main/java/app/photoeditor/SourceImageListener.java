/*
 * Forwards each bitmap loaded into the source image to the editor's filter view, so the next
 * filter render starts from that bitmap.
 */
package app.photoeditor;

import android.graphics.Bitmap;

import speedy.funnystickers.photoeditor.PhotoEditorView;

/**
 * Gives the filter view each new source bitmap.
 */
public class SourceImageListener {

    public final PhotoEditorView editorView;

    public SourceImageListener(PhotoEditorView editorView) {
        this.editorView = editorView;
    }

    public void onBitmapLoaded(Bitmap bitmap) {
        PhotoEditorView.getFilterView(editorView).setSourceBitmap(bitmap);
    }
}
