/*
 * Copies the message at the pager's current page index, so page i must show
 * getMessages(activity)[i]. The adapter's context is cast to the message activity; any other
 * context makes the cast throw.
 */
package app.quotes;

import android.view.View;

import speedy.funnystickers.quotes.UAppscafeDirtyMessageFragmentActivity;

/**
 * Puts the message of the page on screen on the clipboard.
 */
public class CopyClickListener implements View.OnClickListener {
    public final UAppscafeDirtyMessageFragmentActivity.MessagePagerAdapter adapter;

    public CopyClickListener(UAppscafeDirtyMessageFragmentActivity.MessagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The cast holds only when the adapter was built with the message activity itself as
        // context.
        UAppscafeDirtyMessageFragmentActivity activity = (UAppscafeDirtyMessageFragmentActivity) adapter.context;
        int current = UAppscafeDirtyMessageFragmentActivity.getViewPager(activity).getCurrentItem();
        activity.copyToClipboard(activity, UAppscafeDirtyMessageFragmentActivity.getMessages(activity)[current]);
    }
}
