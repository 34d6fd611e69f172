/*
 * Supplies ViewPager pages from a list of TabDetailsModel entries, each giving the fragment and
 * the tab title for its position. The tabs list starts empty and is filled by callers through the
 * public field, and the page count follows its size.
 */
package app.stickers.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import speedy.funnystickers.model.TabDetailsModel;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<TabDetailsModel> tabs = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // entries changed later do not replace fragments already created.
        return this.tabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.tabs.get(position).getTabName();
    }
}
