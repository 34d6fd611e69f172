/*
 * Holds the views of one pack list row, looked up once when the row is inflated so PackListAdapter
 * can rebind them without searching again. rootView is the row itself and receives the row click.
 * stickerContainer is the linear layout that the preview images are added to.
 */
package app.stickers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import speedy.funnystickers.R;

public class PackListViewHolder extends RecyclerView.ViewHolder {
    public ImageView       iconView;
    public LinearLayout    stickerContainer;
    public TextView        titleView;
    public View            rootView;
    public TextView        publisherView;

    public PackListViewHolder(View view) {
        super(view);
        this.rootView = view;
        this.titleView = view.findViewById(R.id.sticker_pack_title);
        this.publisherView = view.findViewById(R.id.sticker_pack_publisher);
        this.iconView = view.findViewById(R.id.bigcateicon);
        this.stickerContainer = view.findViewById(R.id.sticker_packs_list_item_image_list);
    }
}
