/*
 * Mirrors ViewPager page changes onto a TabLayout by selecting the tab at the new page's index;
 * scroll callbacks do nothing and the fragment argument is not kept.
 */
package app.stickers.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import speedy.funnystickers.fragments.FragServerStickersListAndSavedStickersList;

/**
 * Keeps the selected tab in step with the page shown.
 */
public class TabLayoutPageChangeListener implements ViewPager.OnPageChangeListener {

    public final TabLayout tabLayout;

    public TabLayoutPageChangeListener(FragServerStickersListAndSavedStickersList fragment, TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // getTabAt returns null for an index with no tab, so every pager page needs a tab at the
        // same position.
        tabLayout.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
