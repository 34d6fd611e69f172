/*
 * Shows one category's packs in a horizontal row, each with its title and a thumbnail of its first
 * sticker in a square sized from the screen width. Clicks are forwarded to the listener, which is
 * cast to PackClickListener. That listener reads the pack index from the clicked view's tag, so
 * the tag set at bind time must match the list that listener holds.
 */
package app.stickers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import speedy.funnystickers.R;
import speedy.funnystickers.model.StickerPack;

import app.util.Utils;

public class ExplorePackAdapter extends RecyclerView.Adapter {
    public       Context            context;
    public       OnPackClickListener listener;
    public       ArrayList<StickerPack>  packs         = new ArrayList<>();
    /**
     * Computed once from the screen width divided by 12 (integer division), then passed to dpToPx.
     * For example, a width of 1080 gives 90.
     */
    public final int                thumbnailSize;

    /**
     * Declares no methods; the actual click method lives on PackClickListener, which is why the
     * holder casts.
     */
    public interface OnPackClickListener {
    }

    public class ExplorePackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView     iconView;
        public RelativeLayout rowLayout;
        public TextView      titleView;

        public ExplorePackViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tvTitle);
            this.iconView = view.findViewById(R.id.icon_ImageView);
            this.rowLayout = view.findViewById(R.id.rlExploreList);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (ExplorePackAdapter.this.listener != null) {
                ((PackClickListener) ExplorePackAdapter.this.listener).onPackClick(view, getAdapterPosition());
            }
        }
    }

    public ExplorePackAdapter(Context context, ArrayList<StickerPack> arrayList) {
        this.context = context;
        this.packs = arrayList;
        this.thumbnailSize = Utils.dpToPx(context, Utils.getScreenWidth(context) / 12);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ExplorePackViewHolder explorePackViewHolder = (ExplorePackViewHolder) holder;
        explorePackViewHolder.titleView.setText(this.packs.get(i).getName());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) explorePackViewHolder.iconView.getLayoutParams();
        // Width and height get the same value, so every thumbnail is square.
        layoutParams.height = layoutParams.width = this.thumbnailSize;
        explorePackViewHolder.iconView.setLayoutParams(layoutParams);
        // Reads the first sticker of the pack, so each pack shown here must contain at least one
        // sticker or get(0) throws.
        Utils.getRequestManager(this.context).load(this.packs.get(i).getStickers().get(0).getUriAsUri()).into(explorePackViewHolder.iconView);
        // The position is stored as an Integer tag, which PackClickListener casts and uses as an
        // index into its own pack list.
        explorePackViewHolder.rowLayout.setTag(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ExplorePackViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_explore_inner_list, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.packs.size();
    }
}
