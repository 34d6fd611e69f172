/*
 * Shows a pack's stickers as tiles. A slot with an image file name loads the sticker and shows a
 * delete button unless the pack is a default pack. A slot without a file name shows an add icon
 * and no delete button. Tile and image sizes are fixed at construction and applied when each
 * holder is created. Deletion goes through StickerDeleteClickListener, which edits stickerPack and
 * calls notifyDataSetChanged on this adapter.
 */
package app.stickers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.Utils;

import speedy.funnystickers.R;
import speedy.funnystickers.model.Sticker;
import speedy.funnystickers.model.StickerPack;

public class StickerAdapter extends RecyclerView.Adapter {
    public final Context context;
    public int      padding;
    public final int tileSize;
    public final int imageSize;
    public final LayoutInflater inflater;
    public final int placeholderRes;
    public       StickerPack   stickerPack;
    public       View.OnClickListener clickListener;

    /**
     * The size argument sets the image inside each tile, padding is applied on all four sides of
     * that image, and listWidth sets the tile size.
     */
    public StickerAdapter(LayoutInflater layoutInflater, int placeholder, int size, int padding, StickerPack stickerPack, View.OnClickListener imageListener, Context context, int listWidth) {
        this.imageSize = size;
        this.padding = padding;
        this.inflater = layoutInflater;
        this.placeholderRes = placeholder;
        this.stickerPack = stickerPack;
        this.clickListener = imageListener;
        this.context = context;
        // Tiles take their size from listWidth, while images take theirs from size.
        this.tileSize = Utils.dpToPx(context, listWidth / 8);
    }

    @Override
    public int getItemViewType(int i) {
        // Every position gets its own view type, so RecyclerView never reuses a holder across
        // positions, and onCreateViewHolder runs once per distinct position.
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.sticker_image, viewGroup, false);
        StickerViewHolder stickerViewHolder = new StickerViewHolder(inflate);
        ViewGroup.LayoutParams layoutParams = stickerViewHolder.imageContainer.getLayoutParams();
        layoutParams.height = layoutParams.width = this.tileSize;
        stickerViewHolder.imageContainer.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams imageLayoutParams = stickerViewHolder.preview.getLayoutParams();
        imageLayoutParams.width = imageLayoutParams.height = this.imageSize;
        stickerViewHolder.preview.setLayoutParams(imageLayoutParams);
        stickerViewHolder.preview.setPadding(this.padding, this.padding, this.padding, this.padding);
        return stickerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        Sticker sticker = this.stickerPack.getSticker(i);
        Context viewContext = stickerViewHolder.preview.getContext();
        stickerViewHolder.preview.setImageResource(this.placeholderRes);
        // The position tag lets the single shared clickListener tell which sticker was tapped.
        stickerViewHolder.preview.setTag(i);
        stickerViewHolder.preview.setOnClickListener(this.clickListener);
        // A null or empty file name marks an empty slot, which shows the add icon instead of a
        // sticker.
        if (!TextUtils.isEmpty(sticker.getImageFileName())) {
            Utils.getRequestManager(this.context).load(sticker.getUriAsUri()).into(stickerViewHolder.preview);
            if (this.stickerPack.isDefaultPack()) {
                stickerViewHolder.deleteButton.setVisibility(View.GONE);
            } else {
                stickerViewHolder.deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            stickerViewHolder.preview.setImageResource(R.drawable.add_icon);
            stickerViewHolder.deleteButton.setVisibility(View.GONE);
        }
        // A new delete listener is created on every bind, capturing this position and sticker;
        // after a deletion, notifyDataSetChanged rebinds the rows with fresh positions.
        stickerViewHolder.deleteButton.setOnClickListener(new StickerDeleteClickListener(this, viewContext, sticker, i));
    }

    @Override
    public int getItemCount() {
        return this.stickerPack.getStickers().size();
    }
}
