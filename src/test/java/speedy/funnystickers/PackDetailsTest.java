/*
 * Exercises the pack details screens end to end. Packs are fetched from the local BackendServer
 * through the app's own API service, opened in StickerPackDetailsActivity and downloaded, then
 * checked in PackIdHelper's static list, on disk, in the Saved tab and through the app's content
 * provider. setUp clears PackIdHelper.allPacks and rebuilds the API config for each run's server,
 * because both are static. Downloads complete asynchronously, so waitFor polls a condition while
 * draining the main looper. WhitelistProvider answers WhatsApp's whitelist query, letting a test
 * decide whether WhatsApp already holds a pack.
 */
package speedy.funnystickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.network.ApiConfig;
import app.stickers.PackIdHelper;
import app.stickers.adapter.TabPagerAdapter;
import app.stickers.fragments.ServerStickersListFragment;
import backend.BackendServer;
import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;
import speedy.funnystickers.activity.ServerStickersActivity;
import speedy.funnystickers.activity.StickerPackDetailsActivity;
import speedy.funnystickers.fragments.FragServerStickersListAndSavedStickersList;
import speedy.funnystickers.model.Data;
import speedy.funnystickers.model.Sticker;
import speedy.funnystickers.model.StickerPack;

@RunWith(RobolectricTestRunner.class)
public class PackDetailsTest {
    /**
     * Used both for the authority extra the WhatsApp intent must carry and for every content URI
     * queried here.
     */
    private static final String AUTHORITY = "speedy.funnystickers.SpeedyGamesFunnyStickerContentProvider";

    private BackendServer server;
    private Application app;

    /** WhatsApp's whitelist provider: answers result=1 while whitelisted is set. */
    public static class WhitelistProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; tests flip the flag between
         * queries to change the answer.
         */
        static boolean whitelisted;

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            // Always exactly one row with one result column, holding 1 or 0.
            cursor.addRow(new Object[]{whitelisted ? 1 : 0});
            return cursor;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Cleared before anything loads, since the list is static and would otherwise keep packs
        // from an earlier test.
        PackIdHelper.allPacks.clear();
        server = BackendServer.start();
        ApiConfig.baseUrl = server.baseUrl();
        ApiConfig.retrofit = null;
        ApiConfig.client = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadingAFreePackSavesItAndHidesTheDownloadButton() throws Exception {
        StickerPackDetailsActivity activity = open("1");
        View download = activity.findViewById(R.id.downloadStickerButton);
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals("Silly Faces", ((TextView) activity.findViewById(R.id.pack_name)).getText().toString());

        download.performClick();
        // The dialog is already showing right after the click, before the download ends; once the
        // button is GONE, it must be dismissed.
        assertTrue(activity.progressDialog.isShowing());
        waitFor(() -> download.getVisibility() == View.GONE);

        assertFalse(activity.progressDialog.isShowing());
        StickerPack saved = PackIdHelper.findPack("1");
        assertEquals(4, saved.getActualStickers().size());
        assertTrue(new File(saved.getTrayImageUri().getPath()).isFile());
        for (Sticker sticker : saved.getActualStickers()) {
            assertTrue(new File(sticker.getImageFilePath()).isFile());
        }
        RecyclerView grid = activity.findViewById(R.id.sticker_list);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Columns follow the grid's width (320 px / 80 dp cells at mdpi), not the initial 3.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // After saving, the temporary sticker folder must be emptied.
        assertEquals(0, app.getDir("TempAllSticker", 0).list().length);

        PackIdHelper.allPacks.clear();
        // Reloaded from storage, which proves the pack was persisted and not only kept in memory.
        PackIdHelper.loadPacks(app);
        assertEquals(4, PackIdHelper.findPack("1").getActualStickers().size());
        assertTrue(PackIdHelper.findPack("1").isDefaultPack());  // what the Saved tab lists
        ServerStickersActivity server = Robolectric.buildActivity(ServerStickersActivity.class).setup().get();
        FragServerStickersListAndSavedStickersList host = (FragServerStickersListAndSavedStickersList)
                server.getSupportFragmentManager().findFragmentById(R.id.fragment_server_stickers);
        host.tabLayout.getTabAt(1).select();
        // Idled so that the Saved tab's fragment creates its view before the fragment is reached
        // through the adapter's tabs list.
        shadowOf(Looper.getMainLooper()).idle();
        View savedTab = ((TabPagerAdapter) host.viewPager.getAdapter()).tabs.get(1).getFragment().getView();
        RecyclerView savedList = savedTab.findViewById(R.id.sticker_pack_list);
        assertEquals(1, savedList.getAdapter().getItemCount());
        assertEquals("Silly Faces", ((TextView) savedList.getChildAt(0).findViewById(R.id.sticker_pack_title)).getText().toString());
        // Reopening a pack that is already saved hides the download button.
        assertEquals(View.GONE, open("1").findViewById(R.id.downloadStickerButton).getVisibility());
    }

