/*
 * Shares the message at the pager's current page index, with the same index rule as copying: page
 * i must show getMessages(activity)[i]. The adapter's context must be the message activity, or the
 * cast throws.
 */
package app.quotes;

import android.view.View;

import speedy.funnystickers.quotes.UAppscafeDirtyMessageFragmentActivity;

/**
 * Shares the message of the page on screen as text, through the app chooser.
 */
public class ShareClickListener implements View.OnClickListener {
    public final UAppscafeDirtyMessageFragmentActivity.MessagePagerAdapter adapter;

    public ShareClickListener(UAppscafeDirtyMessageFragmentActivity.MessagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        UAppscafeDirtyMessageFragmentActivity activity = (UAppscafeDirtyMessageFragmentActivity) adapter.context;
        int current = UAppscafeDirtyMessageFragmentActivity.getViewPager(activity).getCurrentItem();
        // The message is read when the button is clicked, so it matches the page shown at that
        // moment, not the page the listener was built for.
        UAppscafeDirtyMessageFragmentActivity.share(activity, UAppscafeDirtyMessageFragmentActivity.getMessages(activity)[current]);
    }
}
