/*
 * Drives the app's screens under Robolectric against a local BackendServer: each test builds a
 * real activity, clicks a button, drawer item or dialog button, and reads the intent the activity
 * started from its shadow. setUp points ApiConfig at this run's server and resets the static
 * client fields and the third-party flag, so each test starts from the same state. tearDown stops
 * the server and closes the server list fragment's static box store. The launcher helper marks the
 * intro as seen before building the home screen. idle drains the main looper so that posted dialog
 * callbacks run before the assertions.
 */
package speedy.funnystickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.network.ApiConfig;
import app.stickers.DrawerHelper;
import app.stickers.fragments.ServerStickersListFragment;
import backend.BackendServer;
import speedy.funnystickers.activity.CustomStickersActivity;
import speedy.funnystickers.activity.GoodByeActivity;
import speedy.funnystickers.activity.LauncherActivity;
import speedy.funnystickers.activity.NewUserIntroActivity;
import speedy.funnystickers.activity.PrivacyPolicyActivity;
import speedy.funnystickers.activity.ServerStickersActivity;
import speedy.funnystickers.quotes.UAppscafeDirtyCategoryListActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Started fresh for every test; its base URL is what the app's network layer is pointed at.
     */
    private BackendServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        ApiConfig.baseUrl = server.baseUrl();
        // Cleared after baseUrl is set, so that nothing built for an earlier test's server is
        // reused when the app next needs them.
        ApiConfig.retrofit = null;
        ApiConfig.client = null;
        // Static flag that the home buttons set and clear; reset so a value left by another test
        // cannot decide an assertion here.
        DrawerHelper.isThirdPartyStickers = false;
        // The same default preferences the app reads, used to seed the intro flag and to check the
        // intro and rate flags.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        // Only non-null when a test opened a server screen; nulled after closing so the next
        // test's screen opens the store afresh.
        if (ServerStickersListFragment.boxStore != null) {
            ServerStickersListFragment.boxStore.close();
            ServerStickersListFragment.boxStore = null;
        }
    }

    @Test
    public void homeScreenOpensAndEachButtonStartsItsScreen() {
        LauncherActivity home = launcher();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals(home.getString(R.string.app_name), toolbar.getTitle().toString());
        ArrayList<View> title = new ArrayList<>();
        // Finds the TextView the Toolbar made for its title by matching the title text, so that
        // its typeface can be compared with one loaded from the same font asset.
        toolbar.findViewsWithText(title, toolbar.getTitle(), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(Typeface.createFromAsset(home.getAssets(), "All_Fonts/Lato-Black.ttf"), ((TextView) title.get(0)).getTypeface());
        assertEquals("App : v2.0.2", home.versionText.getText().toString());

        // Set to true first, so the assertion after the WhatsApp button proves the button clears
        // the flag rather than leaving the default.
        DrawerHelper.isThirdPartyStickers = true;
        assertStarts(ServerStickersActivity.class, click(home, R.string.button_whatsapp_stickers));
        assertFalse(DrawerHelper.isThirdPartyStickers);
        Intent intent = click(home, R.string.button_third_party_stickers);
        assertStarts(ServerStickersActivity.class, intent);
        // Besides the extra, this button is the only one here expected to leave the flag true.
        assertEquals("THIRD_PARTY_STICKERS_TYPE", intent.getStringExtra("stickersType"));
        assertTrue(DrawerHelper.isThirdPartyStickers);
        assertStarts(CustomStickersActivity.class, click(home, R.string.button_custom_stickers));
        assertFalse(DrawerHelper.isThirdPartyStickers);
        // Set again so the quotes button is also shown to clear it.
        DrawerHelper.isThirdPartyStickers = true;
        assertStarts(UAppscafeDirtyCategoryListActivity.class, click(home, R.string.button_quotes));
        assertFalse(DrawerHelper.isThirdPartyStickers);
    }

    @Test
    public void introOpensOnFirstLaunchOnlyAndFinishingItRecordsIt() {
        // Built without launcher(), so isAlreadyShown is unset and the home screen starts the
        // intro by itself.
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent intro = shadowOf(home).getNextStartedActivity();
        assertStarts(NewUserIntroActivity.class, intro);

        NewUserIntroActivity introScreen = Robolectric.buildActivity(NewUserIntroActivity.class, intro).setup().get();
        introScreen.finishButton.performClick();
        assertTrue(introScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(introScreen).getResultCode());
        // Delivers the intro's OK result back to home, as the framework would once the intro
        // finishes.
        shadowOf(home).receiveResult(intro, Activity.RESULT_OK, null);

        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // A second home screen must start nothing, which shows the intro is now recorded as seen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void introButtonsFollowThePageAndItsBackDialogEndsIt() {
        NewUserIntroActivity intro = Robolectric.buildActivity(NewUserIntroActivity.class).setup().get();
        intro.nextButton.performClick(); // a middle page: Back, no Skip
        assertEquals(View.GONE, intro.finishButton.getVisibility());
        assertEquals(View.VISIBLE, intro.backButton.getVisibility());
        intro.backButton.performClick(); // the first page: Skip, no Back
        assertEquals(View.VISIBLE, intro.finishButton.getVisibility());
        assertEquals(View.INVISIBLE, intro.backButton.getVisibility());
        intro.pager.setCurrentItem(intro.getSlides().size() - 1); // the last page: Done, no Next
        assertEquals(intro.getString(R.string.intro_done), intro.finishButton.getText().toString());
        assertEquals(View.VISIBLE, intro.finishButton.getVisibility());
        assertEquals(View.GONE, intro.nextButton.getVisibility());

        // Back does not finish the intro directly; it opens a confirm dialog, and only its
        // positive button ends the intro.
        intro.onBackPressed();
        assertFalse(intro.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(intro.isFinishing());
        // The default of true means only a stored false passes: confirming writes
        // isAlreadyShown=false, the same value launcher() seeds to skip the intro.
        assertFalse(prefs.getBoolean("isAlreadyShown", true));
    }

    @Test
    public void drawerItemsFireTheirIntentsOnHomeServerAndCustomScreens() {
        LauncherActivity home = launcher();
        // Home and server screens offer Contact Us, but the custom stickers screen's menu has no
        // such item, so its contact check is skipped.
        assertDrawerItems(home, home.drawerLayout, true);
        ServerStickersActivity server = Robolectric.buildActivity(ServerStickersActivity.class).setup().get();
        assertDrawerItems(server, server.drawerLayout, true);
        CustomStickersActivity custom = Robolectric.buildActivity(CustomStickersActivity.class).setup().get();
        assertDrawerItems(custom, custom.drawerLayout, false);
    }

    @Test
    public void storeLinkFallsBackToTheWebPageWithoutAStoreApp() {
        LauncherActivity home = launcher();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=speedy.funnystickers"));
        ResolveInfo browser = new ResolveInfo(); // only the web page resolves: no store app
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With only a browser resolving the web URL, checkActivities(true) makes any other
        // unresolvable start fail. The market link therefore cannot open, and the intent that
        // actually starts must be this https page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        NavigationView nav = home.findViewById(R.id.drawerNavigationBar);
        assertEquals(web.getDataString(), pick(home, nav, R.id.menu_rateapp).getDataString());

        // The rate dialog's "Love it!" falls back the same way.
        CustomStickersActivity custom = Robolectric.buildActivity(CustomStickersActivity.class).setup().get();
        // The first back on this screen shows the rate dialog, as rateDialogOnFirstBackUnlessRated
        // checks.
        custom.onBackPressed();
        rateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(web.getDataString(), shadowOf(custom).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyPolicyLoadsThePageAndHidesTheBarWhenLoaded() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView web = policy.findViewById(R.id.webView);
        View bar = policy.findViewById(R.id.progressBar);
        assertEquals(policy.getString(R.string.privacy_policy_url), shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Called by hand because the shadow WebView loads nothing; the screen's client must then
        // hide the progress bar.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void exitNotNowKeepsHomeAndYesOpensGoodByeWhichFinishesAfterTwoSeconds() {
        LauncherActivity home = launcher();
        home.onBackPressed();
        AlertDialog dialog = exitDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        // Not now only dismisses: nothing is started and home stays open.
        assertNull(shadowOf(home).getNextStartedActivity());

        home.onBackPressed();
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertStarts(GoodByeActivity.class, intent);
        assertTrue(home.isFinishing());
        GoodByeActivity bye = Robolectric.buildActivity(GoodByeActivity.class, intent).setup().get();
        // The clock is advanced 1900 ms and then 100 ms more. GoodBye must still be open just
        // before 2000 ms and finishing at 2000 ms, which pins the delay to that boundary.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(bye.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(bye.isFinishing());
    }

    @Test
    public void rateDialogOnFirstBackUnlessRated() {
        CustomStickersActivity custom = Robolectric.buildActivity(CustomStickersActivity.class).setup().get();
        custom.onBackPressed();
        rateDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // "Needs Work": feedback mail
        idle();
        // The mail intent arrives wrapped in a chooser, so the real one is read from EXTRA_INTENT.
        Intent mail = shadowOf(custom).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(custom.getString(R.string.email_id), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertFalse(custom.isFinishing());
        // The second back finishes the screen, because the rate dialog is shown only on the first
        // back.
        custom.onBackPressed();
        assertTrue(custom.isFinishing());

        ServerStickersActivity server = Robolectric.buildActivity(ServerStickersActivity.class).setup().get();
        server.onBackPressed();
        rateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "Love it!"
        idle();
        // Love it stores RATE_APP=true and opens the store page by its market: link.
        assertTrue(prefs.getBoolean("RATE_APP", false));
        assertEquals("market://details?id=speedy.funnystickers", shadowOf(server).getNextStartedActivity().getDataString());

        // Reset so that getLatestDialog can only return a dialog shown after this point; null then
        // proves a new screen skips the rate dialog once RATE_APP is set.
        ShadowDialog.reset();
        custom = Robolectric.buildActivity(CustomStickersActivity.class).setup().get();
        custom.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(custom.isFinishing());
    }

    /** Home screen with the intro already recorded as seen. */
    private LauncherActivity launcher() {
        // commit writes synchronously, so the activity built next already reads the flag at
        // creation.
        prefs.edit().putBoolean("isAlreadyShown", false).commit();
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    private static Intent click(Activity activity, int textId) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views across the whole window by their visible label text and clicks the first
        // one; if no view has the text, get(0) throws and the test fails.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks each drawer item as the user would and checks the intent it fires; the open drawer starts closing. */
    private static void assertDrawerItems(Activity activity, DrawerLayout drawer, boolean hasContact) {
        NavigationView nav = activity.findViewById(R.id.drawerNavigationBar);
        // A one-element array, so that the anonymous listener can record the latest drawer state.
        int[] state = {-1};
        // Opened without animation, so the drawer is fully open before the listener is attached;
        // choosing an item must then move it to SETTLING, meaning a close has begun.
        drawer.openDrawer(Gravity.START, false);
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        assertStarts(PrivacyPolicyActivity.class, pick(activity, nav, R.id.menu_privacypolicy));
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
        assertEquals(hasContact, nav.getMenu().findItem(R.id.menu_contact_us) != null);
        if (hasContact) {
            Intent mail = pick(activity, nav, R.id.menu_contact_us).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto:" + activity.getString(R.string.email_id), mail.getDataString());
        }
        assertTrue(pick(activity, nav, R.id.menu_findmoreapps).getDataString().startsWith("market://search?q="));
        assertEquals("market://details?id=speedy.funnystickers", pick(activity, nav, R.id.menu_rateapp).getDataString());
        // The share intent is also wrapped in a chooser; its text must end with the store details
        // path for this package.
        Intent share = pick(activity, nav, R.id.menu_shareapp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=speedy.funnystickers"));
    }

    private static Intent pick(Activity activity, NavigationView nav, int itemId) {
        // performIdentifierAction returns true only when the item exists and its selection was
        // handled, so a missing item fails here.
        assertTrue(nav.getMenu().performIdentifierAction(itemId, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog exitDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you really want to exit?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /**
     * The rate dialog is the support-library AlertDialog, unlike the framework one that exitDialog
     * casts to, so each helper uses its own type.
     */
    private static android.support.v7.app.AlertDialog rateDialog() {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so the rate dialog can only be closed through its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Love it!", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        return dialog;
    }

    private static void assertStarts(Class<?> screen, Intent intent) {
        // Compares class names only, since an explicit intent's component is all that identifies
        // the target screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
