package speedy.funnystickers.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.ads.AdManager;
import app.base.BaseActivity;
import app.listeners.CustomPackLayoutListener;
import app.listeners.CustomStickerPackCancelListener;
import app.listeners.CustomStickerPackDeleteListener;
import app.listeners.CustomStickerPackDetailsDismissListener;
import app.listeners.CustomStickerPackDetailsScrollListener;
import app.listeners.CustomStickerPackEditListener;
import app.listeners.CustomStickerPackEditModeListener;
import app.listeners.CustomStickerPackRefreshListener;
import app.listeners.CustomStickerPackSaveListener;
import app.listeners.CustomStickerPackShareListener;
import app.listeners.EditorSubmitListener;
import app.listeners.PublishClickListener;
import app.stickers.PackIdHelper;
import app.stickers.StickerShareHelper;
import app.stickers.WhatsAppHelper;
import app.stickers.adapter.StickerAdapter;
import app.util.Utils;

import speedy.funnystickers.R;
import speedy.funnystickers.imagecropper.CropImageActivity;
import speedy.funnystickers.imagecropper.CropImageView;
import speedy.funnystickers.model.Sticker;
import speedy.funnystickers.model.StickerPack;

/**
 * Details of one of the user's own packs (extras "sticker_pack" = id, "show_up_button",
 * "isNewlyCreated"). An empty slot is filled by crop (203) -> sticker editor (1000); the pack can be
 * renamed, shared, refreshed, deleted, added to WhatsApp, and its links shown.
 */
