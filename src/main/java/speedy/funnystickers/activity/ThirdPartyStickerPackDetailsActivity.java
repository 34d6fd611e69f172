/*
 * Shows one sticker pack as a grid under its name, publisher and tray image; tapping a sticker
 * loads it through Glide as a bitmap, writes it as a JPEG to external storage and offers it
 * through a share chooser. Packs with identifier "201" or "102" are sold as in-app products, and
 * their state lives in default SharedPreferences as one PURCHASED and one ACKNOWLEDGED flag per
 * pack. A purchase runs checkPurchaseState, then purchaseProduct's asynchronous SKU query,
 * launchBillingFlow, onPurchasesUpdated, onPurchaseVerified and finally
 * onAcknowledgePurchaseResponse. Static helpers give listener objects built with this activity
 * access to its fields and steps, and billingReady is written only through setBillingReady.
 */
package speedy.funnystickers.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import app.base.BaseActivity;
import app.listeners.BillingStateListener;
import app.listeners.ThirdPartyBitmapTarget;
import app.listeners.ThirdPartyLayoutListener;
import app.listeners.ThirdPartySkuDetailsListener;
import app.listeners.ThirdPartyStickerPackDetailsScrollListener;
import app.stickers.purchases.StickerPurchaseListener;
import app.stickers.PackIdHelper;
import app.stickers.adapter.StickerAdapter;
import app.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import speedy.funnystickers.R;
import speedy.funnystickers.model.Sticker;
import speedy.funnystickers.model.StickerPack;

