/*
 * Shows one sticker pack in a three-column grid with its name, publisher and tray image, and
 * offers buttons to add the pack to the messaging app or to buy and download it. The pack comes
 * from a Gson-decoded JSON extra, which is replaced by the saved copy when PackIdHelper already
 * knows its identifier, or it is looked up by an identifier extra. Public static accessors let the
 * separate listener classes read and change this activity's private state. Purchases of packs
 * "201" and "102" move through shared preference flags: a tap queries SKU details, billing
 * callbacks record purchase and acknowledgement, and a later tap downloads. Each resume starts a
 * background check that switches between the add button and the already-added text.
 */
package speedy.funnystickers.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import app.ads.AdManager;
import app.base.BaseActivity;
import app.listeners.BillingReadyListener;
import app.listeners.PublishButtonListener;
import app.listeners.PurchaseButtonListener;
import app.listeners.StickerPackDeleteListener;
import app.listeners.StickerPackDetailsDismissListener;
import app.listeners.StickerPackDetailsScrollListener;
import app.listeners.StickerPackDownloadCallback;
import app.listeners.StickerPackLayoutListener;
import app.listeners.StickerPackSkuDetailsListener;
import app.listeners.StickerPackTypeToken;
import app.stickers.PackIdHelper;
import app.stickers.StickerDownloader;
import app.stickers.WhatsAppHelper;
import app.stickers.adapter.StickerAdapter;
import app.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import speedy.funnystickers.R;
import speedy.funnystickers.imagecropper.CropImageView;
import speedy.funnystickers.imagecropper.CropImageActivity;
import speedy.funnystickers.model.StickerPack;

/**
 * The activity is its own purchase-update and acknowledgement listener, so billing callbacks run
 * on the instance whose preferences and packIdentifier they read.
 */
