/*
 * Receives the editor's rendered sticker, encodes it as PNG bytes into the shared ByteHolder, and
 * starts the image eraser for a result.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;

import app.photoeditor.BitmapResultCallback;
import app.stickers.ByteHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import speedy.funnystickers.ImageEraser.ImageEraserActivity;
import speedy.funnystickers.activity.CreateOwnStickerActivity;

/**
 * Callback for the saved sticker bitmap.
 * Stores the bitmap as PNG bytes and opens the image eraser.
 */
public class CreateStickerBitmapListener implements BitmapResultCallback {

    public final CreateOwnStickerActivity activity;

    public CreateStickerBitmapListener(CreateOwnStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        final ByteArrayOutputStream bs = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
        final byte[] data = bs.toByteArray();
        try {
            bs.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteHolder.INSTANCE.bytes = null;
        // The intent below carries no extras, so the encoded bytes reach the next screen only
        // through this holder.
        ByteHolder.INSTANCE.bytes = data;
        activity.startActivityForResult(new Intent(activity, ImageEraserActivity.class), CreateOwnStickerActivity.eraserRequestCode);
    }

    /**
     * On failure nothing is stored and the eraser is not opened.
     */
    @Override
    public void onBitmapError(Exception e) {
        // No action needed on error
    }
}
