/*
 * Adds a chosen decoration image to the sticker being edited and closes the picker sheet once the
 * image has been added.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import app.stickers.adapter.DecorateAdapter.OnDecorateClickListener;

import speedy.funnystickers.activity.CreateOwnStickerActivity;
import speedy.funnystickers.model.Image;

/**
 * Image selection listener for sticker editor.
 * Adds the selected image to the editor and closes the dialog.
 */
public class ImageSelectionListener implements OnDecorateClickListener {

    public final CreateOwnStickerActivity activity;
    public final BottomSheetDialog dialog;

    public ImageSelectionListener(CreateOwnStickerActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onImageSelected(View view, Image image, int position) {
        try {
            final BitmapFactory.Options resample = new BitmapFactory.Options();
            // Sample size 2 halves each side compared with a full decode, a quarter of the pixels,
            // so a decode that would give 400x400 gives 200x200.
            resample.inSampleSize = 2;
            final Bitmap bitmap = BitmapFactory.decodeResource(
                    this.activity.getResources(), image.getDrawableId(), resample);
            CreateOwnStickerActivity.getRenderer(this.activity).addImage(bitmap);
            // This is reached only if decoding and adding both succeed; on an exception the sheet
            // stays open.
            dialog.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