public class StickerPackDetailsActivity extends BaseActivity implements View.OnClickListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * Built once at the end of onCreate; launchPurchase uses it only after billingReady is true.
     */
    public BillingClient billingClient;
    /**
     * Log tag shared by every Log.i call in this class.
     */
    private static final String FUNNY_STICKERS = "FUNNY_STICKERS";

    /**
     * Holds the task started by the latest onResume so that onPause can cancel it.
     */
    private PackCheckTask packCheckTask;
    private AdManager adManager;
    private StickerAdapter adapter;
    private RecyclerView stickerListView;
    /**
     * Starts at 0, so the first setColumnCount call with any positive count differs and is
     * applied.
     */
    private int spanCount;
    private GridLayoutManager layoutManager;
    private StickerPack stickerPack;
    private View addToWhatsAppButton, downloadButton;
    private View alreadyAddedText;
    private TextView packNameView, authorView;
    private ImageView trayImageView;
    private View divider;
    /**
     * Screen width from Utils, given to the adapter and handed out by getImageWidth.
     */
    private int imageWidth;
    /**
     * Holds the per-pack PURCHASED and ACKNOWLEDGED flags that decide what a purchase tap does.
     */
    SharedPreferences preferences;
    View.OnClickListener clickListener;
    /**
     * False until setBillingReady is called; launchPurchase shows a toast instead of touching the
     * billing client while it is false.
     */
    private boolean billingReady;
    /**
     * Chooses how a request-1000 result is used: true adds it as a sticker, false makes it the
     * tray image.
     */
    private boolean localStickers = true;
    /**
     * Index passed to stickerPack.addSticker for a newly created sticker.
     */
    private int stickerPosition = 0;
    /**
     * Defaults to true for the JSON path; the identifier path reads it from the "show_up_button"
     * extra with a default of false.
     */
    private boolean showUpButton = true;
    /**
     * Copied from the loaded pack; the billing callbacks compare it with "201" and "102" to pick
     * which preference flags to write.
     */
    private String packIdentifier = "";

    /**
     * Order matters: preferences and saved packs load before findPack is used, the adapter is
     * built after stickerPack is chosen, and billing starts last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_pack_details);
        Log.i(FUNNY_STICKERS, "inside StickersPackDetails Activity ");

        preferences = PreferenceManager.getDefaultSharedPreferences(StickerPackDetailsActivity.this);
        // The saved packs tell whether this pack is downloaded already.
        PackIdHelper.loadPacks(this);

        // Handed to the adapter and exposed through getStickerListener, so sticker item clicks
        // reach this activity's onClick.
        clickListener = this;
        downloadButton = findViewById(R.id.downloadStickerButton);
        addToWhatsAppButton = findViewById(R.id.add_to_whatsapp_button);
        alreadyAddedText = findViewById(R.id.already_added_text);
        stickerListView = findViewById(R.id.sticker_list);
        packNameView = findViewById(R.id.pack_name);
        authorView = findViewById(R.id.author);
        trayImageView = findViewById(R.id.tray_image);
        divider = findViewById(R.id.divider);
        this.imageWidth = Utils.getScreenWidth(StickerPackDetailsActivity.this);

        adManager = new AdManager();
        // The AdManager is created and asked to load here; other classes reach it through
        // getAdManager.
        adManager.loadAd(this);

        // Banner ad
        AdView adview = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);


        // The JSON extra carries the whole pack, so a pack that is not yet stored can still be
        // shown.
        if (getIntent().hasExtra("DetailStickersList")) {
            String detailStickerList = getIntent().getStringExtra("DetailStickersList");
            Gson gson = new Gson();
            // StickerPackTypeToken supplies the target type that Gson uses to build a StickerPack
            // from the JSON string.
            java.lang.reflect.Type type = new StickerPackTypeToken(this).getType();
            StickerPack detailStickerPack = gson.fromJson(detailStickerList, type);


            // An unknown identifier means the pack is not downloaded, so the download button shows
            // and the decoded pack is used; a known one hides the button and uses the stored copy
            // instead.
            if (PackIdHelper.findPack(detailStickerPack.identifier) == null) {
                downloadButton.setVisibility(View.VISIBLE);
                stickerPack = detailStickerPack;

            } else {
                downloadButton.setVisibility(View.GONE);
                stickerPack = (PackIdHelper.findPack(detailStickerPack.identifier));

            }


        }
        else {
            showUpButton = getIntent().getBooleanExtra("show_up_button", false);
            // findPack may return null for an unknown identifier, which is why the header block
            // below checks stickerPack.
            stickerPack = PackIdHelper.findPack(getIntent().getStringExtra("sticker_pack"));

        }

        // Starts with three columns; setColumnCount can change this later.
        layoutManager = new GridLayoutManager(this, 3);
        stickerListView.setLayoutManager(layoutManager);

        // Both listeners are final fields with initializers, so they already exist here, because
        // field initializers run before onCreate.
        stickerListView.addOnScrollListener(scrollListener);
        stickerListView.getViewTreeObserver().addOnGlobalLayoutListener(onlayoutChangeListener);

        // Null on first creation; the adapter is built with the pack chosen above.
        if (adapter == null) {
            adapter = new StickerAdapter(
                    getLayoutInflater(),
                    R.drawable.sticker_error,
                    getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_relative_layout_size),
                    getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding),
                    stickerPack,
                    clickListener,
                    this, imageWidth);

            stickerListView.setAdapter(adapter);
        }
        // The header and packIdentifier are filled only when a pack was found.
        if (stickerPack != null) {
            packNameView.setText(stickerPack.name);
            authorView.setText(stickerPack.publisher);
            Utils.getRequestManager(StickerPackDetailsActivity.this).load(stickerPack.getTrayImageUri()).into(trayImageView);
            packIdentifier = stickerPack.identifier;
            Log.i(FUNNY_STICKERS,"identifier "+stickerPack.identifier);
        }
        // Both buttons hand their taps to listener classes that are given this activity.
        addToWhatsAppButton.setOnClickListener(new PublishButtonListener(this));
        downloadButton.setOnClickListener(new PurchaseButtonListener(this));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showUpButton);
            getSupportActionBar().setTitle(showUpButton ? R.string.title_activity_sticker_pack_details_multiple_pack : R.string.app_name);
        }

        // Purchase updates are delivered to this activity.
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        // The Play Billing library requires enablePendingPurchases before build, so this call has
        // to stay ahead of build().
        builder.enablePendingPurchases();
        // Routes purchase results to onPurchasesUpdated on this activity.
        builder.setListener(this);
        billingClient = builder.build();

        // Connecting is asynchronous; BillingReadyListener gets the setup result, and
        // setBillingReady is the static hook that sets billingReady.
        billingClient.startConnection(new BillingReadyListener(StickerPackDetailsActivity.this));


    }

    /**
     * Returns the value it stores, so a caller can use the result directly.
     */
    public static boolean setBillingReady(StickerPackDetailsActivity activity, boolean isBillingReady) {
        activity.billingReady = isBillingReady;
        return isBillingReady;
    }

    /**
     * This and the static accessors below give the listener classes this activity's private views
     * and state.
     */
    public static RecyclerView getRecyclerView(StickerPackDetailsActivity activity) {
        return activity.stickerListView;
    }

    /**
     * Hides the progress indicator that downloadPack shows.
     */
    public static void onStickersLoaded(StickerPackDetailsActivity activity) {
        activity.hideProgress();
    }

    public static View getDownloadButton(StickerPackDetailsActivity activity) {
        return activity.downloadButton;
    }

    /**
     * Returns the divider view under the header.
     */
    public static View getScrollToTopView(StickerPackDetailsActivity activity) {
        return activity.divider;
    }

    public static AdManager getAdManager(StickerPackDetailsActivity activity) {
        return activity.adManager;
    }

    public static SharedPreferences getSharedPrefs(StickerPackDetailsActivity activity) {
        return activity.preferences;
    }

    // Buys the pack, finishes an unacknowledged purchase, or downloads a pack that is already paid for.
    public static void launchPurchase(StickerPackDetailsActivity activity) {
        // Only identifiers "201" and "102" are handled; any other pack makes this call do nothing.
        // Each has its own flag pair: not purchased leads to a SKU query, purchased but not
        // acknowledged re-runs verification, and both flags true leads to a download.
        if (activity.stickerPack.identifier.equals("201")) {
            // Example: right after buying, PURCHASED is true and ACKNOWLEDGED false, so a tap goes
            // to the middle branch; once the acknowledgement returns OK, the next tap reaches the
            // download branch.
            if (!activity.preferences.getBoolean("IN_APP_201_STICKERS_PREF_PURCHASED", false)) {
                Log.i(FUNNY_STICKERS, "Inside IN_APP_201_STICKERS_PREF_PURCHASED false");
                if (!activity.billingReady) {
                    Utils.showToast(activity, "Not ready to purchase, Please check your internet connection!");
                } else {
                    // The SKU details answer arrives later at StickerPackSkuDetailsListener, and
                    // setSkuDetails then launches the billing flow.
                    activity.purchaseProduct("speedy.funnystickers.funnypack1");
                }
            } else if (activity.preferences.getBoolean("IN_APP_201_STICKERS_PREF_PURCHASED", false)
                    && !activity.preferences.getBoolean("IN_APP_201_STICKERS_PREF_ACKNOWLEDGED", false)) {
                Log.i(FUNNY_STICKERS,
                        "Inside IN_APP_201_STICKERS_PREF_PURCHASED true && IN_APP_201_STICKERS_PREF_ACKNOWLEDGED false");
                if (!activity.billingReady) {
                    Utils.showToast(activity, "Not ready to purchase, Please try again!");
                } else {
                    // queryPurchases answers synchronously from the billing library's cached
                    // purchases for in-app products.
                    Purchase.PurchasesResult purchasesResult = activity.billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    if (purchasesResult != null) {
                        List<Purchase> purchases = purchasesResult.getPurchasesList();
                        if (purchases != null) {
                            // Every owned purchase is passed on; onPurchaseVerified acts only on
                            // one whose SKU matches the current pack.
                            for (Purchase purchase : purchases) {
                                Log.i(FUNNY_STICKERS, "is Acknowledged : " + purchase.isAcknowledged());
                                activity.onPurchaseVerified(purchase);
                            }
                        }
                    }
                }
            } else {
                Log.i(FUNNY_STICKERS, "Inside else case Item already purchased ");
                // Both flags are already true, so the pack is fetched with no billing call.
                activity.downloadPack(activity.stickerPack);
            }
        } else if (activity.stickerPack.identifier.equals("102")) {
            // Same flow as pack "201", with the "102" flags and the cartoonpack product.
            if (!activity.preferences.getBoolean("IN_APP_102_STICKERS_PREF_PURCHASED", false)) {
                Log.i(FUNNY_STICKERS, "Inside IN_APP_102_STICKERS_PREF_PURCHASED false");
                if (!activity.billingReady) {
                    Utils.showToast(activity, "Not ready to purchase, Please check your internet connection!");
                } else {
                    // The answer arrives at StickerPackSkuDetailsListener, as it does for pack
                    // "201".
                    activity.purchaseProduct("speedy.funnystickers.cartoonpack");
                }
            } else if (activity.preferences.getBoolean("IN_APP_102_STICKERS_PREF_PURCHASED", false)
                    && !activity.preferences.getBoolean("IN_APP_102_STICKERS_PREF_ACKNOWLEDGED", false)) {
                Log.i(FUNNY_STICKERS,
                        "Inside IN_APP_102_STICKERS_PREF_PURCHASED true && IN_APP_102_STICKERS_PREF_ACKNOWLEDGED false");
                if (!activity.billingReady) {
                    Utils.showToast(activity, "Not ready to purchase, Please try again!");
                } else {
                    Purchase.PurchasesResult purchasesResult = activity.billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    if (purchasesResult != null) {
                        List<Purchase> purchases = purchasesResult.getPurchasesList();
                        if (purchases != null) {
                            // As in the "201" branch, every owned in-app purchase is passed to
                            // onPurchaseVerified.
                            for (Purchase purchase : purchases) {
                                Log.i(FUNNY_STICKERS, "is Acknowledged : " + purchase.isAcknowledged());
                                activity.onPurchaseVerified(purchase);
                            }
                        }
                    }
                }
            } else {
                Log.i(FUNNY_STICKERS, "Inside else case Item already purchased ");
                // Both "102" flags are true, so the pack is fetched directly.
                activity.downloadPack(activity.stickerPack);
            }
        }
    }

    public static StickerAdapter getStickerAdapter(StickerPackDetailsActivity activity) {
        return activity.adapter;
    }

    public static View.OnClickListener getStickerListener(StickerPackDetailsActivity activity) {
        return activity.clickListener;
    }

    public static int getImageWidth(StickerPackDetailsActivity activity) {
        return activity.imageWidth;
    }

    public static StickerPack getStickerPack(StickerPackDetailsActivity activity) {
        return activity.stickerPack;
    }

    public static void publishStickerPack(StickerPackDetailsActivity activity, StickerPack stickerPack) {
        addPackToWhatsApp(activity, stickerPack);
    }

    public static void onPackUnlocked(StickerPackDetailsActivity activity, StickerPack stickerPack) {
        activity.downloadPack(stickerPack);
    }

    /**
     * Returns the pack it stores, so the caller can keep using it.
     */
    public static StickerPack setStickerPack(StickerPackDetailsActivity activity, StickerPack stickerPack) {
        activity.stickerPack = stickerPack;
        return stickerPack;
    }

    /**
     * Receives the result of PackCheckTask.
     */
    public static void setButtonsVisible(StickerPackDetailsActivity activity, Boolean isWhitelisted) {
        activity.updateButtonVisibility(isWhitelisted);
    }

    /**
     * Nothing is stored; the billing flow starts at once with these details.
     */
    public static void setSkuDetails(StickerPackDetailsActivity activity, SkuDetails skuDetails) {
        activity.launchBillingFlow(skuDetails);
    }

    public static StickerAdapter setStickerAdapter(StickerPackDetailsActivity activity, StickerAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    /**
     * Skips work when the count is unchanged. Example: with spanCount 0, a call with 4 sets four
     * columns and redraws; a second call with 4 does nothing.
     */
    public static void setColumnCount(StickerPackDetailsActivity activity, int spanCount) {
        if (activity.spanCount != spanCount) {
            activity.layoutManager.setSpanCount(spanCount);
            activity.spanCount = spanCount;
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    private void showDeleteConfirmation() {

        // The No and Yes buttons are handled by StickerPackDetailsDismissListener and
        // StickerPackDeleteListener, each given this activity.
        AlertDialog deleteConfirmDialog = new AlertDialog.Builder(this).setNegativeButton(R.string.labal_no, new StickerPackDetailsDismissListener(this)).setPositiveButton(R.string.labal_yes_delete, new StickerPackDeleteListener(this)).create();
        deleteConfirmDialog.setTitle(getString(R.string.labal_warning));
        deleteConfirmDialog.setMessage(getString(R.string.labal_sure_want_to_delete));
        deleteConfirmDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete menu appears only when the pack is stored locally.
        if (PackIdHelper.findPack(stickerPack.identifier) != null) {
            getMenuInflater().inflate(R.menu.sticker_detail_activity, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_deletepack:
                showDeleteConfirmation();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // After cancel, AsyncTask skips onPostExecute, so a stale result cannot change the buttons
        // of a paused screen.
        if (packCheckTask != null && !packCheckTask.isCancelled()) {
            packCheckTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task is needed on each resume because an AsyncTask instance can run only once.
        packCheckTask = new PackCheckTask(this);
        packCheckTask.execute(stickerPack);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Builds a one-item in-app SKU query; the result goes to StickerPackSkuDetailsListener, not to
     * this method's return value.
     */
    private String purchaseProduct(String productId) {
        String skuType = BillingClient.SkuType.INAPP;

        List<String> skuList = new ArrayList<> ();
        skuList.add(productId);

        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(skuType)
                .build();
        billingClient.querySkuDetailsAsync(skuDetailsParams, new StickerPackSkuDetailsListener(this));

        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result of the add-pack intent; on cancel, any validation error is only logged.
        if (requestCode == StickerPackDetailsActivity.ADD_PACK) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    final String validationError = data.getStringExtra("validation_error");
                    if (validationError != null) {
                        Log.i(FUNNY_STICKERS, "Validation failed:" + validationError);
                    }
                }
            }
        }

        // The extra is read before resultCode is checked. On success, the URI and shape go to
        // CreateOwnStickerActivity under request code 1000.
        if (requestCode == 203) {
            CropImageView.ActivityResult result = Utils.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                Uri resultUri = result.uri;

                Intent intent = new Intent(StickerPackDetailsActivity.this, CreateOwnStickerActivity.class);
                intent.putExtra("resultUri", resultUri.toString());
                intent.putExtra("Shape", result.shape);
                startActivityForResult(intent, 1000);

            } else if (resultCode == CropImageActivity.RESULT_ERROR) {
                Toast.makeText(StickerPackDetailsActivity.this, "Fail : " + result.error, Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {

            // The URI of the image returned by CreateOwnStickerActivity.
            Uri stickerAssetUri = data.getData();

            if (ContextCompat.checkSelfPermission(StickerPackDetailsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                if (localStickers) {

                    // Adds the image at stickerPosition; the adapter then redraws the grid.
                    stickerPack.addSticker(stickerAssetUri, this, stickerPosition);


                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    try {
                        // The image becomes the tray image, and the activity restarts with its
                        // same intent so the header reloads.
                        Uri path = Utils.createTrayImageUri(stickerAssetUri, stickerPack.identifier, "trayImage", this);
                        stickerPack.setTrayImageUri_local(path);

                        finish();
                        startActivity(getIntent());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        Toast.makeText(StickerPackDetailsActivity.this, "Fail : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                // The sticker is still added; if write permission is also missing, both storage
                // permissions are requested with code 1.
                stickerPack.addSticker(stickerAssetUri, this, stickerPosition);
                if (ContextCompat.checkSelfPermission(StickerPackDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(StickerPackDetailsActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }


        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result, read storage, is checked; when it is granted, the activity
            // restarts with its same intent.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                finish();
                startActivity(getIntent());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Acts only on PURCHASED purchases whose SKU matches the current pack. Example: packIdentifier
     * "102" with SKU funnypack1 writes nothing. The PURCHASED flag is saved at once, and the
     * acknowledgement result comes later to onAcknowledgePurchaseResponse.
     */
    private void onPurchaseVerified(final Purchase purchase) {
        final int purchaseState = purchase.getPurchaseState();
        switch (purchaseState) {
            case Purchase.PurchaseState.PURCHASED:
                if (packIdentifier.equals("201") && "speedy.funnystickers.funnypack1".equals(purchase.getSku())) {
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                    }

                    preferences.edit().putBoolean("IN_APP_201_STICKERS_PREF_PURCHASED", true).apply();
                }else if (packIdentifier.equals("102") && "speedy.funnystickers.cartoonpack".equals(purchase.getSku())) {
                    // acknowledge purchase
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                    }

                    preferences.edit().putBoolean("IN_APP_102_STICKERS_PREF_PURCHASED", true).apply();
                }

            // The PURCHASED case falls through to here, and this break only ends the switch.
            case Purchase.PurchaseState.PENDING:
                break;
            default:
                break;

        }
        // Logged for every purchase, whatever its state.
        Log.i(FUNNY_STICKERS,"Got a verified purchase: " + purchase);
    }

    /**
     * The outcome of the flow arrives at onPurchasesUpdated.
     */
    private void launchBillingFlow(SkuDetails skuDetails) {

        // An activity reference from which the billing flow will be launched.
        Activity activity = StickerPackDetailsActivity.this;

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();

        // Launch the billing flow
        billingClient.launchBillingFlow(activity, billingFlowParams);


    }

    /**
     * Static so any activity can send the pack. The authority extra has to match the content
     * provider that serves the pack files. The result comes back as request ADD_PACK, and if no
     * app handles the action a toast is shown.
     */
    public static void addPackToWhatsApp(Activity activity, StickerPack stickerPack) {

        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");

        intent.putExtra("sticker_pack_id", stickerPack.getIdentifier());
        intent.putExtra("sticker_pack_authority", "speedy.funnystickers.SpeedyGamesFunnyStickerContentProvider");
        intent.putExtra("sticker_pack_name", stickerPack.getName());
        try {
            activity.startActivityForResult(intent, StickerPackDetailsActivity.ADD_PACK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Request code that links addPackToWhatsApp to the ADD_PACK branch of onActivityResult.
     */
    public static final int ADD_PACK = 200;
    private final StickerPackLayoutListener onlayoutChangeListener = new StickerPackLayoutListener(this);
    private final RecyclerView.OnScrollListener scrollListener = new StickerPackDetailsScrollListener(this);

    /**
     * Checks in the background whether WhatsApp already has the pack and updates the buttons.
     */
    private static class PackCheckTask extends AsyncTask<StickerPack, Void, Boolean> {

        /**
         * A weak reference, so the running task does not keep a finished activity in memory.
         */
        private final WeakReference<StickerPackDetailsActivity> activityWeakReference;

        private PackCheckTask(StickerPackDetailsActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(StickerPack... stickerPacks) {
            // Only the first pack passed to execute is checked.
            StickerPack stickerPack = stickerPacks[0];
            StickerPackDetailsActivity activity = activityWeakReference.get();
            // The activity may have been collected while the task was waiting; the query needs it
            // as a Context.
            if (activity == null) {
                return false;
            }
            return WhatsAppHelper.isWhitelisted(activity, stickerPack.identifier);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            StickerPackDetailsActivity activity = activityWeakReference.get();
            if (activity != null) {
                // Runs on the main thread, so the button views can be changed here.
                StickerPackDetailsActivity.setButtonsVisible(activity, result);
            }
        }
    }


    /**
     * Exactly one of the add button and the already-added text is visible at a time.
     */
    private void updateButtonVisibility(Boolean isWhitelisted) {
        if (isWhitelisted) {
            addToWhatsAppButton.setVisibility(View.GONE);
            alreadyAddedText.setVisibility(View.VISIBLE);
        } else {
            addToWhatsAppButton.setVisibility(View.VISIBLE);
            alreadyAddedText.setVisibility(View.GONE);
        }
    }

    private void downloadPack(StickerPack stickerPackToDownload) {

        // The progress shown here is hidden by onStickersLoaded.
        StickerPackDetailsActivity.this.showProgress("Downloading sticker pack");

        // The downloader starts from the pack's tray image URL path and reports back through
        // StickerPackDownloadCallback.
        StickerDownloader stickerDownloader = new StickerDownloader(StickerPackDetailsActivity.this, stickerPackToDownload.getTrayImageUrlPath(), new StickerPackDownloadCallback(StickerPackDetailsActivity.this, stickerPackToDownload));
        stickerDownloader.execute();
    }



    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        Log.i(FUNNY_STICKERS, "on Purchase Updated : "+billingResult.getResponseCode());

        int responseCode = billingResult.getResponseCode();
        // A successful result with a purchase list sends each purchase through the same
        // verification used by launchPurchase.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                onPurchaseVerified(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

            Log.i(FUNNY_STICKERS, "User has cancelled the payment");

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            if(packIdentifier.equals("201")){
                preferences.edit().putBoolean("IN_APP_201_STICKERS_PREF_PURCHASED", true).apply();
                preferences.edit().putBoolean("IN_APP_201_STICKERS_PREF_ACKNOWLEDGED", true).apply();
                downloadPack(stickerPack);
            }else if(packIdentifier.equals("102")) {
                preferences.edit().putBoolean("IN_APP_102_STICKERS_PREF_PURCHASED", true).apply();
                preferences.edit().putBoolean("IN_APP_102_STICKERS_PREF_ACKNOWLEDGED", true).apply();
                downloadPack(stickerPack);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR){
            Utils.showToast(StickerPackDetailsActivity.this, "Please Try again!");
        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
          Utils.showToast(StickerPackDetailsActivity.this, "Network Connection is down, Please Try again!");
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

        Log.i( FUNNY_STICKERS, "onAcknowledgePurchaseResponse : "+billingResult.getResponseCode());

        // Only an OK result sets the ACKNOWLEDGED flag; any other result leaves it false, so the
        // next tap goes back through the re-verification branch.
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
             if(packIdentifier.equals("201")){
                 SharedPreferences.Editor editor = preferences.edit();
                 editor.putBoolean("IN_APP_201_STICKERS_PREF_ACKNOWLEDGED", true);
                 // commit writes the flag synchronously, so it is saved before the thank-you toast
                 // appears.
                 editor.commit();
                 Utils.showToast(StickerPackDetailsActivity.this,"Thank you for Purchasing, Now you can download the sticker pack. Cheers!");
             }else if(packIdentifier.equals("102")) {

                 SharedPreferences.Editor editor = preferences.edit();
                 editor.putBoolean("IN_APP_102_STICKERS_PREF_ACKNOWLEDGED", true);
                 editor.commit();
                 Utils.showToast(StickerPackDetailsActivity.this,"Thank you for Purchasing, Now you can download the sticker pack. Cheers!");
             }
        }
    }

}
