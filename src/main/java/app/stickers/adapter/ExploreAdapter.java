/*
 * Lists explore categories, each row showing a title, a "more" control and a horizontal list of
 * its sticker packs. allData is the source and filteredData is what is displayed; both start as
 * the constructor's list, and DataFilter replaces filteredData. Clicks on "more" or on a pack go
 * through DataClickListener or PackClickListener, which try an ad first. Those listeners then call
 * openCategory or openPackDetails, which start an activity carrying the item as JSON. Pack details
 * open in one of two activities, chosen by the static DrawerHelper.isThirdPartyStickers flag.
 */
package app.stickers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

import app.ads.AdManager;
import app.stickers.download.Callback;
import app.stickers.DrawerHelper;
import speedy.funnystickers.R;
import speedy.funnystickers.activity.StickerPackDetailsActivity;
import speedy.funnystickers.activity.StickerPackListActivity;
import speedy.funnystickers.activity.ThirdPartyStickerPackDetailsActivity;
import speedy.funnystickers.model.Data;
import speedy.funnystickers.model.StickerPack;

public class ExploreAdapter extends RecyclerView.Adapter implements Filterable{
    public  ArrayList<Data>  allData      = new ArrayList<>();
    /**
     * Set by callers and given whole-row clicks with the adapter position; null means row clicks
     * are ignored.
     */
    public  OnCategoryClickListener categoryListener;
    public  Context          context;
    /**
     * If this is null, showAd throws in the click listeners, and they then open the screen
     * directly without an ad.
     */
    public  AdManager        adManager;
    public  ArrayList<Data>  filteredData = new ArrayList<>();


    public interface OnCategoryClickListener {
        void onItemClick(View view, int i);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView       moreButton;
        public RecyclerView   packsRecycler;
        public TextView       titleView;

        public CategoryViewHolder(View view) {
            super(view);
            this.moreButton = view.findViewById(R.id.tvMore);
            this.titleView = view.findViewById(R.id.tvTitle);
            this.packsRecycler = view.findViewById(R.id.rvList);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (ExploreAdapter.this.categoryListener != null) {
                ExploreAdapter.this.categoryListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * The callback argument is not stored. The same list object becomes both allData and
     * filteredData.
     */
    public ExploreAdapter(Context context, ArrayList<Data> arrayList, AdManager adManager, Callback callback) {
        this.context = context;
        this.filteredData = arrayList;
        this.allData = arrayList;
        this.adManager = adManager;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        // Rows index into filteredData, so positions match the currently filtered list, not
        // allData.
        Data data = this.filteredData.get(i);
        categoryViewHolder.titleView.setText(data.getCategoryName());
        // A new manager and pack adapter are made on every bind.
        categoryViewHolder.packsRecycler.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        ExplorePackAdapter explorePackAdapter = new ExplorePackAdapter(this.context, data.getStickerPack());
        categoryViewHolder.packsRecycler.setAdapter(explorePackAdapter);
        // The tag stores the row position, but the click listener below uses the Data captured
        // here instead.
        categoryViewHolder.moreButton.setTag(i);
        categoryViewHolder.moreButton.setOnClickListener(new DataClickListener(this, data));
        // Setting the listener after setAdapter is enough, because the inner adapter reads its
        // listener only when a click happens.
        explorePackAdapter.listener = new PackClickListener(this, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_explorelist, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.filteredData.size();
    }

    /**
     * Static entry point used by DataClickListener and OpenCategoryAction.
     */
    public static void openCategory(ExploreAdapter exploreAdapter, Data data) {
        exploreAdapter.openStickerPackList(data);
    }

    public final void openStickerPackList(Data data) {
        Intent intent = new Intent(this.context, StickerPackListActivity.class);
        // The category is passed as a JSON string under the extra key "StickerPackList".
        intent.putExtra("StickerPackList", data.tojson());
        this.context.startActivity(intent);
    }

    /**
     * Static entry point used by PackClickListener and OpenPackAction.
     */
    public static void openPackDetails(ExploreAdapter exploreAdapter, StickerPack pack) {
        exploreAdapter.openStickerPackDetails(pack);
    }

    public final void openStickerPackDetails(StickerPack pack) {
        // The flag is read at click time, so changing it affects the next pack opened. Both
        // branches send the pack JSON under "DetailStickersList".
        if (!DrawerHelper.isThirdPartyStickers) {
            Intent intent = new Intent(this.context, StickerPackDetailsActivity.class);
            intent.putExtra("DetailStickersList", pack.tojson());
            this.context.startActivity(intent);
            return;
        }
        Intent thirdPartyIntent = new Intent(this.context, ThirdPartyStickerPackDetailsActivity.class);
        thirdPartyIntent.putExtra("DetailStickersList", pack.tojson());
        this.context.startActivity(thirdPartyIntent);
    }

    @Override
    public Filter getFilter() {
        // A new filter is returned on each call; it holds nothing but the adapter reference.
        return new DataFilter(this);
    }
}
