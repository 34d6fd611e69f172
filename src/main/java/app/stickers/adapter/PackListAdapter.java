/*
 * Shows sticker packs, each with its publisher, name, tray icon and a row of up to previewCount
 * sticker previews. PackFilter filters allPacks into filteredPacks, which is what the list
 * displays. Tapping a row calls the OnPackSelectedListener with that row's pack. The preview
 * images are spread across the container's measured width by widening each one's right margin,
 * except the last.
 */
package app.stickers.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import speedy.funnystickers.R;
import speedy.funnystickers.model.Sticker;
import speedy.funnystickers.model.StickerPack;

import app.util.Utils;

public class PackListAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Source list for filtering; starts as the same object as filteredPacks.
     */
    public List<StickerPack>       allPacks;
    public final OnPackSelectedListener   callback;
    public       List<StickerPack>       filteredPacks;
    /**
     * Defaults to 0, so no previews are drawn until a caller sets it.
     */
    public       int                      previewCount;
    public final Context                                    activity;

    public interface OnPackSelectedListener {
        void onPackClick(StickerPack pack);
    }

    public interface PackListCallback {
    }

    /**
     * The requester argument is not stored.
     */
    public PackListAdapter(List<StickerPack> list, PackListCallback requester, OnPackSelectedListener callback, Context context) {
        this.allPacks = list;
        this.filteredPacks = list;
        this.callback = callback;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
    }

    public static List getFilteredPacks(PackListAdapter adapter) {
        return adapter.filteredPacks;
    }

    public static List getAllPacks(PackListAdapter adapter) {
        return adapter.allPacks;
    }

    @Override
    public Filter getFilter() {
        return new PackFilter(this);
    }

    /**
     * Returns the list it was given, so the call can be used inside an expression.
     */
    public static List setFilteredPacks(PackListAdapter adapter, List packs) {
        adapter.filteredPacks = packs;
        return packs;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PackListViewHolder packListViewHolder = (PackListViewHolder) holder;
        StickerPack pack = this.filteredPacks.get(i);
        Context context = packListViewHolder.publisherView.getContext();
        packListViewHolder.publisherView.setText("by " + pack.publisher);
        packListViewHolder.titleView.setText(pack.name);
        // The lambda captures this bind's pack, so a recycled row reports the pack it was last
        // bound to.
        packListViewHolder.rootView.setOnClickListener(view -> this.callback.onPackClick(pack));
        // Clears the previews a recycled row built for an earlier pack before adding new ones.
        packListViewHolder.stickerContainer.removeAllViews();
        Utils.getRequestManager(this.activity).load(pack.getTrayImageUri()).into(packListViewHolder.iconView);
        List<Sticker> stickers = pack.getActualStickers();
        // Limits the loop to the smaller of previewCount and the actual sticker count; a pack with
        // fewer stickers shows fewer previews.
        int min = Math.min(this.previewCount, stickers.size());
        for (int index = 0; index < min; index++) {
            ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.sticker_pack_list_item_image, packListViewHolder.stickerContainer, false);
            Utils.getRequestManager(this.activity).load(stickers.get(index).getUriAsUri()).into(imageView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Before the container's first layout, its measured width is 0, so freeWidth is
            // negative and no spacing is added.
            int measuredWidth = packListViewHolder.stickerContainer.getMeasuredWidth();
            int freeWidth = measuredWidth - (packListViewHolder.stickerContainer.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size) * this.previewCount);
            int horizontalMargins = layoutParams.leftMargin + layoutParams.rightMargin;
            // Free width is split across the gaps between previews, minus the margins already
            // there. For example, width 1000, image size 100 and previewCount 5 give a freeWidth
            // of 500, so 500/4 = 125, or 125 px of extra right margin when existing margins are 0.
            int spacing = (freeWidth / (this.previewCount - 1)) - horizontalMargins;
            // The last preview gets no extra margin, so the row ends flush instead of overflowing.
            if (index != min - 1 && spacing > 0) {
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, spacing + layoutParams.rightMargin, layoutParams.bottomMargin);
                imageView.setLayoutParams(layoutParams);
            }
            packListViewHolder.stickerContainer.addView(imageView);
        }
    }

    @Override
    public int getItemCount() {
        return this.filteredPacks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PackListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticker_packs_list_item, viewGroup, false));
    }

}
