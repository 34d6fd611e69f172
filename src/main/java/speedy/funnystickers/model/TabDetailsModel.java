package speedy.funnystickers.model;

import android.support.v4.app.Fragment;

/**
 * One tab of a tab pager: its title and its fragment.
 */
public class TabDetailsModel {
    private final String tabName;
    private final Fragment fragment;

    public TabDetailsModel(String tabName, Fragment fragment) {
        this.tabName = tabName;
        this.fragment = fragment;
    }

    public String getTabName() {
        return tabName;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
