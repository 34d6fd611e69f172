/*
 * Robolectric tests of the quotes screens. The category list must show nine rows with their names
 * and icons, and each tap must start the message screen with the tapped row's index in the
 * "position" extra. The message screen is then checked on its own, built from an intent: the page
 * it opens on, the stacked page layout, copying, sharing and its fallback to the first page.
 * Static ad state is reset before every test, and the helpers idle the main looper after each step
 * so that posted layout and adapter work has run before anything is read.
 */
package speedy.funnystickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdManager;
import app.base.BaseActivity;
import app.stickers.QuoteMessages;
import speedy.funnystickers.lib.JazzyViewPager;
import speedy.funnystickers.quotes.UAppscafeDirtyCategoryListActivity;
import speedy.funnystickers.quotes.UAppscafeDirtyMessageFragmentActivity;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    /**
     * Expected names and lines come from the list activity's own static arrays. LINES is indexed
     * by category position + 1, so category 0 pairs with LINES[1] and category 8 with LINES[9].
     */
    private static final String[] CATEGORIES = UAppscafeDirtyCategoryListActivity.categories;
    private static final String[] LINES = UAppscafeDirtyCategoryListActivity.categoryMessages;

    @Before
    public void setUp() {
        // These statics outlive a single activity. Clearing the cached interstitial and the
        // display counter gives each test the same ad state, whatever earlier tests did.
        AdManager.interstitialAd = null;
        BaseActivity.adDisplayCount = 0;
    }

    @Test
    public void listShowsTheNineCategoriesWithIcons() {
        // setup() drives create, start and resume, so the list is attached and laid out before
        // rows are looked up.
        UAppscafeDirtyCategoryListActivity list = Robolectric.buildActivity(UAppscafeDirtyCategoryListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listView2);
        // Runs anything posted to the main thread during setup before the adapter is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, listView.getAdapter().getCount());
        // The icons are in the same order as CATEGORIES. getCreatedFromResId on the drawable's
        // shadow tells which resource the ImageView was filled from.
        int[] icons = {R.drawable.flirty, R.drawable.friendship, R.drawable.love_message, R.drawable.romantic,
                R.drawable.cutestatus, R.drawable.anniversary, R.drawable.breakup, R.drawable.emotional, R.drawable.goodday};
        for (int i = 0; i < 9; i++) {
            View row = rowAt(listView, i);
            assertEquals(CATEGORIES[i], ((TextView) row.findViewById(R.id.quote_category_name)).getText().toString());
            ImageView icon = row.findViewById(R.id.quote_category_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    // Every category opens its own message screen, on its line of categoryMessages (line position + 1).
    @Test
    public void tappingEachCategoryOpensItsMessagesOnTheTappedLine() {
        UAppscafeDirtyCategoryListActivity list = Robolectric.buildActivity(UAppscafeDirtyCategoryListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listView2);
        for (int i = 0; i < 9; i++) {
            View row = rowAt(listView, i);
            // Emulates a tap by invoking the list's item click listener with the row, its position
            // and its adapter id.
            listView.performItemClick(row, i, listView.getItemIdAtPosition(i));
            shadowOf(Looper.getMainLooper()).idle();
            // Takes the intent the shadow recorded for the last startActivity; it is null when the
            // tap started nothing.
            Intent opened = shadowOf(list).getNextStartedActivity();
            assertNotNull("no message screen for " + CATEGORIES[i], opened);
            assertEquals(UAppscafeDirtyMessageFragmentActivity.class.getName(), opened.getComponent().getClassName());
            // The -1 default makes a missing "position" extra fail instead of passing as 0.
            assertEquals(i, opened.getIntExtra("position", -1));

            // The recorded intent itself starts the screen, so the screen is tested with exactly
            // what the list sent.
            UAppscafeDirtyMessageFragmentActivity screen = Robolectric.buildActivity(UAppscafeDirtyMessageFragmentActivity.class, opened).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Case is ignored because the title may be upper- or lower-cased relative to the
            // category name.
            assertTrue(CATEGORIES[i].equalsIgnoreCase(screen.getSupportActionBar().getTitle().toString()));
            JazzyViewPager pager = screen.findViewById(R.id.pager);
            assertEquals(UAppscafeDirtyMessageFragmentActivity.getMessages(screen).length, pager.getAdapter().getCount());
            // The category's line is second in its array, so the pager must have moved to it.
            assertEquals(1, pager.getCurrentItem());
            // The category's line must be among the pages the pager has created, not only at index
            // 1.
            View page = pageShowing(pager, LINES[i + 1]);
            assertTrue(CATEGORIES[i].equalsIgnoreCase(((TextView) page.findViewById(R.id.category_textview)).getText().toString()));
        }
    }

    @Test
    public void stackEffectKeepsTheNextPageUnderTheCurrentOne() {
        // Category 0 opened on LINES[1] sits on page 1, so flirty[2] is the page right after it.
        UAppscafeDirtyMessageFragmentActivity screen = openMessages(0, LINES[1]);
        JazzyViewPager pager = screen.findViewById(R.id.pager);
        View current = pageShowing(pager, LINES[1]);
        View next = pageShowing(pager, QuoteMessages.flirty[2]);
        // Without a laid-out width, both pages could sit at x = 0 and the next check would pass
        // trivially.
        assertTrue(current.getWidth() > 0);
        // Left plus translationX is where each page is drawn. Equal values (within 1 pixel) mean
        // the next page is drawn under the current one rather than beside it.
        assertEquals(current.getLeft() + current.getTranslationX(), next.getLeft() + next.getTranslationX(), 1f);
    }

    // The copy button copies the page on screen, also after paging on.
    @Test
    public void copyPutsTheCurrentMessageOnTheClipboard() {
        // Category 1 is opened on its own line, LINES[2].
        UAppscafeDirtyMessageFragmentActivity screen = openMessages(1, LINES[2]);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        pageShowing(screen.findViewById(R.id.pager), LINES[2]).findViewById(R.id.copy).performClick();
        assertEquals(LINES[2], clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        JazzyViewPager pager = screen.findViewById(R.id.pager);
        // Passing false jumps without a smooth scroll. The idle then lets the pager build the
        // pages around item 2.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2 of category 1 is friendship[2], so the copied text must follow the page rather
        // than the opening message.
        pageShowing(pager, QuoteMessages.friendship[2]).findViewById(R.id.copy).performClick();
        assertEquals(QuoteMessages.friendship[2], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareSendsTheCurrentMessageThroughATextChooser() {
        // Category 8 is the last row, which checks the upper end of the position + 1 mapping.
        UAppscafeDirtyMessageFragmentActivity screen = openMessages(8, LINES[9]);
        pageShowing(screen.findViewById(R.id.pager), LINES[9]).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(LINES[9], send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(LINES[9], send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    // Opened without a message (or with one of another category) the screen starts on the first page.
    @Test
    public void unknownMessageOpensOnTheFirstPage() {
        // A null "categoryMessage" extra must land on page 0.
        JazzyViewPager pager = openMessages(2, null).findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        // LINES[1] belongs to category 0, so opening it under category 2 finds no match and also
        // stays on page 0.
        pager = openMessages(2, LINES[1]).findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        // Page 0 of category 2 must show love[0].
        assertNotNull(pageShowing(pager, QuoteMessages.love[0]));
    }

    /**
     * Both extras are always put. A null message still creates the key, with a null value.
     */
    private static UAppscafeDirtyMessageFragmentActivity openMessages(int position, String message) {
        Intent intent = new Intent().putExtra("position", position).putExtra("categoryMessage", message);
        UAppscafeDirtyMessageFragmentActivity screen = Robolectric.buildActivity(UAppscafeDirtyMessageFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * ListView only holds its visible rows as children, so setSelection scrolls the row in and the
     * child index is the position minus the first visible one. For example, position 5 with row 3
     * first visible gives child 2.
     */
    private static View rowAt(ListView listView, int position) {
        listView.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return listView.getChildAt(position - listView.getFirstVisiblePosition());
    }

    /**
     * Searches only the pages the pager has created, matching the text of R.id.textview. Throwing
     * AssertionError makes a missing page read as a test failure that names the message.
     */
    private static View pageShowing(JazzyViewPager pager, String message) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            TextView text = page.findViewById(R.id.textview);
            if (text != null && message.equals(text.getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page shows: " + message);
    }
}
