/*
 * Hosts two tabs in a ViewPager, a server sticker list and a saved-pack list, and sends the
 * toolbar search text to whichever tab is showing. initViews fills the adapter's tab list in a
 * fixed order, so index 0 is the server list and index 1 the saved list. onQueryTextChange depends
 * on that order when it casts each tab's fragment. The tab strip and the pager are linked in both
 * directions so that swiping and tapping stay in step.
 */
package speedy.funnystickers.fragments;

import android.support.v4.app.Fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.stickers.adapter.TabPagerAdapter;
import app.base.BaseFragment;

import app.stickers.fragments.ServerStickersListFragment;
import app.stickers.fragments.TabLayoutPageChangeListener;

import speedy.funnystickers.R;
import speedy.funnystickers.model.TabDetailsModel;

public class FragServerStickersListAndSavedStickersList extends BaseFragment implements SearchView.OnQueryTextListener
{

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TabPagerAdapter tabAdapter;
    public SearchView searchView;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_serverstickerslist_and_savedstickerslist;
    }

    @Override
    public void initViews() {

        // Without this, onCreateOptionsMenu is not called and the search view is never installed.
        setHasOptionsMenu(true);

        viewPager = getView().findViewById(R.id.mViewPager);
        tabLayout = getView().findViewById(R.id.tabsLayout);

        // The saved tab reuses FragStickerMakerList with isLoadDefaultPackList set to true. That
        // makes it list only packs whose isDefaultPack() is true, hide its create button and drop
        // its own options menu, so only this fragment's search view remains.
        Bundle bundle = new Bundle();
        bundle.putBoolean(getString(R.string.txt_isLoadDefaultPackList),true);
        Fragment fragment = new FragStickerMakerList();
        fragment.setArguments(bundle);

        tabAdapter = new TabPagerAdapter(getChildFragmentManager());
        // Order matters: onQueryTextChange casts tabs.get(0) to ServerStickersListFragment and
        // tabs.get(1) to FragStickerMakerList.
        tabAdapter.tabs.add(new TabDetailsModel(getString(R.string.tab_labal_explore),new ServerStickersListFragment()));
        tabAdapter.tabs.add(new TabDetailsModel(getString(R.string.tab_labal_saved),fragment));

        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));

        // Page swipes update the selected tab, and tab taps move the pager.
        viewPager.addOnPageChangeListener(new TabLayoutPageChangeListener(this,tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sticker_list_activity, menu);
        final MenuItem searchMenu = menu.findItem(R.id.ic_menu_search);
        searchView = (SearchView) searchMenu.getActionView();
        searchView.setQueryHint(getString(R.string.search));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(this);


    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Only the visible tab is filtered; when the saved tab becomes visible,
        // FragStickerMakerList.setUserVisibleHint resets its filter with an empty string.
        if (viewPager.getCurrentItem() == 0){
            ServerStickersListFragment serverStickers = (ServerStickersListFragment) tabAdapter.tabs.get(0).getFragment();
            serverStickers.adapter.getFilter().filter(newText);
        }else if (viewPager.getCurrentItem() == 1){
            FragStickerMakerList saveStickers = (FragStickerMakerList) tabAdapter.tabs.get(1).getFragment();
            saveStickers.filterPacks(newText);
        }

        // Returning false leaves the SearchView's own handling in place.
        return false;
    }
}
