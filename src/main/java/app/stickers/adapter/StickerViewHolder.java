/*
 * View holder that keeps a sticker row's preview image, image container and delete button, looked
 * up once by ID so binding need not search the view again.
 */
package app.stickers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import speedy.funnystickers.R;

public class StickerViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout deleteButton;
    public ImageView preview;
    public RelativeLayout imageContainer;

    public StickerViewHolder(View view) {
        super(view);

        this.preview = view.findViewById(R.id.sticker_preview);
        this.deleteButton = view.findViewById(R.id.img_delSticker);
        this.imageContainer = view.findViewById(R.id.sticker_image_container);

    }


}
