package app.stickers.adapter;

import a.c.j.a.A;
import a.c.j.a.j;
import a.c.j.a.p;

import java.util.ArrayList;

import speedy.funnystickers.model.TabDetailsModel;

public class TabPagerAdapter extends A {
    /**
     * Tab order follows this list. The adapter only reads it, so whoever owns the adapter fills
     * it.
     */
    public final ArrayList<TabDetailsModel> tabs = new ArrayList<>();

    public TabPagerAdapter(p fm) {
        super(fm);
    }

    @Override
    public j c(int position) {
        return this.tabs.get(position).getFragment();
    }

    @Override
    public int a() {
        return this.tabs.size();
    }

    @Override
    public CharSequence a(int position) {
        return this.tabs.get(position).getTabName();
    }
}