public class CustomStickerPackDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static final String FUNNY_STICKERS = "FUNNY_STICKERS";

    /**
     * True while the edit dialog is open, so a second tap does not open another one.
     */
    public boolean editMode;

    private StickerPack stickerPack;
    private StickerAdapter adapter;
    private RecyclerView stickerListView;
    private GridLayoutManager layoutManager;
    private int spanCount;
    private TextView packNameView, authorView;
    private ImageView trayImageView;
    private View divider, progressView, publishButton, alreadyAddedText;
    private int listWidth;
    private AdManager adManager;
    private int stickerPosition;
    private PackCheckTask packCheckTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_sticker_pack_details);

        packNameView = findViewById(R.id.custom_pack_name);
        authorView = findViewById(R.id.custom_pack_author);
        trayImageView = findViewById(R.id.custom_pack_tray_image);
        divider = findViewById(R.id.custom_pack_divider);
        progressView = findViewById(R.id.custom_pack_progress);
        stickerListView = findViewById(R.id.custom_pack_sticker_list);
        publishButton = findViewById(R.id.custom_pack_publish);
        alreadyAddedText = findViewById(R.id.custom_pack_already_added);
        listWidth = Utils.getScreenWidth(this);

        adManager = new AdManager();
        AdManager.loadAd(this);

        boolean showUpButton = getIntent().getBooleanExtra("show_up_button", false);
        stickerPack = PackIdHelper.findPack(getIntent().getStringExtra("sticker_pack"));

        layoutManager = new GridLayoutManager(this, 3);
        stickerListView.setLayoutManager(layoutManager);
        stickerListView.addOnScrollListener(new CustomStickerPackDetailsScrollListener(this));
        stickerListView.getViewTreeObserver().addOnGlobalLayoutListener(new CustomPackLayoutListener(this));
        adapter = new StickerAdapter(
                getLayoutInflater(),
                R.drawable.sticker_error,
                getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_relative_layout_size),
                getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding),
                stickerPack,
                this,
                this, listWidth);
        stickerListView.setAdapter(adapter);
        showPackHeader();

        packNameView.setOnClickListener(new CustomStickerPackEditListener(this));
        authorView.setOnClickListener(new CustomStickerPackEditListener(this));
        findViewById(R.id.custom_pack_edit).setOnClickListener(new CustomStickerPackEditModeListener(this));
        findViewById(R.id.custom_pack_share).setOnClickListener(new CustomStickerPackShareListener(this));
        findViewById(R.id.custom_pack_refresh).setOnClickListener(new CustomStickerPackRefreshListener(this));
        publishButton.setOnClickListener(new PublishClickListener(this));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showUpButton);
            getSupportActionBar().setTitle(showUpButton ? R.string.title_activity_sticker_pack_details_multiple_pack : R.string.app_name);
        }
        if (getIntent().getBooleanExtra("isNewlyCreated", false)) {
            Toast.makeText(this, R.string.custom_pack_new_hint, Toast.LENGTH_LONG).show();
        }
    }

    public static StickerPack getStickerPack(CustomStickerPackDetailsActivity activity) {
        return activity.stickerPack;
    }

    public static StickerPack setStickerPack(CustomStickerPackDetailsActivity activity, StickerPack stickerPack) {
        activity.stickerPack = stickerPack;
        return stickerPack;
    }

    public static RecyclerView getRecyclerView(CustomStickerPackDetailsActivity activity) {
        return activity.stickerListView;
    }

    public static void setColumnCount(CustomStickerPackDetailsActivity activity, int spanCount) {
        if (activity.spanCount != spanCount) {
            activity.layoutManager.setSpanCount(spanCount);
            activity.spanCount = spanCount;
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    public static View getScrollToTopView(CustomStickerPackDetailsActivity activity) {
        return activity.divider;
    }

    public static void editStickerPack(CustomStickerPackDetailsActivity activity) {
        activity.showEditDialog();
    }

    /**
     * Shows the given pack again: header, grid and the WhatsApp state.
     */
    public static void refreshStickerPack(CustomStickerPackDetailsActivity activity, StickerPack stickerPack) {
        activity.stickerPack = stickerPack;
        activity.showPackHeader();
        activity.adapter.stickerPack = stickerPack;
        activity.adapter.notifyDataSetChanged();
        activity.checkWhatsApp();
    }

    public static TextView getPackNameView(CustomStickerPackDetailsActivity activity) {
        return activity.packNameView;
    }

    public static TextView getPublisherView(CustomStickerPackDetailsActivity activity) {
        return activity.authorView;
    }

    public static void shareStickerPack(CustomStickerPackDetailsActivity activity) {
        activity.sharePack();
    }

    public static AdManager getAdManager(CustomStickerPackDetailsActivity activity) {
        return activity.adManager;
    }

    public static void publishStickerPack(CustomStickerPackDetailsActivity activity, StickerPack stickerPack) {
        StickerPackDetailsActivity.addPackToWhatsApp(activity, stickerPack);
    }

    public static View.OnClickListener getStickerClickListener(CustomStickerPackDetailsActivity activity) {
        return activity;
    }

    public static int getListWidth(CustomStickerPackDetailsActivity activity) {
        return activity.listWidth;
    }

    public static StickerAdapter setStickerAdapter(CustomStickerPackDetailsActivity activity, StickerAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    public static StickerAdapter getStickerAdapter(CustomStickerPackDetailsActivity activity) {
        return activity.adapter;
    }

    public static void onStickersDownloaded(CustomStickerPackDetailsActivity activity) {
        activity.hideProgress();
    }

    public static View getProgressView(CustomStickerPackDetailsActivity activity) {
        return activity.progressView;
    }

    public void setProgressText(String text) {
        showProgress(text);
    }

    public final void showPackHeader() {
        packNameView.setText(stickerPack.name);
        authorView.setText(stickerPack.publisher);
        Utils.getRequestManager(this).load(stickerPack.getTrayImageUri()).into(trayImageView);
    }

    /**
     * A tap on an empty slot crops a new image for it.
     */
    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        if (TextUtils.isEmpty(stickerPack.getSticker(position).getImageFileName())) {
            stickerPosition = position;
            startActivityForResult(new Intent(this, CropImageActivity.class), 203);
        }
    }

    private void showEditDialog() {
        if (editMode) {
            return;
        }
        editMode = true;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams boxLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        boxLayout.setMargins(50, 0, 50, 10);

        EditText nameBox = new EditText(this);
        nameBox.setLines(1);
        nameBox.setLayoutParams(boxLayout);
        nameBox.setHint(R.string.custom_pack_name_hint);
        nameBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        nameBox.setText(stickerPack.name);
        layout.addView(nameBox);

        EditText creatorBox = new EditText(this);
        creatorBox.setLines(1);
        creatorBox.setLayoutParams(boxLayout);
        creatorBox.setHint(R.string.custom_pack_creator_hint);
        creatorBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        creatorBox.setText(stickerPack.publisher);
        layout.addView(creatorBox);

        // The save button gets its listener after show(), so the dialog stays open while a field
        // is empty.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.custom_pack_edit_title)
                .setView(layout)
                .setPositiveButton(R.string.custom_pack_save, null)
                .setNegativeButton(R.string.custom_pack_cancel, new CustomStickerPackCancelListener(this))
                .create();
        dialog.setOnDismissListener(dialogInterface -> editMode = false);
        dialog.show();

        Button saveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        saveButton.setOnClickListener(new CustomStickerPackSaveListener(this, nameBox, creatorBox, dialog));
        creatorBox.setOnEditorActionListener(new EditorSubmitListener(this, saveButton));
    }

    /**
     * Sends the pack's saved sticker images to another app.
     */
    private void sharePack() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Sticker sticker : stickerPack.getActualStickers()) {
            uris.add(FileProvider.getUriForFile(this, "speedy.funnystickers.provider", new File(sticker.getImageFilePath())));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.custom_pack_share)));
    }

    private void showDeleteConfirmation() {
        AlertDialog deleteConfirmDialog = new AlertDialog.Builder(this).setNegativeButton(R.string.labal_no, new CustomStickerPackDetailsDismissListener(this)).setPositiveButton(R.string.labal_yes_delete, new CustomStickerPackDeleteListener(this)).create();
        deleteConfirmDialog.setTitle(getString(R.string.labal_warning));
        deleteConfirmDialog.setMessage(getString(R.string.labal_sure_want_to_delete));
        deleteConfirmDialog.show();
    }

    /**
     * The pack's own links; a user's pack has none, so the app's store page and privacy policy
     * stand in for the first two.
     */
    private void openPackInfo() {
        Intent intent = new Intent(this, StickerPackInfoActivity.class);
        intent.putExtra(StickerPackInfoActivity.EXTRA_STICKER_PACK_NAME, stickerPack.getName());
        intent.putExtra(StickerPackInfoActivity.EXTRA_STICKER_PACK_WEBSITE, TextUtils.isEmpty(stickerPack.publisherWebsite)
                ? "https://play.google.com/store/apps/details?id=" + getPackageName() : stickerPack.publisherWebsite);
        intent.putExtra(StickerPackInfoActivity.EXTRA_STICKER_PACK_PRIVACY_POLICY, TextUtils.isEmpty(stickerPack.privacyPolicyWebsite)
                ? getString(R.string.privacy_policy_url) : stickerPack.privacyPolicyWebsite);
        intent.putExtra(StickerPackInfoActivity.EXTRA_STICKER_PACK_LICENSE_AGREEMENT, stickerPack.licenseAgreementWebsite);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.custom_sticker_pack_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.custom_pack_action_info:
                openPackInfo();
                break;
            case R.id.custom_pack_action_delete:
                showDeleteConfirmation();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == StickerPackDetailsActivity.ADD_PACK) {
            if (resultCode == RESULT_CANCELED && data != null) {
                String validationError = data.getStringExtra("validation_error");
                if (validationError != null) {
                    Log.i(FUNNY_STICKERS, "Validation failed:" + validationError);
                }
            }
        } else if (requestCode == 203) {
            CropImageView.ActivityResult result = Utils.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, CreateOwnStickerActivity.class);
                intent.putExtra("resultUri", result.uri.toString());
                intent.putExtra("Shape", result.shape);
                startActivityForResult(intent, 1000);
            } else if (resultCode == CropImageActivity.RESULT_ERROR) {
                Toast.makeText(this, "Fail : " + result.error, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            stickerPack.addSticker(data.getData(), this, stickerPosition);
            StickerShareHelper.savePacks(PackIdHelper.allPacks, this);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkWhatsApp();
    }

    /**
     * Saves the packs, which also keeps renames and deleted stickers.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (packCheckTask != null && !packCheckTask.isCancelled()) {
            packCheckTask.cancel(true);
        }
        StickerShareHelper.savePacks(PackIdHelper.allPacks, this);
    }

    public final void checkWhatsApp() {
        packCheckTask = new PackCheckTask(this);
        packCheckTask.execute(stickerPack);
    }

    private void updateButtonVisibility(Boolean isWhitelisted) {
        if (isWhitelisted) {
            publishButton.setVisibility(View.GONE);
            alreadyAddedText.setVisibility(View.VISIBLE);
        } else {
            publishButton.setVisibility(View.VISIBLE);
            alreadyAddedText.setVisibility(View.GONE);
        }
    }

    /**
     * Checks in the background whether WhatsApp already has the pack and updates the buttons.
     */
    private static class PackCheckTask extends AsyncTask<StickerPack, Void, Boolean> {

        private final WeakReference<CustomStickerPackDetailsActivity> activityWeakReference;

        private PackCheckTask(CustomStickerPackDetailsActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(StickerPack... stickerPacks) {
            CustomStickerPackDetailsActivity activity = activityWeakReference.get();
            if (activity == null) {
                return false;
            }
            return WhatsAppHelper.isWhitelisted(activity, stickerPacks[0].identifier);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            CustomStickerPackDetailsActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.updateButtonVisibility(result);
            }
        }
    }
}
