/*
 * Robolectric tests that drive the custom sticker pack screens end to end: creating a pack from
 * the list screen, filling a slot on the details screen, editing, publishing, deleting, sharing an
 * image into a pack and opening the info page. Every test starts from cleared preferences and an
 * emptied, reloaded PackIdHelper.allPacks, so the only packs are the ones a test makes, mostly
 * through ownPack, which also saves them. The crop and editor screens are never really run:
 * cropAndEdit answers their result requests itself with a small PNG from png(). Persistence is
 * checked by clearing allPacks and loading it again, or by building a fresh list activity.
 */
package speedy.funnystickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.stickers.PackIdHelper;
import app.stickers.StickerShareHelper;
import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;
import speedy.funnystickers.activity.CustomStickersActivity;
import speedy.funnystickers.activity.StickerPackInfoActivity;
import speedy.funnystickers.imagecropper.CropImageActivity;
import speedy.funnystickers.imagecropper.CropImageView;
import speedy.funnystickers.model.Sticker;
import speedy.funnystickers.model.StickerPack;

@RunWith(RobolectricTestRunner.class)
public class CustomPacksTest {

    /**
     * Both storage permissions are handled as one set: setUp grants them, and the permission test
     * denies them and then grants them again.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // commit() writes before it returns, unlike apply(), so packs saved by an earlier test are
        // gone before the load below runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        // allPacks is static and outlives each test, so it is emptied before it is loaded again
        // for this test's application.
        PackIdHelper.allPacks.clear();
        PackIdHelper.loadPacks(app);
        // FileProvider keeps its roots for the process, while each test has its own folders.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
        shadowOf(app).grantPermissions(STORAGE);
    }

    @Test
    public void okWithEmptyNameOrCreatorShowsErrorAndCreatesNothing() {
        CustomStickersActivity list = Robolectric.buildActivity(CustomStickersActivity.class).setup().get();
        // With no packs, the list screen shows its empty layout before anything is created.
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyLayout).getVisibility());
        AlertDialog dialog = submitCreate(list, "", "Me");
        // The dialog's custom view holds the two fields as its first two children: index 0 is the
        // name and 1 is the creator. An empty name leaves an error on field 0.
        assertNotNull(field(dialog, 0).getError());
        field(dialog, 0).setText("Cats");
        field(dialog, 1).setText("");
        // The keyboard's Done action on the creator field submits the dialog too, and must go
        // through the same check.
        field(dialog, 1).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNotNull(field(dialog, 1).getError());
        // Neither failure closes the dialog, starts the crop screen or adds a pack.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(PackIdHelper.allPacks.isEmpty());
    }

    @Test
    public void createFlowMakesPackShowsItAndKeepsItAfterRestart() throws Exception {
        ActivityController<CustomStickersActivity> controller = Robolectric.buildActivity(CustomStickersActivity.class).setup();
        submitCreate(controller.get(), "Cats", "Me");
        // A valid submit starts the crop screen. cropAndEdit answers the crop and the editor, then
        // returns the screen the list opened after them, which is the new pack's details.
        Intent shown = cropAndEdit(controller.get(), png());
        assertTrue(shown.getBooleanExtra("isNewlyCreated", false));
        StickerPack pack = PackIdHelper.findPack(shown.getStringExtra("sticker_pack"));
        assertEquals("Me", pack.publisher);
        // The details screen is built from the very intent the list sent, so the name shown must
        // come from the pack that was just created.
        CustomStickerPackDetailsActivity details = Robolectric.buildActivity(CustomStickerPackDetailsActivity.class, shown).setup().get();
        assertEquals("Cats", ((TextView) details.findViewById(R.id.custom_pack_name)).getText().toString());
        // The first list goes through pause and stop, as when the user leaves it, before a new one
        // is built.
        controller.pause().stop();

        // Emptying the in-memory list makes the new activity read the pack back from storage, so
        // the search and click below pass only if the pack was saved.
        PackIdHelper.allPacks.clear();
        CustomStickersActivity again = Robolectric.buildActivity(CustomStickersActivity.class).setup().get();
        // A query with no match empties the list, and "ca" brings back the one pack, "Cats".
        search(again, "dogs", 0);
        RecyclerView packList = search(again, "ca", 1);
        // Until it is laid out, the RecyclerView has no row bound and so no view holder for
        // position 0.
        layout(packList);
        packList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(pack.identifier, shadowOf(again).getNextStartedActivity().getStringExtra("sticker_pack"));
        assertEquals("Cats", PackIdHelper.findPack(pack.identifier).name);
    }

    @Test
    public void storagePermissionIsAskedDenialOffersSettingsGrantCreates() throws Exception {
        shadowOf(app).denyPermissions(STORAGE);
        CustomStickersActivity list = Robolectric.buildActivity(CustomStickersActivity.class).setup().get();
        submitCreate(list, "Cats", "Me");
        cropAndEdit(list, png());
        ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED for each of the two permissions. The denial must
        // create nothing and show a dialog whose positive button opens the app's settings page.
        list.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        clickPositive(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());
        assertTrue(PackIdHelper.allPacks.isEmpty());

        // The shadow grant is updated too, so the app's own permission state agrees with the 0
        // (PERMISSION_GRANTED) results sent next. After that, the pending pack is created.
        shadowOf(app).grantPermissions(STORAGE);
        list.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertEquals("Cats", PackIdHelper.allPacks.get(0).name);
    }

    @Test
    public void fillingAnEmptySlotAddsAndKeepsTheSticker() throws Exception {
        // ownPack(0) gives a saved pack whose slots are all empty.
        StickerPack pack = ownPack(0);
        CustomStickerPackDetailsActivity details = openDetails(pack);
        RecyclerView grid = details.findViewById(R.id.custom_pack_sticker_list);
        // setup() has laid the window out at the host's default screen (320x470dp).
        assertTrue(details.findViewById(R.id.custom_pack_name).getWidth() > 0);
        // Tapping the preview of slot 2 starts the crop screen for that slot.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.sticker_preview).performClick();
        // Filling a slot keeps the user on the same details screen, so nothing is started after
        // the editor's result.
        assertNull(cropAndEdit(details, png()));
        assertTrue(new File(pack.getSticker(2).getImageFilePath()).exists());
        // Only slot 2 holds an image, so there is one actual sticker. The share button sends a
        // chooser that wraps the real send intent in EXTRA_INTENT, and its stream list carries
        // that single file.
        assertEquals(1, pack.getActualStickers().size());
        details.findViewById(R.id.custom_pack_share).performClick();
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        PackIdHelper.allPacks.clear();
        // After a reload from storage, slot 2 still points at the same file, so the path was saved
        // and not only held in memory.
        PackIdHelper.loadPacks(app);
        assertEquals(pack.getSticker(2).getImageFilePath(), PackIdHelper.findPack(pack.identifier).getSticker(2).getImageFilePath());
    }

    @Test
    public void editNeedsNameAndCreator() {
        StickerPack pack = ownPack(0);
        CustomStickerPackDetailsActivity details = openDetails(pack);
        details.findViewById(R.id.custom_pack_edit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An empty name is refused: the error is set, the dialog stays open and the pack keeps the
        // name "Dogs" that ownPack gave it.
        field(dialog, 0).setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(field(dialog, 0).getError());
        assertTrue(dialog.isShowing());
        assertEquals("Dogs", pack.name);

        field(dialog, 0).setText("Puppies");
        field(dialog, 1).setText("Bob");
        // With both fields filled, the change is written into the same StickerPack object, and the
        // title view on the screen updates.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Bob", pack.publisher);
        assertEquals("Puppies", ((TextView) details.findViewById(R.id.custom_pack_name)).getText().toString());
    }

    @Test
    public void publishWarnsUnderThreeAndSendsIntentAtThree() {
        // Two stickers, in slots 0 and 1, are one short of the three required, so publish shows
        // the minimum-sticker message and starts nothing.
        StickerPack pack = ownPack(2);
        CustomStickerPackDetailsActivity details = openDetails(pack);
        details.findViewById(R.id.custom_pack_publish).performClick();
        assertEquals(details.getString(R.string.labal_required_min_sticker_before_publish),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(details).getNextStartedActivity());

        // A third sticker in slot 5 is enough: the three stickers do not have to sit in
        // consecutive slots.
        pack.stickers.set(5, new Sticker("/sticker5.png"));
        details.findViewById(R.id.custom_pack_publish).performClick();
        Intent sent = shadowOf(details).getNextStartedActivity();
        // The enable intent names the pack id, the app's content provider authority and the pack
        // name.
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals(pack.identifier, sent.getStringExtra("sticker_pack_id"));
        assertEquals("speedy.funnystickers.SpeedyGamesFunnyStickerContentProvider", sent.getStringExtra("sticker_pack_authority"));
        assertEquals("Dogs", sent.getStringExtra("sticker_pack_name"));
    }

    @Test
    public void deleteRemovesThePackForGood() {
        StickerPack pack = ownPack(0);
        CustomStickerPackDetailsActivity details = openDetails(pack);
        shadowOf(details).clickMenuItem(R.id.custom_pack_action_delete);
        // clickPositive idles the looper, so the delete confirmed here has run before the checks
        // that follow.
        clickPositive(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(details.isFinishing());
        PackIdHelper.allPacks.clear();
        PackIdHelper.loadPacks(app);
        // The reload shows the pack is gone from storage as well as from memory.
        assertNull(PackIdHelper.findPack(pack.identifier));
    }

    @Test
    public void sharedImageJoinsChosenPackOrAsksToCreateOneFirst() throws Exception {
        // One send intent carrying a PNG stream is reused for both activities below.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, png());
        // With no packs, the shared image cannot go anywhere, so the list asks the user to create
        // a pack first, and OK only closes that question.
        Robolectric.buildActivity(CustomStickersActivity.class, send).setup();
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(none).getMessage().toString().contains("create a sticker pack first"));
        clickPositive(none);
        assertFalse(none.isShowing());

        // other gets id0, at list index 0, and already holds one sticker. chosen gets id1, at
        // index 1, and holds none.
        StickerPack other = ownPack(1);
        StickerPack chosen = ownPack(0);
        Robolectric.buildActivity(CustomStickersActivity.class, send).setup();
        // Item 1 of the choice dialog is the second pack, chosen. So other stays at one sticker,
        // while chosen, reloaded from storage, now has one.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, other.getActualStickers().size());
        PackIdHelper.allPacks.clear();
        PackIdHelper.loadPacks(app);
        assertEquals(1, PackIdHelper.findPack(chosen.identifier).getActualStickers().size());
    }

    @Test
    public void infoLinkOpensItsPage() {
        CustomStickerPackDetailsActivity details = openDetails(ownPack(0));
        shadowOf(details).clickMenuItem(R.id.custom_pack_action_info);
        Intent infoIntent = shadowOf(details).getNextStartedActivity();
        StickerPackInfoActivity info = Robolectric.buildActivity(StickerPackInfoActivity.class, infoIntent).setup().get();
        // For an own pack, the info screen hides the license row. The privacy link opens
        // ACTION_VIEW on the privacy_policy_url string.
        assertEquals(View.GONE, info.findViewById(R.id.pack_info_license_row).getVisibility());
        info.findViewById(R.id.pack_info_privacy_link).performClick();
        Intent opened = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(info.getString(R.string.privacy_policy_url), opened.getDataString());
    }

    /**
     * Opens the create dialog from the floating button, fills the name and creator fields and
     * presses OK. The dialog is returned whether it closed or not, so callers can inspect its
     * fields.
     */
    private static AlertDialog submitCreate(CustomStickersActivity list, String name, String creator) {
        list.findViewById(R.id.fabCreatePack).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        field(dialog, 0).setText(name);
        field(dialog, 1).setText(creator);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /** A dialog button's own listener runs from the main looper. */
    private static void clickPositive(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText field(AlertDialog dialog, int index) {
        // This depends on the dialog's custom view being a ViewGroup whose children are the
        // EditTexts, in order.
        return (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(index);
    }

    /** Answers the crop (203) and the sticker editor (1000) as those screens do; returns the next screen started. */
    private static Intent cropAndEdit(Activity activity, Uri image) {
        ShadowActivity shadow = shadowOf(activity);
        // A start for a result is recorded both in this queue and in the plain started-activity
        // queue. The plain copy is drained next, so the final getNextStartedActivity returns only
        // what starts after the editor.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        shadow.getNextStartedActivity();
        // The mask keeps the low 16 bits, so any bits set above them in the request code are
        // ignored. Class name and code are checked together in one string comparison.
        assertEquals(CropImageActivity.class.getName() + 203, crop.intent.getComponent().getClassName() + (crop.requestCode & 0xffff));
        // The crop answer carries the given image Uri, the OVAL shape and no error.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(CropImageView.EXTRA_RESULT,
                new CropImageView.ActivityResult(image, CropImageView.CropShape.OVAL, null)));
        ShadowActivity.IntentForResult editor = shadow.getNextStartedActivityForResult();
        shadow.getNextStartedActivity();
        assertEquals(1000, editor.requestCode & 0xffff);
        // The editor receives the cropped image's Uri as the string extra "resultUri".
        assertEquals(image.toString(), editor.intent.getStringExtra("resultUri"));
        shadow.receiveResult(editor.intent, Activity.RESULT_OK, new Intent().setData(image));
        // This is null when the activity starts nothing after the edit, as on the details screen.
        return shadow.getNextStartedActivity();
    }

    private StickerPack ownPack(int stickers) {
        // The id comes from the list size, so packs made in one test get id0, id1 and so on.
        // "Dogs" and "Me" are the values the edit and publish tests check against.
        StickerPack pack = new StickerPack("id" + PackIdHelper.allPacks.size(), "Dogs", "Me", null, "", "", "", "", app, false);
        for (int i = 0; i < stickers; i++) {
            // set replaces an existing index, so stickers is already sized to its slots. For
            // example, ownPack(2) puts /sticker0.png and /sticker1.png in slots 0 and 1.
            pack.stickers.set(i, new Sticker("/sticker" + i + ".png"));
        }
        PackIdHelper.allPacks.add(pack);
        // The whole list is saved, so clearing and reloading allPacks later finds every pack made
        // so far.
        StickerShareHelper.savePacks(PackIdHelper.allPacks, app);
        return pack;
    }

    private CustomStickerPackDetailsActivity openDetails(StickerPack pack) {
        Intent intent = new Intent(app, CustomStickerPackDetailsActivity.class).putExtra("sticker_pack", pack.identifier);
        return Robolectric.buildActivity(CustomStickerPackDetailsActivity.class, intent).setup().get();
    }

    /** Types into the list's search box and waits for the filter, which answers from its own thread. */
    private static RecyclerView search(CustomStickersActivity list, String query, int expected) throws InterruptedException {
        // Pending main-thread work is run first, so the toolbar menu and its search view exist
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.ic_menu_search).getActionView()).setQuery(query, false);
        RecyclerView packs = list.findViewById(R.id.sticker_pack_list);
        // Up to 250 waits of 20 ms, about five seconds, idling the main looper each time so the
        // filter's published result reaches the adapter. The assert after the loop fails if the
        // count never arrives.
        for (int i = 0; i < 250 && packs.getAdapter().getItemCount() != expected; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, packs.getAdapter().getItemCount());
        return packs;
    }

    private static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        // Exact 1080x1920 specs give the view a real size, so it lays out and binds the rows that
        // are visible.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private Uri png() throws Exception {
        // createTempFile gives each call a distinct name, so several images in one test don't
        // overwrite each other.
        File file = File.createTempFile("image", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A new ARGB_8888 bitmap is fully transparent. PNG ignores the quality argument, so
            // the 100 has no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