    @Test
    public void paidPacksStayLockedWhileUnpaid() throws Exception {
        StickerPackDetailsActivity activity = open("201");
        activity.findViewById(R.id.downloadStickerButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Billing was ready, so the purchase flow ran; the stand-in ends it unpaid.
        assertFalse(ShadowToast.showedToast("Not ready to purchase, Please check your internet connection!"));
        // An unpaid purchase leaves nothing behind: no pack in the list, no folder on disk, and
        // the button still offered.
        assertNull(PackIdHelper.findPack("201"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.downloadStickerButton).getVisibility());
        assertFalse(new File(app.getFilesDir(), "stickers/201").exists());

        // A product the user owns already is downloaded by the same button.
        BillingClient.recordPurchaseForTest(app, "speedy.funnystickers.cartoonpack");
        download("102");
        assertEquals(3, PackIdHelper.findPack("102").getActualStickers().size());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("IN_APP_102_STICKERS_PREF_PURCHASED", false));
    }

    @Test
    public void addToWhatsAppSendsTheIntentAndWarnsUnderThreeStickers() throws Exception {
        StickerPackDetailsActivity activity = download("3");
        activity.findViewById(R.id.add_to_whatsapp_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.getAction());
        assertEquals("3", intent.getStringExtra("sticker_pack_id"));
        assertEquals(AUTHORITY, intent.getStringExtra("sticker_pack_authority"));
        assertEquals("Happy Cats", intent.getStringExtra("sticker_pack_name"));

        StickerPack saved = PackIdHelper.findPack("3");
        // Removing one sticker takes the pack under the three-sticker minimum, so the next add
        // shows the warning and starts no intent.
        saved.deleteSticker(0, saved.getSticker(0));
        activity.findViewById(R.id.add_to_whatsapp_button).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.labal_required_min_sticker_before_publish), shadowOf(warning).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        installWhatsApp();
        StickerPackDetailsActivity again = open("3");
        // With WhatsApp installed and the whitelist answering 1, a reopened screen shows the
        // already-added text instead of the add button.
        waitFor(() -> again.findViewById(R.id.already_added_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.add_to_whatsapp_button).getVisibility());
    }

    @Test
    public void providerServesTheSavedPack() throws Exception {
        download("1");
        StickerPack saved = PackIdHelper.findPack("1");
        // Cleared, so the provider has to find the pack without the list this test filled.
        PackIdHelper.allPacks.clear();

        Cursor all = query("metadata");
        assertEquals(1, all.getCount());
        all.moveToFirst();
        assertEquals("1", all.getString(all.getColumnIndex("sticker_pack_identifier")));
        assertEquals("Silly Faces", all.getString(all.getColumnIndex("sticker_pack_name")));
        String tray = all.getString(all.getColumnIndex("sticker_pack_icon"));
        assertEquals(1, query("metadata/1").getCount());
        // An unknown id gives an empty cursor, not an error.
        assertEquals(0, query("metadata/9").getCount());

        Cursor stickers = query("stickers/1");
        assertEquals(4, stickers.getCount());
        stickers.moveToFirst();
        String name = stickers.getString(stickers.getColumnIndex("sticker_file_name"));
        // readAll counts the bytes served through the provider's asset URI; they must equal the
        // saved file's length for both the sticker and the tray image.
        assertEquals(new File(saved.getSticker(0).getImageFilePath()).length(), readAll(name));
        assertEquals(new File(saved.getTrayImageUri().getPath()).length(), readAll(tray));
    }

    @Test
    public void deletingAPackRemovesItAndItsFiles() throws Exception {
        download("1");
        // The parent of the first sticker's file is the pack's folder, which deletion must remove.
        File folder = new File(PackIdHelper.findPack("1").getSticker(0).getImageFilePath()).getParentFile();
        StickerPackDetailsActivity activity = open("1");
        shadowOf(activity).clickMenuItem(R.id.action_deletepack);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertNull(PackIdHelper.findPack("1"));
        assertFalse(folder.exists());
        PackIdHelper.loadPacks(app);
        // Reloading from storage still finds nothing, so the pack's saved record is gone as well.
        assertNull(PackIdHelper.findPack("1"));
    }

    // Native graphics: ImageView.setImageURI (the sticker delete dialog) decodes through ImageDecoder.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void aPackWhatsAppHasKeepsThreeStickers() throws Exception {
        // A relative path, resolved from the working directory the tests run in.
        File images = new File("stubs/backend/images");
        // An own pack, as FragStickerMakerList.createPack makes it, with 3 stickers added.
        StickerPack pack = new StickerPack("own", "Mine", "Me", Uri.fromFile(new File(images, "tray_funny.png")), "", "", "", "", app, false);
        PackIdHelper.allPacks.add(pack);
        for (int i = 0; i < 3; i++) {
            pack.addSticker(Uri.fromFile(new File(images, "sticker_circle.png")), app, i);
        }
        String first = pack.getSticker(0).getImageFilePath();
        installWhatsApp();
        CustomStickerPackDetailsActivity activity = Robolectric.buildActivity(CustomStickerPackDetailsActivity.class,
                new Intent(app, CustomStickerPackDetailsActivity.class).putExtra("sticker_pack", "own")).setup().get();

        // While WhatsApp reports the pack as whitelisted, deleting down from 3 is refused: the
        // count and the file stay, and a dialog explains the limit.
        deleteFirstSticker(activity);
        assertEquals(3, pack.getActualStickers().size());
        assertTrue(new File(first).isFile());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("less than 3 stickers"));

        // Once the pack is no longer whitelisted, the same delete goes through, removing the file
        // and leaving 2 stickers, which survive a reload.
        WhitelistProvider.whitelisted = false;
        deleteFirstSticker(activity);
        assertEquals(2, pack.getActualStickers().size());
        assertFalse(new File(first).exists());
        PackIdHelper.allPacks.clear();
        PackIdHelper.loadPacks(app);
        assertEquals(2, PackIdHelper.findPack("own").getActualStickers().size());
    }

    /**
     * Idles so the grid binds its items before the first item's delete icon is clicked, then
     * confirms through the custom dialog's yes button.
     */
    private void deleteFirstSticker(CustomStickerPackDetailsActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.custom_pack_sticker_list);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delSticker).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_yes).performClick();
    }

    private void installWhatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        // Installing the package lets the app see WhatsApp as present.
        shadowOf(app.getPackageManager()).installPackage(info);
        WhitelistProvider.whitelisted = true;
        // Registers WhitelistProvider under the authority the app queries for WhatsApp's
        // whitelist, with whitelisted preset to true.
        Robolectric.setupContentProvider(WhitelistProvider.class, "com.whatsapp.provider.sticker_whitelist_check");
    }

    private Cursor query(String path) {
        return app.getContentResolver().query(Uri.parse("content://" + AUTHORITY + "/" + path), null, null, null, null);
    }

    private long readAll(String name) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(Uri.parse("content://" + AUTHORITY + "/stickers_asset/1/" + name))) {
            long n = 0;
            while (in.read() >= 0) n++;
            return n;
        }
    }

    /** The pack as the explore tab gets it: fetched with the app's API service and parsed with its models. */
    private StickerPack serverPack(String identifier) {
        // blockingFirst waits for the first emission, making the network fetch synchronous for the
        // test.
        JsonObject json = new ServerStickersListFragment().getApiService().fetchPacks().blockingFirst();
        ArrayList<Data> categories = new Gson().fromJson(json.get("data"),
                TypeToken.getParameterized(ArrayList.class, Data.class).getType());
        for (Data category : categories) {
            for (StickerPack pack : category.getStickerPack()) {
                if (pack.identifier.equals(identifier)) return pack;
            }
        }
        throw new AssertionError("no pack " + identifier);
    }

    private StickerPackDetailsActivity open(String identifier) {
        Intent intent = new Intent(app, StickerPackDetailsActivity.class)
                .putExtra("DetailStickersList", serverPack(identifier).tojson());
        StickerPackDetailsActivity activity = Robolectric.buildActivity(StickerPackDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private StickerPackDetailsActivity download(String identifier) throws Exception {
        StickerPackDetailsActivity activity = open(identifier);
        View button = activity.findViewById(R.id.downloadStickerButton);
        button.performClick();
        waitFor(() -> button.getVisibility() == View.GONE);
        return activity;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks the condition first, then sleeps 20 ms between tries, and fails after a 10000 ms
        // deadline.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Draining the looper on every try lets results posted to the main thread update the
            // views being polled.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
