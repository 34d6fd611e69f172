/*
 * initViews chooses between the kept JSON and a network fetch. A successful fetch replaces the
 * kept row and sets the session flag. A failed fetch falls back to the kept row, or to a
 * no-internet dialog when there is none. Every successful path ends in showPacks, which parses the
 * "data" array and installs a fresh ExploreAdapter. The fetch subscription is held in request so
 * onDestroyView can dispose it.
 */
package app.stickers.fragments;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.base.BaseFragment;
import app.stickers.adapter.ExploreAdapter;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import speedy.funnystickers.R;
import speedy.funnystickers.database.ApiData;
import speedy.funnystickers.database.MyObjectBox;
import speedy.funnystickers.model.Data;

/**
 * Explore tab: the server's categories. The JSON is fetched once per session (pref
 * DATABASE_UPDATED_FOR_THE_SESSION) and kept in the ApiData box; otherwise the kept copy is shown.
 */
public class ServerStickersListFragment extends BaseFragment {

    /**
     * One store per process, built on first use.
     */
    public static BoxStore boxStore;

    public ExploreAdapter adapter;
    public RecyclerView categoryList;
    public AdManager adManager;
    public Disposable request;

    public ServerStickersListFragment() {
    }

    /**
     * Builds the static store on the first call using the application context, so the process-wide
     * store holds no activity; later calls reuse it and ignore their context.
     */
    public static Box<ApiData> getApiDataBox(Context context) {
        if (boxStore == null) {
            boxStore = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
        }
        return boxStore.boxFor(ApiData.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_server_stickers_list;
    }

    @Override
    public void initViews() {
        categoryList = getView().findViewById(R.id.server_category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(getContext()));

        adManager = new AdManager();
        // loadAd is static; the adManager instance is what ExploreAdapter receives.
        AdManager.loadAd(getContext());

        // Read before the decision, so the same list serves both the cached path and the failure
        // fallback.
        List<ApiData> kept = getApiDataBox(getContext()).getAll();
        boolean updated = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean("DATABASE_UPDATED_FOR_THE_SESSION", false);
        // An empty box forces a fetch even when the flag is set, since showing the kept copy needs
        // kept.get(0).
        if (updated && !kept.isEmpty()) {
            showPacks(kept.get(0).jsonData);
        } else {
            // The request runs on the io scheduler and its callbacks on the main thread, because
            // they touch views; any error goes to onFetchFailed with the list read above.
            request = getApiService().fetchPacks()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPacksFetched, error -> onFetchFailed(kept));
        }
    }

    /**
     * The fetched JSON replaces the kept row, and the session is marked as updated.
     */
    public void onPacksFetched(JsonObject json) {
        ApiData row = new ApiData();
        row.jsonData = json.toString();
        Box<ApiData> box = getApiDataBox(getContext());
        // Clearing first leaves this fetch as the only row, which is the row read later as index
        // 0.
        box.removeAll();
        box.put(row);
        // apply writes asynchronously; once the flag is set, later initViews calls show the kept
        // row instead of fetching.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putBoolean("DATABASE_UPDATED_FOR_THE_SESSION", true).apply();
        showPacks(row.jsonData);
    }

    public void onFetchFailed(List<ApiData> kept) {
        if (kept.isEmpty()) {
            showNoInternetDialog();
        } else {
            showPacks(kept.get(0).jsonData);
        }
    }

    public void showPacks(String json) {
        Gson gson = new Gson();
        JsonObject root = gson.fromJson(json, JsonObject.class);
        // TypeToken.getParameterized builds the ArrayList<Data> type at runtime, because generic
        // arguments are erased; root.get returns null when the JSON has no "data" key.
        ArrayList<Data> categories = gson.fromJson(root.get("data"),
                TypeToken.getParameterized(ArrayList.class, Data.class).getType());
        // A new adapter is built on every call, with null passed for the Callback.
        adapter = new ExploreAdapter(getContext(), categories, adManager, null);
        categoryList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // request stays null on the cached path; disposing it stops a pending fetch from calling
        // back into a destroyed view.
        if (request != null) {
            request.dispose();
        }
        super.onDestroyView();
    }
}