public class ThirdPartyStickerPackDetailsActivity extends BaseActivity implements View.OnClickListener, StickerPurchaseListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * True by default; it is overwritten only when no "DetailStickersList" extra is present, and
     * then a missing "show_up_button" extra gives false. It chooses both the up arrow and the
     * action bar title.
     */
    public boolean showUpButton = true;
    /**
     * Starts at 0 while the grid is built with 3 columns, so the first setColumnCount call with
     * any positive count always applies it.
     */
    int spanCount;
    RecyclerView stickerList;
    View divider;
    int listWidth;
    private StickerPack stickerPack;
    /**
     * Holds the position of the last tapped sticker across the billing round trip, so the
     * already-owned and already-purchased paths can show that sticker without another tap.
     */
    private int stickerPosition;
    /**
     * Copied from the pack in onCreate; the billing callbacks use it to pick which pack's
     * preference keys to write.
     */
    private String packIdentifier = "";
    private View.OnClickListener clickListener;
    private BillingClient billingClient;
    private boolean billingReady;
    private StickerAdapter adapter;
    private GridLayoutManager layoutManager;
    private SharedPreferences preferences;

    private final RecyclerView.OnScrollListener scrollListener;
    private final ThirdPartyLayoutListener layoutListener;

    public ThirdPartyStickerPackDetailsActivity() {
        // The layout listener is registered on the sticker list in onCreate.
        layoutListener = new ThirdPartyLayoutListener(this);
        scrollListener = new ThirdPartyStickerPackDetailsScrollListener(this);
    }

    /**
     * Stores the flag and returns it; checkPurchaseState refuses purchase work with a toast while
     * it is false.
     */
    public static boolean setBillingReady(ThirdPartyStickerPackDetailsActivity activity, boolean ready) {
        activity.billingReady = ready;
        return ready;
    }

    public static View getScrollToTopView(ThirdPartyStickerPackDetailsActivity activity) {
        return activity.divider;
    }

    public static RecyclerView getRecyclerView(ThirdPartyStickerPackDetailsActivity activity) {
        return activity.stickerList;
    }

    public static void onBitmapLoaded(ThirdPartyStickerPackDetailsActivity activity, Bitmap bitmap) {
        activity.shareBitmap(bitmap);
    }

    public static void onSkuDetailsLoaded(ThirdPartyStickerPackDetailsActivity activity, SkuDetails skuDetails) {
        activity.launchBillingFlow(skuDetails);
    }

    /**
     * Skips unchanged counts so repeated calls with the same width don't redraw the whole grid.
     * The adapter check covers a call made before the adapter is set.
     */
    public static void setColumnCount(ThirdPartyStickerPackDetailsActivity activity, int spanCount) {
        if (activity.spanCount != spanCount) {
            activity.layoutManager.setSpanCount(spanCount);
            activity.spanCount = spanCount;
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The preview's tag must hold an Integer position, since the cast unboxes it.
        if (view.getId() == R.id.sticker_preview) {
            stickerPosition = (int) view.getTag();
            // Stickers in the two paid packs are shown directly once the PURCHASED flag is set,
            // even if acknowledgement is still pending; otherwise, from here, only
            // checkPurchaseState's not-yet-purchased branch is reached.
            if (stickerPack.identifier.equals("201")) {

                if (!preferences.getBoolean("IN_APP_201_STICKERS_PREF_PURCHASED", false)) {
                    checkPurchaseState();
                } else {
                    showSticker(stickerPosition);
                }

            } else if (stickerPack.identifier.equals("102")) {
                if (!preferences.getBoolean("IN_APP_102_STICKERS_PREF_PURCHASED", false)) {
                    checkPurchaseState();
                } else {
                    showSticker(stickerPosition);
                }
            } else {
                showSticker(stickerPosition);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_party_sticker_pack_details);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        clickListener = this;
        EditText packNameView = findViewById(R.id.third_party_pack_name);
        EditText authorView = findViewById(R.id.third_party_author);
        ImageView trayImageView = findViewById(R.id.third_party_tray_image);

        listWidth = Utils.getScreenWidth(this);
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        // When the JSON extra is present, a pack already known to PackIdHelper under the same
        // identifier replaces the parsed copy; otherwise the parsed pack is used as is.
        if (getIntent().hasExtra("DetailStickersList")) {
            String stickerData = getIntent().getStringExtra("DetailStickersList");
            Log.i("ThirdPartyStickerPackDetails", "json data : " + stickerData);
            Gson gson = new Gson();
            StickerPack detailStickerPack = gson.fromJson(stickerData, StickerPack.class);
            if (PackIdHelper.findPack(detailStickerPack.identifier) == null) {
                stickerPack = detailStickerPack;
            } else {
                stickerPack = PackIdHelper.findPack(detailStickerPack.identifier);
            }
        } else {
            showUpButton = getIntent().getBooleanExtra("show_up_button", false);
            // Without the JSON extra the pack must be known to PackIdHelper by the "sticker_pack"
            // identifier, since its fields are read below.
            stickerPack = PackIdHelper.findPack(getIntent().getStringExtra("sticker_pack"));
        }

        // Three columns to start; setColumnCount changes this later.
        layoutManager = new GridLayoutManager(this, 3);
        stickerList = findViewById(R.id.third_party_sticker_list);
        stickerList.setLayoutManager(layoutManager);
        stickerList.addOnScrollListener(scrollListener);
        stickerList.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        divider = findViewById(R.id.third_party_divider);

        if (adapter == null) {
            // The screen width is passed so the adapter can size cells before the list has been
            // measured.
            adapter = new StickerAdapter(getLayoutInflater(), R.drawable.sticker_error, getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_relative_layout_size), getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding), stickerPack, clickListener, getApplicationContext(), listWidth);
            stickerList.setAdapter(adapter);
        }
        packNameView.setText(stickerPack.name);
        authorView.setText(stickerPack.publisher);
        Utils.getRequestManager(this).load(stickerPack.getTrayImageUri()).into(trayImageView);
        // Read here so billing callbacks, which may arrive after the pack is replaced, use the
        // identifier of the pack shown at creation.
        packIdentifier = stickerPack.identifier;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showUpButton);
            getSupportActionBar().setTitle(showUpButton ? R.string.title_activity_sticker_pack_details_multiple_pack : R.string.app_name);
        }
        BillingClient.Builder clientBuilder = BillingClient.newBuilder(this);
        // The Play Billing library requires pending purchases to be enabled before build;
        // setListener routes flow results to onPurchasesUpdated.
        clientBuilder.enablePendingPurchases();
        clientBuilder.setListener(this);
        billingClient = clientBuilder.build();
        // Connection is asynchronous; purchases are refused until billingReady becomes true.
        billingClient.startConnection(new BillingStateListener(this));
    }

    /**
     * For each paid pack, one of three branches runs. If it is not purchased, a billing flow
     * starts for its product id. If it is purchased but not acknowledged, the owned in-app
     * purchases are read again and each goes through onPurchaseVerified, which acknowledges what
     * is still unacknowledged. If both flags are set, the remembered sticker is shown. Any other
     * identifier does nothing.
     */
    public final void checkPurchaseState() {
        if (stickerPack.identifier.equals("201")) {
            if (!preferences.getBoolean("IN_APP_201_STICKERS_PREF_PURCHASED", false)) {
                Log.i("ThirdPartyStickerPackDetails", "Inside IN_APP_201_STICKERS_PREF_PURCHASED false");
                if (!billingReady) {
                    Utils.showToast(this, "Not ready to purchase, Please check your internet connection!");

                    return;
                }
                purchaseProduct("speedy.funnystickers.funnypack1");
            } else if (preferences.getBoolean("IN_APP_201_STICKERS_PREF_PURCHASED", false) && !preferences.getBoolean("IN_APP_201_STICKERS_PREF_ACKNOWLEDGED", false)) {
                Log.i("ThirdPartyStickerPackDetails", "Inside IN_APP_201_STICKERS_PREF_PURCHASED true && IN_APP_201_STICKERS_PREF_ACKNOWLEDGED false");
                if (!billingReady) {
                    Utils.showToast(this, "Not ready to purchase, Please try again!");
                    return;
                }
                // Reads the billing client's locally cached purchases synchronously rather than
                // making a network request.
                Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                if (result != null) {
                    List<Purchase> purchases = result.getPurchasesList();
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {
                            Log.i("ThirdPartyStickerPackDetails", "is Acknowledged : " + purchase.isAcknowledged());
                            onPurchaseVerified(purchase);
                        }
                    }
                }

            } else {
                Log.i("ThirdPartyStickerPackDetails", "Inside else case Item already purchased ");
                showSticker(stickerPosition);
            }
        } else if (stickerPack.identifier.equals("102")) {
            if (!preferences.getBoolean("IN_APP_102_STICKERS_PREF_PURCHASED", false)) {
                Log.i("ThirdPartyStickerPackDetails", "Inside IN_APP_102_STICKERS_PREF_PURCHASED false");
                if (!billingReady) {
                    Utils.showToast(this, "Not ready to purchase, Please check your internet connection!");
                    return;
                }
                purchaseProduct("speedy.funnystickers.cartoonpack");
            } else if (preferences.getBoolean("IN_APP_102_STICKERS_PREF_PURCHASED", false) && !preferences.getBoolean("IN_APP_102_STICKERS_PREF_ACKNOWLEDGED", false)) {
                Log.i("ThirdPartyStickerPackDetails", "Inside IN_APP_102_STICKERS_PREF_PURCHASED true && IN_APP_102_STICKERS_PREF_ACKNOWLEDGED false");
                if (!billingReady) {
                    Utils.showToast(this, "Not ready to purchase, Please try again!");
                    return;
                }
                Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                if (result != null) {
                    List<Purchase> purchases = result.getPurchasesList();
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {
                            Log.i("ThirdPartyStickerPackDetails", "is Acknowledged : " + purchase.isAcknowledged());
                            onPurchaseVerified(purchase);
                        }
                    }
                }
            } else {
                Log.i("ThirdPartyStickerPackDetails", "Inside else case Item already purchased ");
                showSticker(stickerPosition);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The detail menu is offered only for packs that PackIdHelper knows.
        if (PackIdHelper.findPack(stickerPack.identifier) != null) {
            getMenuInflater().inflate(R.menu.sticker_detail_activity, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        Log.i("ThirdPartyStickerPackDetails", "on Purchase Updated : " + billingResult.getResponseCode());

        // Only an OK result with a list reaches verification; any response code not matched below
        // is only logged above.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                onPurchaseVerified(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i("ThirdPartyStickerPackDetails", "User has cancelled the payment");

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // When Play reports the item as already owned, both flags are set directly without
            // calling acknowledge, and the sticker tapped before buying is shown.
            if (packIdentifier.equals("201")) {
                preferences.edit().putBoolean("IN_APP_201_STICKERS_PREF_PURCHASED", true).apply();
                preferences.edit().putBoolean("IN_APP_201_STICKERS_PREF_ACKNOWLEDGED", true).apply();
                showSticker(stickerPosition);
            } else if (packIdentifier.equals("102")) {
                preferences.edit().putBoolean("IN_APP_102_STICKERS_PREF_PURCHASED", true).apply();
                preferences.edit().putBoolean("IN_APP_102_STICKERS_PREF_ACKNOWLEDGED", true).apply();
                showSticker(stickerPosition);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
            Utils.showToast(this, "Please Try again!");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
            Utils.showToast(this, "Network Connection is down, Please Try again!");
        }
    }

    /**
     * Any purchase state other than PENDING counts as bought; a pending purchase writes no flags
     * and is only logged. The flag written is chosen by packIdentifier, not by the purchase's
     * product. The PURCHASED flag is set at once, while ACKNOWLEDGED waits for
     * onAcknowledgePurchaseResponse.
     */
    public final void onPurchaseVerified(Purchase purchase) {
        boolean isPurchased = true;
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
            isPurchased = true;
        } else {
            isPurchased = false;
        }
        if (isPurchased) {
            if (packIdentifier.equals("201")) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams.Builder purchaseAcknowledgeParamsBuilder = AcknowledgePurchaseParams.newBuilder();
                    String purchaseToken = purchase.getPurchaseToken();
                    purchaseAcknowledgeParamsBuilder.setPurchaseToken(purchaseToken);
                    AcknowledgePurchaseParams acknowledgePurchaseParams = purchaseAcknowledgeParamsBuilder.build();
                    // The response arrives in onAcknowledgePurchaseResponse because this activity
                    // is passed as the listener.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                }
                preferences.edit().putBoolean("IN_APP_201_STICKERS_PREF_PURCHASED", true).apply();
            } else if (packIdentifier.equals("102")) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams.Builder purchaseAcknowledgeParamsBuilder = AcknowledgePurchaseParams.newBuilder();
                    String purchaseToken = purchase.getPurchaseToken();
                    purchaseAcknowledgeParamsBuilder.setPurchaseToken(purchaseToken);
                    AcknowledgePurchaseParams acknowledgePurchaseParams = purchaseAcknowledgeParamsBuilder.build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                }
                preferences.edit().putBoolean("IN_APP_102_STICKERS_PREF_PURCHASED", true).apply();
            }
        }
        Log.i("ThirdPartyStickerPackDetails", "Got a verified purchase: " + purchase);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.i("ThirdPartyStickerPackDetails", "onAcknowledgePurchaseResponse : " + billingResult.getResponseCode());

        // On any non-OK response the ACKNOWLEDGED flag stays false, so the next checkPurchaseState
        // takes the re-acknowledge branch again.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (packIdentifier.equals("201")) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("IN_APP_201_STICKERS_PREF_ACKNOWLEDGED", true);
                // commit writes synchronously, unlike the apply calls used elsewhere, so the flag
                // is on disk before the thank-you toast.
                editor.commit();
                Utils.showToast(this, "Thank you for Purchasing, Now you can download the sticker pack. Cheers!");
            } else if (packIdentifier.equals("102")) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("IN_APP_102_STICKERS_PREF_ACKNOWLEDGED", true);
                editor.commit();
                Utils.showToast(this, "Thank you for Purchasing, Now you can download the sticker pack. Cheers!");
            }
        }
    }

    /**
     * Queries SKU details for the one product id asynchronously and always returns null; the
     * details reach ThirdPartySkuDetailsListener, and onSkuDetailsLoaded is the entry that turns
     * them into a billing flow.
     */
    public final String purchaseProduct(String productId) {

        List<String> product = new ArrayList<>();
        product.add(productId);
        ArrayList<String> productIds = new ArrayList<>(product);
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(productIds).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, new ThirdPartySkuDetailsListener(this));
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public final void launchBillingFlow(SkuDetails skuDetails) {
        // The flow's result comes back through onPurchasesUpdated, registered with setListener in
        // onCreate.
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        billingClient.launchBillingFlow(this, flowParams);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public final void shareBitmap(Bitmap sharingBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail; the whole JPEG is held in memory before it is
        // written.
        sharingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // The hidden folder in the external storage root is deleted if present and then recreated
        // before each share.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + ".FunnyStickers");
        if (file.exists()) {
            file.delete();
        }
        file.mkdirs();
        // Math.random() in the name gives each share its own file, such as sticker0.48213.jpeg.
        File imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + ".FunnyStickers" + File.separator + "sticker" + Math.random() + ".jpeg");
        try {
            imageFile.createNewFile();
            // try-with-resources closes the stream even when the write fails.
            try (FileOutputStream fo = new FileOutputStream(imageFile)) {
                fo.write(bytes.toByteArray());
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            // A missing or cut file is not shared.
            Toast.makeText(this, "Fail : " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/jpeg");
        // The authority must match a FileProvider declared in the manifest whose paths cover this
        // folder, or getUriForFile throws IllegalArgumentException.
        Uri screenshotUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imageFile);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        sharingIntent.setType("image/jpeg");
        startActivity(Intent.createChooser(sharingIntent, "Share with:"));
    }

    /**
     * The position must be valid for the pack. Glide loads the sticker as a bitmap into
     * ThirdPartyBitmapTarget, and onBitmapLoaded is the entry that hands such a bitmap to
     * shareBitmap.
     */
    public final void showSticker(int pos) {
        Sticker sticker = stickerPack.getSticker(pos);
        Log.i("ThirdPartyStickerPackDetails", "Selected position : " + pos + " url : " + sticker.getUrlPath());

        Glide.with(this).asBitmap().load(sticker.getUriAsUri()).into(new ThirdPartyBitmapTarget(this));
    }
}
