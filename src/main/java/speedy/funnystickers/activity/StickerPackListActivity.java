/*
 * Shows a searchable list of sticker packs parsed from JSON in the launching intent, with a banner
 * ad below it. Tapping a pack first asks AdManager to show an ad and hands it an
 * OpenStickerPackAction; if that call throws, the pack opens at once. openPack marks the pack as
 * default, serializes it and starts StickerPackDetailsActivity. After layout passes,
 * updatePreviewCount sets how many preview images each row shows, and search text goes to the
 * adapter's filter.
 */
package speedy.funnystickers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import app.ads.AdManager;
import app.base.BaseActivity;
import app.listeners.StickerDataTypeToken;
import app.listeners.OpenStickerPackAction;
import app.listeners.StickerPackListAdListener;
import app.listeners.StickerPackListCallback;
import app.stickers.adapter.PackListAdapter;
import app.stickers.adapter.PackListViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

import speedy.funnystickers.R;
import speedy.funnystickers.model.Data;
import speedy.funnystickers.model.StickerPack;

public class StickerPackListActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    /**
     * Created in onCreate before the adapter, so packSelectedListener can use it as soon as a row
     * can be tapped.
     */
    protected AdManager adManager;
    protected RelativeLayout listLayout;
    protected LinearLayout emptyLayout;
    /**
     * The adapter receives this same list instance, so the packs added in onCreate reach it
     * without passing a new list; refreshLayout reads its size to pick the empty or list view.
     */
    private ArrayList<StickerPack> stickerPacks = new ArrayList<>();
    private PackListAdapter.PackListCallback callback = new StickerPackListCallback(this);
    protected RecyclerView packListView;
    protected PackListAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * A failure while showing the ad falls back to opening the pack directly, so a tap is not lost
     * when no ad can be shown.
     */
    public final PackListAdapter.OnPackSelectedListener packSelectedListener = pack -> {

        try {
            adManager.showAd(this, new OpenStickerPackAction(this, pack));
        } catch (Exception e) {
            openPack(pack);
        }
    };

    /**
     * Static entry point that lets code holding only an activity reference run openPack.
     */
    public static void openStickerPack(StickerPackListActivity activity, StickerPack pack) {
        activity.openPack(pack);
    }

    /**
     * The default flag is set before tojson is called, so it travels in the JSON read from the
     * "DetailStickersList" extra.
     */
    public final void openPack(StickerPack pack) {
        pack.setDefaultPack(true);
        Intent intent = new Intent(this, StickerPackDetailsActivity.class);
        intent.putExtra("DetailStickersList", pack.tojson());
        startActivity(intent);
    }

    /**
     * Divides the measured width of the first visible row's sticker container by the preview image
     * size, at least 1 and at most 5. For example, 600 px / 110 px gives 5, 300 px gives 2 and 50
     * px gives 0, which is raised to 1. The adapter is redrawn only when the count changes, which
     * keeps this from triggering a new layout pass each time. Nothing happens while no row is laid
     * out.
     */
    public final void updatePreviewCount() {
        int maxImageSize = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        PackListViewHolder holder = (PackListViewHolder) packListView.findViewHolderForAdapterPosition(layoutManager.findFirstVisibleItemPosition());
        if (holder != null) {
            int contentViewWidth = holder.stickerContainer.getMeasuredWidth();
            int max = Math.max(contentViewWidth / maxImageSize, 1);
            int previewCount = Math.min(5, max);
            if (adapter.previewCount != previewCount) {
                adapter.previewCount = previewCount;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_sticker_pack_list);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        packListView = findViewById(R.id.sticker_pack_list);
        emptyLayout = findViewById(R.id.emptyLayout);
        listLayout = findViewById(R.id.listLayout);

        adManager = new AdManager();
        AdManager.loadAd(this);

        adapter = new PackListAdapter(stickerPacks, callback, packSelectedListener, this);

        packListView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);

        layoutManager.setOrientation(RecyclerView.VERTICAL);
        packListView.setLayoutManager(layoutManager);
        // Any extras present are read as a "StickerPackList" JSON string in the Data shape; its
        // packs are appended to the list the adapter already holds.
        if (getIntent().getExtras() != null) {
            String receiverData = getIntent().getStringExtra("StickerPackList");
            Gson gson = new Gson();
            Type dataType  = new StickerDataTypeToken(this).getType();
            Data data = gson.fromJson(receiverData,dataType);
            stickerPacks.addAll(data.getStickerPack());
        }
        // Runs after the packs are loaded so the empty view is shown only when the intent supplied
        // none.
        refreshLayout();


        // The listener gets both the activity and the banner view.
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new StickerPackListAdListener(this,adView));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sticker_list_activity, menu);
        MenuItem searchItem = menu.findItem(R.id.ic_menu_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.search));
        // Removes the SearchView's default width cap so the expanded field can span the action
        // bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering runs on every keystroke, so no separate submit handling is needed.
        adapter.getFilter().filter(newText);
        // Returning false leaves the SearchView's own default handling in place.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // False lets the SearchView handle submit itself; results are already filtered by
        // onQueryTextChange.
        return false;
    }

    /**
     * The global layout listener fires on every later layout pass, so the preview count follows
     * width changes such as rotation. Each call adds another listener, and this class calls it
     * once, from onCreate.
     */
    public void refreshLayout() {
        packListView.getViewTreeObserver().addOnGlobalLayoutListener(this::updatePreviewCount);

        if (stickerPacks.size() == 0) {
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

        } else {
            listLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }
}
