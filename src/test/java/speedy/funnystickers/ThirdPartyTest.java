/*
 * Robolectric tests of the third-party pack details screen, fed with a pack whose images come from
 * a local HTTP server started for each test. A free pack ("1") must list its three stickers and
 * share a tapped one as a JPEG content URI. Paid packs ("201", "102") must start nothing and
 * record no purchase while unpaid. setUp resets static state (the pack list and FileProvider's
 * cached roots) and grants storage permissions before open() builds the activity. Background image
 * loading is awaited by polling the main looper until a start shows up or a deadline passes.
 */
package speedy.funnystickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;

import app.stickers.PackIdHelper;
import backend.BackendServer;
import speedy.funnystickers.activity.ThirdPartyStickerPackDetailsActivity;
import speedy.funnystickers.model.StickerPack;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {
    /**
     * Each test starts its own server on a free port, so URLs must come from baseUrl() inside that
     * test.
     */
    private BackendServer server;
    private Application application;

    @Before
    public void setUp() throws Exception {
        // Emptied so that packs added by earlier tests do not mix into this one.
        PackIdHelper.allPacks.clear();
        server = BackendServer.start();
        // FileProvider keeps its roots for the process, while each test has its own folders.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
        application = RuntimeEnvironment.getApplication();
        // Robolectric reports permissions as denied until they are granted here.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Stops the server so that each test's own server is the only one serving.
        server.stop();
    }

    // The pack as the explore list hands it over: the server's JSON, written again by StickerPack.tojson().
    private ThirdPartyStickerPackDetailsActivity open(String identifier) {
        String images = server.baseUrl() + "images/";
        // The identifier goes into the JSON unescaped, so callers pass plain digits. The three
        // stickers are in order: circle (0), square (1), triangle (2).
        StickerPack pack = new Gson().fromJson("{\"identifier\":\"" + identifier + "\",\"name\":\"Silly Faces\","
                + "\"publisher\":\"Sticker Workshop\",\"trayImageUrlPath\":\"" + images + "tray_funny.png\",\"stickers\":["
                + "{\"urlPath\":\"" + images + "sticker_circle.png\"},{\"urlPath\":\"" + images + "sticker_square.png\"},"
                + "{\"urlPath\":\"" + images + "sticker_triangle.png\"}]}", StickerPack.class);
        Intent intent = new Intent(application, ThirdPartyStickerPackDetailsActivity.class)
                .putExtra("DetailStickersList", pack.tojson());
        return Robolectric.buildActivity(ThirdPartyStickerPackDetailsActivity.class, intent).setup().get();
    }

    private void tapSticker(ThirdPartyStickerPackDetailsActivity activity, int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out. The taps here use
        // positions 0 and 1, which are in the first row of the grid.
        RecyclerView list = activity.findViewById(R.id.third_party_sticker_list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sticker_preview).performClick();
    }

    // Glide loads on its own threads: idle the main looper until something is started or the time is up.
    private Intent waitForStartedActivity(ThirdPartyStickerPackDetailsActivity activity, long capMillis) throws InterruptedException {
        // The deadline is wall-clock time because loading does not run on the looper. The 20 ms
        // sleep lets those threads progress between idles, and null is returned on timeout. For
        // example, a cap of 2000 allows about 100 rounds at most.
        long end = System.currentTimeMillis() + capMillis;
        Intent started = null;
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void freePackStickerIsSharedAsJpegThroughTheFileProvider() throws Exception {
        ThirdPartyStickerPackDetailsActivity activity = open("1");
        assertEquals("Silly Faces", ((EditText) activity.findViewById(R.id.third_party_pack_name)).getText().toString());
        assertEquals("Sticker Workshop", ((EditText) activity.findViewById(R.id.third_party_author)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.third_party_sticker_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // The span count must be how many whole tiles fit the width; for example, a 480-pixel list
        // with 100-pixel tiles gives 4.
        int tile = activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_relative_layout_size);
        assertEquals(list.getWidth() / tile, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // Position 1 is sticker_square.png.
        tapSticker(activity, 1);
        Intent chooser = waitForStartedActivity(activity, 10000);
        assertNotNull("no share chooser", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image must be reached through the app's FileProvider authority, not a file path.
        assertEquals("content", uri.getScheme());
        assertEquals("speedy.funnystickers.provider", uri.getAuthority());
        // The provider derives the type from the file's extension, so it must have written a
        // .jpg/.jpeg file.
        assertEquals("image/jpeg", application.getContentResolver().getType(uri));
        try (InputStream in = application.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            assertNotNull("shared file is no image", bitmap);
            // The tapped sticker's own image, at its size.
            assertEquals(BitmapFactory.decodeFile("stubs/backend/images/sticker_square.png").getWidth(), bitmap.getWidth());
        }
    }

    @Test
    public void paidPackStickersShareNothingWhileUnpaid() throws Exception {
        // Each identifier gets a fresh activity, so the first one's result cannot leak into the
        // second.
        for (String identifier : new String[] {"201", "102"}) {
            ThirdPartyStickerPackDetailsActivity activity = open(identifier);
            tapSticker(activity, 0);
            // The stand-in answers the purchase flow unpaid (cancelled): no chooser, nothing recorded as bought.
            assertNull(waitForStartedActivity(activity, 2000));
            // The key is built as "IN_APP_" + identifier + "_STICKERS_PREF_PURCHASED". The false
            // default lets an absent key count as unpaid.
            assertFalse(PreferenceManager.getDefaultSharedPreferences(application)
                    .getBoolean("IN_APP_" + identifier + "_STICKERS_PREF_PURCHASED", false));
        }
    }
}
