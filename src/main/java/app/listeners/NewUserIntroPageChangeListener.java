/*
 * Updates the intro's buttons whenever a page is selected. Scroll callbacks are ignored.
 */
package app.listeners;

import android.support.v4.view.ViewPager;

import speedy.funnystickers.activity.NewUserIntroActivity;

public class NewUserIntroPageChangeListener implements ViewPager.OnPageChangeListener {

    public final NewUserIntroActivity activity;

    public NewUserIntroPageChangeListener(NewUserIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int page) {
        // With four slides, pages 1 and 2 pass (false, true), while pages 0 and 3 pass (true,
        // false). The slide count is read again on each selection.
        if (page > 0 && page != this.activity.getSlides().size() - 1) {
            NewUserIntroActivity.updateButtons(activity, false, true);
        } else {
            NewUserIntroActivity.updateButtons(activity, true, false);
        }
    }
}
