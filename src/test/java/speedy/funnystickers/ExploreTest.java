/*
 * Robolectric tests for the explore screens, run against a BackendServer started for each test and
 * reached through ApiConfig. setUp resets static state that would otherwise carry over from the
 * previous test: the base URL, the cached retrofit and client, the third-party mode flag and the
 * fragment's boxStore. Replies arrive on other threads, so checks go through waitFor, which idles
 * the main looper and polls a condition for up to ten seconds. Categories and packs are read back
 * as the texts of the laid-out RecyclerView rows, so each check sees only what is on screen.
 */
package speedy.funnystickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.network.ApiConfig;
import app.stickers.adapter.DataFilter;
import app.stickers.adapter.ExploreAdapter;
import app.stickers.adapter.PackFilter;
import app.stickers.adapter.PackListAdapter;
import app.stickers.DrawerHelper;
import app.stickers.fragments.ServerStickersListFragment;
import backend.BackendServer;
import speedy.funnystickers.activity.ServerStickersActivity;
import speedy.funnystickers.activity.StickerPackDetailsActivity;
import speedy.funnystickers.activity.StickerPackListActivity;
import speedy.funnystickers.activity.ThirdPartyStickerPackDetailsActivity;
import speedy.funnystickers.fragments.FragServerStickersListAndSavedStickersList;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // Clearing the cached retrofit and client makes the next call build them for this test's
        // server address.
        ApiConfig.baseUrl = server.baseUrl();
        ApiConfig.retrofit = null;
        ApiConfig.client = null;
        // The mode flag is static, and one test sets it to true, so every test starts with it
        // false.
        DrawerHelper.isThirdPartyStickers = false;
        // The store is kept per process; each test has a new app and files dir, so start a new one there.
        if (ServerStickersListFragment.boxStore != null) {
            ServerStickersListFragment.boxStore.close();
            ServerStickersListFragment.boxStore = null;
        }
    }

    @After
    public void tearDown() {
        // The server is stopped after every test, including those that restart it partway through.
        server.stop();
    }

    @Test
    public void exploreShowsTheServerCategoriesFetchedWithTheAuthToken() throws Exception {
        // The stand-in answers 401 without the Auth-Token, so shown categories mean it was sent.
        ServerStickersActivity activity = openExplore();
        // Opening the screen made exactly one request, and both categories came from it.
        assertEquals(1, server.requestCount());
        assertEquals(list("Funny", "Cartoon"), categoryTitles(activity));
    }

    @Test
    public void categoriesAreFetchedOncePerSession() throws Exception {
        openExplore().finish();
        // A second open in the same session shows both categories while the request count stays at
        // 1, so they come from the kept copy.
        ServerStickersActivity again = Robolectric.buildActivity(ServerStickersActivity.class).setup().get();
        waitFor(() -> categoryTitles(again).size() == 2);
        assertEquals(1, server.requestCount());

        // A new session (the launcher resets the flag) fetches again.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("DATABASE_UPDATED_FOR_THE_SESSION", false).commit();
        openExplore();
        // The second session makes request 2.
        assertEquals(2, server.requestCount());
    }

    @Test
    public void aFailedFetchShowsTheKeptCategoriesOrElseTheNoInternetDialog() throws Exception {
        // With the server stopped before the first fetch, the request fails and no kept copy
        // exists yet, so the no-internet dialog is shown.
        server.stop();
        Robolectric.buildActivity(ServerStickersActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet not available, Please check your internet connectivity and try again",
                shadowOf(dialog).getMessage().toString());
        // The positive button only closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // With a kept copy from an earlier session, a failed fetch shows that copy.
        server = BackendServer.start();
        ApiConfig.baseUrl = server.baseUrl();
        ApiConfig.retrofit = null;
        // A successful fetch leaves a kept copy. The server is then stopped and the session flag
        // reset, so the next open tries again and fails.
        openExplore();
        server.stop();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("DATABASE_UPDATED_FOR_THE_SESSION", false).commit();
        ServerStickersActivity offline = Robolectric.buildActivity(ServerStickersActivity.class).setup().get();
        // The failed fetch still shows both categories, taken from the kept copy.
        waitFor(() -> categoryTitles(offline).size() == 2);
    }

    @Test
    public void searchKeepsCategoriesWhoseNameOrAnyPackNameMatches() throws Exception {
        ServerStickersActivity activity = openExplore();
        FragServerStickersListAndSavedStickersList host = host(activity);
        // searchView is set only once the host's menu exists.
        waitFor(() -> host.searchView != null);
        // Matching ignores case: "CART" keeps Cartoon by its own name, "cats" keeps Funny through
        // one of its packs, "premium" matches a pack in each category, and an empty query brings
        // back both.
        assertEquals(list("Cartoon"), search(activity, host, "CART"));
        assertEquals(list("Funny"), search(activity, host, "cats"));
        assertEquals(list("Funny", "Cartoon"), search(activity, host, "premium"));
        assertEquals(list(), search(activity, host, "nothing like it"));
        assertEquals(list("Funny", "Cartoon"), search(activity, host, ""));
        // The filter's worker leaves the shown list alone; only its published result changes it.
        ExploreAdapter adapter = (ExploreAdapter) categories(activity).getAdapter();
        ((DataFilter) adapter.getFilter()).performFiltering("CART");
        // Calling performFiltering directly leaves the adapter showing both categories.
        assertEquals(2, adapter.getItemCount());

        // Tabs and pages move together; the search box filters only the visible tab.
        assertEquals("Saved", host.tabLayout.getTabAt(1).getText().toString());
        host.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.viewPager.getCurrentItem());
        host.searchView.setQuery("cart", false);
        // The sleep gives the Saved tab's filter time to run before switching back. Page 0 must
        // still list both categories, because its list was never filtered.
        Thread.sleep(200);
        host.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, host.tabLayout.getSelectedTabPosition());
        assertEquals(list("Funny", "Cartoon"), categoryTitles(activity));
    }

    @Test
    public void moreOpensTheCategoryListWhoseSearchFiltersByPackName() throws Exception {
        ServerStickersActivity activity = openExplore();
        // Row 1 is Cartoon, so its More link opens the list of Cartoon's packs.
        categoryRow(activity, 1).findViewById(R.id.tvMore).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerPackListActivity.class.getName(), intent.getComponent().getClassName());

        StickerPackListActivity list = Robolectric.buildActivity(StickerPackListActivity.class, intent).setup().get();
        RecyclerView packs = list.findViewById(R.id.sticker_pack_list);
        // Cartoon has two packs, and both rows must be laid out before their titles are read.
        waitFor(() -> packs.getChildCount() == 2);
        assertEquals(list("Cartoon Premium", "Grumpy Dogs"), texts(packs, R.id.sticker_pack_title));
        ((PackFilter) ((PackListAdapter) packs.getAdapter()).getFilter()).performFiltering("grumpy");
        assertEquals(2, packs.getAdapter().getItemCount()); // unchanged until the result is published
        // Each row previews its stickers (as many as fit).
        waitFor(() -> ((ViewGroup) packs.getChildAt(0).findViewById(R.id.sticker_packs_list_item_image_list))
                .getChildCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        // The search view sits in the pack list's own options menu, not in the explore screen's.
        SearchView search = (SearchView) shadowOf(list).getOptionsMenu()
                .findItem(R.id.ic_menu_search).getActionView();
        search.setQuery("grumpy", false);
        // "grumpy" leaves one row, Grumpy Dogs.
        waitFor(() -> packs.getChildCount() == 1);
        assertEquals(list("Grumpy Dogs"), texts(packs, R.id.sticker_pack_title));

        // The row click passes the pack, serialised, under the "DetailStickersList" extra.
        packs.getChildAt(0).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getStringExtra("DetailStickersList").contains("Grumpy Dogs"));

        // A category without packs shows the empty layout.
        Intent empty = new Intent(activity, StickerPackListActivity.class)
                .putExtra("StickerPackList", "{\"categoryName\":\"Empty\",\"stickerPack\":[]}");
        StickerPackListActivity none = Robolectric.buildActivity(StickerPackListActivity.class, empty).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.listLayout).getVisibility());
    }

    @Test
    public void aPackOpensTheDetailsScreenOfTheChosenMode() throws Exception {
        ServerStickersActivity activity = openExplore();
        // Row 0 is Funny, and its packs sit in the row's own rvList.
        RecyclerView packs = categoryRow(activity, 0).findViewById(R.id.rvList);
        waitFor(() -> packs.getChildCount() > 1);
        packs.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The second pack's JSON carries identifier 201.
        assertTrue(intent.getStringExtra("DetailStickersList").contains("\"identifier\":\"201\""));

        // Flipping the static mode flag changes where the same row sends the user: the third-party
        // details screen, here with Silly Faces.
        DrawerHelper.isThirdPartyStickers = true;
        packs.getChildAt(0).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdPartyStickerPackDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("DetailStickersList").contains("Silly Faces"));
    }

    private ServerStickersActivity openExplore() throws Exception {
        // The screen counts as open once both category rows are on screen.
        ServerStickersActivity activity = Robolectric.buildActivity(ServerStickersActivity.class).setup().get();
        waitFor(() -> categoryTitles(activity).size() == 2);
        return activity;
    }

    private static FragServerStickersListAndSavedStickersList host(ServerStickersActivity activity) {
        return (FragServerStickersListAndSavedStickersList) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_server_stickers);
    }

    private static RecyclerView categories(ServerStickersActivity activity) {
        return activity.findViewById(R.id.server_category_list);
    }

    private static View categoryRow(ServerStickersActivity activity, int index) {
        return categories(activity).getChildAt(index);
    }

    private static List<String> categoryTitles(ServerStickersActivity activity) {
        RecyclerView list = categories(activity);
        // Before the fragment's view exists the list is null, so an empty result is returned and
        // waitFor keeps trying.
        return list == null ? list() : texts(list, R.id.tvTitle);
    }

    private List<String> search(ServerStickersActivity activity, FragServerStickersListAndSavedStickersList host,
                                String query) throws Exception {
        host.searchView.setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until every adapter item has a row view, so the titles read next are the whole
        // filtered result. A filter with no matches passes at once, with 0 rows.
        waitFor(() -> categories(activity).getChildCount() == categories(activity).getAdapter().getItemCount());
        return categoryTitles(activity);
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only rows currently laid out are read, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static List<String> list(String... items) {
        return java.util.Arrays.asList(items);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // There is a ten-second deadline. Each round idles the main looper so posted results are
        // applied before the condition is checked.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Once the deadline passes, the test fails with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
