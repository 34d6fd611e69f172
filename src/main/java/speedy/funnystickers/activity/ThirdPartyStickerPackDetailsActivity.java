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

import c.a.a.a.B;
import c.a.a.a.D;
import c.a.a.a.E;
import c.a.a.a.F;
import c.a.a.a.G;
import c.a.a.a.b_2;
import c.a.a.a.c_2;
import c.a.a.a.g_2;
import c.a.a.a.z;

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
import shared.ui.utils.UiHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import speedy.funnystickers.R;
import speedy.funnystickers.model.Sticker;
import speedy.funnystickers.model.StickerPack;
import speedy.funnystickers.view.StyledEditText;

public class ThirdPartyStickerPackDetailsActivity extends BaseActivity implements View.OnClickListener, StickerPurchaseListener, E, c_2 {
    public boolean showUpButton = true;
    int spanCount;
    RecyclerView stickerList;
    View divider;
    int tileSize;
    private StickerPack stickerPack;
    private int stickerPosition;
    private String packIdentifier = "";
    private View.OnClickListener clickListener;
    private g_2 billingClient;
    private boolean billingReady;
    private StickerAdapter adapter;
    private GridLayoutManager layoutManager;
    private SharedPreferences preferences;

    private final RecyclerView.n scrollListener;

    public ThirdPartyStickerPackDetailsActivity() {
        // The layout listener is created but not stored.
        new ThirdPartyLayoutListener(this);
        scrollListener = new ThirdPartyStickerPackDetailsScrollListener(this);
    }

    public static boolean setBillingReady(ThirdPartyStickerPackDetailsActivity activity, boolean ready) {
        activity.billingReady = ready;
        return ready;
    }

    public static View getDivider(ThirdPartyStickerPackDetailsActivity activity) {
        return activity.divider;
    }

    public static RecyclerView getStickerList(ThirdPartyStickerPackDetailsActivity activity) {
        return activity.stickerList;
    }

    public static void shareSticker(ThirdPartyStickerPackDetailsActivity activity, Bitmap bitmap) {
        activity.shareBitmap(bitmap);
    }

    public static void startPurchaseFlow(ThirdPartyStickerPackDetailsActivity activity, F skuDetails) {
        activity.launchBillingFlow(skuDetails);
    }

    public static void setSpanCount(ThirdPartyStickerPackDetailsActivity activity, int spanCount) {
        if (activity.spanCount != spanCount) {
            activity.layoutManager.k(spanCount);
            activity.spanCount = spanCount;
            if (activity.adapter != null) {
                activity.adapter.a_5.a();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sticker_preview) {
            stickerPosition = (int) view.getTag();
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
        StyledEditText styledPackNameView = (StyledEditText) findViewById(R.id.third_party_pack_name);
        StyledEditText styledAuthorView = (StyledEditText) findViewById(R.id.third_party_author);
        EditText packNameView = findViewById(R.id.third_party_pack_name);
        EditText authorView = findViewById(R.id.third_party_author);
        ImageView trayImageView = findViewById(R.id.third_party_tray_image);

        tileSize = UiHelper.getTileSize(this);
        AdView adView = findViewById(R.id.adView);
        adView.a(new c.d.b.a.a.c_2.a_2().a());

        if (getIntent().hasExtra("DetailStickersList")) {
            String stickerData = getIntent().getStringExtra("DetailStickersList");
            Log.i("ThirdPartyStickerPackDetails", "json data : " + stickerData);
            Gson gson = new Gson();
            StickerPack stickyPack = gson.fromJson(stickerData, StickerPack.class);
            if (PackIdHelper.findPack(stickyPack.identifier) == null) {
                stickerPack = stickyPack;
            } else {
                stickerPack = PackIdHelper.findPack(stickyPack.identifier);
            }
        } else {
            showUpButton = getIntent().getBooleanExtra("show_up_button", false);
            stickerPack = PackIdHelper.findPack(getIntent().getStringExtra("sticker_pack"));
        }

        layoutManager = new GridLayoutManager(this, 3);
        stickerList = findViewById(R.id.third_party_sticker_list);
        stickerList.setLayoutManager(layoutManager);
        stickerList.a(scrollListener);
        divider = findViewById(R.id.third_party_divider);

        if (adapter == null) {
            adapter = new StickerAdapter(getLayoutInflater(), R.drawable.sticker_error, getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_relative_layout_size), getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding), stickerPack, clickListener, getApplicationContext(), tileSize);
            stickerList.setAdapter(adapter);
        }
        packNameView.setText(stickerPack.name);
        authorView.setText(stickerPack.publisher);
        UiHelper.with(this).a(stickerPack.getTrayImageUri()).a(trayImageView);
        packIdentifier = stickerPack.identifier;
        if (j() != null) {
            j().c(showUpButton);
            j().b(showUpButton ? R.string.title_activity_sticker_pack_details_multiple_pack : R.string.app_name);
        }
        g_2.a_2 clientBuilder = g_2.a(this);
        clientBuilder.b();
        clientBuilder.a(this);
        billingClient = clientBuilder.a();
        billingClient.a(new BillingStateListener(this));
    }

    public final void checkPurchaseState() {
        if (stickerPack.identifier.equals("201")) {
            if (!preferences.getBoolean("IN_APP_201_STICKERS_PREF_PURCHASED", false)) {
                Log.i("ThirdPartyStickerPackDetails", "Inside IN_APP_201_STICKERS_PREF_PURCHASED false");
                if (!billingReady) {
                    UiHelper.showToast(this, "Not ready to purchase, Please check your internet connection!");

                    return;
                }
                purchaseProduct("speedy.funnystickers.funnypack1");
            } else if (preferences.getBoolean("IN_APP_201_STICKERS_PREF_PURCHASED", false) && !preferences.getBoolean("IN_APP_201_STICKERS_PREF_ACKNOWLEDGED", false)) {
                Log.i("ThirdPartyStickerPackDetails", "Inside IN_APP_201_STICKERS_PREF_PURCHASED true && IN_APP_201_STICKERS_PREF_ACKNOWLEDGED false");
                if (!billingReady) {
                    UiHelper.showToast(this, "Not ready to purchase, Please try again!");
                    return;
                }
                D.a_2 result = billingClient.a("inapp");
                if (result != null) {
                    List<D> purchases = result.a;
                    if (purchases != null) {
                        for (D purchase : purchases) {
                            Log.i("ThirdPartyStickerPackDetails", "is Acknowledged : " + purchase.b());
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
                    UiHelper.showToast(this, "Not ready to purchase, Please check your internet connection!");
                    return;
                }
                purchaseProduct("speedy.funnystickers.cartoonpack");
            } else if (preferences.getBoolean("IN_APP_102_STICKERS_PREF_PURCHASED", false) && !preferences.getBoolean("IN_APP_102_STICKERS_PREF_ACKNOWLEDGED", false)) {
                Log.i("ThirdPartyStickerPackDetails", "Inside IN_APP_102_STICKERS_PREF_PURCHASED true && IN_APP_102_STICKERS_PREF_ACKNOWLEDGED false");
                if (!billingReady) {
                    UiHelper.showToast(this, "Not ready to purchase, Please try again!");
                    return;
                }
                D.a_2 result = billingClient.a("inapp");
                if (result != null) {
                    List<D> purchases = result.a;
                    if (purchases != null) {
                        for (D purchase : purchases) {
                            Log.i("ThirdPartyStickerPackDetails", "is Acknowledged : " + purchase.b());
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
        if (PackIdHelper.findPack(stickerPack.identifier) != null) {
            getMenuInflater().inflate(R.menu.sticker_detail_activity, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void a(B billingResult, List<D> purchases) {

        Log.i("ThirdPartyStickerPackDetails", "on Purchase Updated : " + billingResult.a);

        if (billingResult.a == 0 && purchases != null) {
            for (D purchase : purchases) {
                onPurchaseVerified(purchase);
            }
        } else if (billingResult.a == 1) {
            Log.i("ThirdPartyStickerPackDetails", "User has cancelled the payment");

        } else if (billingResult.a == 7) {
            if (packIdentifier.equals("201")) {
                preferences.edit().putBoolean("IN_APP_201_STICKERS_PREF_PURCHASED", true).apply();
                preferences.edit().putBoolean("IN_APP_201_STICKERS_PREF_ACKNOWLEDGED", true).apply();
                showSticker(stickerPosition);
            } else if (packIdentifier.equals("102")) {
                preferences.edit().putBoolean("IN_APP_102_STICKERS_PREF_PURCHASED", true).apply();
                preferences.edit().putBoolean("IN_APP_102_STICKERS_PREF_ACKNOWLEDGED", true).apply();
                showSticker(stickerPosition);
            }
        } else if (billingResult.a == 6) {
            UiHelper.showToast(this, "Please Try again!");
        } else if (billingResult.a == 2) {
            UiHelper.showToast(this, "Network Connection is down, Please Try again!");
        }
    }

    public final void onPurchaseVerified(D purchase) {
        boolean isPurchased = true;
        if (purchase.c_4.optInt("purchaseState", 1) != 4) {
            isPurchased = true;
        } else {
            isPurchased = false;
        }
        if (isPurchased) {
            if (packIdentifier.equals("201")) {
                if (!purchase.b()) {
                    b_2.a_2 purchaseAcknowledgeParamsBuilder = b_2.b();
                    String purchaseToken = purchase.a();
                    purchaseAcknowledgeParamsBuilder.b = purchaseToken;
                    b_2 acknowledgePurchaseParams = purchaseAcknowledgeParamsBuilder.a();
                    billingClient.a(acknowledgePurchaseParams, this);
                }
                preferences.edit().putBoolean("IN_APP_201_STICKERS_PREF_PURCHASED", true).apply();
            } else if (packIdentifier.equals("102")) {
                if (!purchase.b()) {
                    b_2.a_2 purchaseAcknowledgeParamsBuilder = b_2.b();
                    String purchaseToken = purchase.a();
                    purchaseAcknowledgeParamsBuilder.b = purchaseToken;
                    b_2 acknowledgePurchaseParams = purchaseAcknowledgeParamsBuilder.a();
                    billingClient.a(acknowledgePurchaseParams, this);
                }
                preferences.edit().putBoolean("IN_APP_102_STICKERS_PREF_PURCHASED", true).apply();
            }
        }
        Log.i("ThirdPartyStickerPackDetails", "Got a verified purchase: " + purchase);
    }

    @Override
    public void a(B billingResult) {
        Log.i("ThirdPartyStickerPackDetails", "onAcknowledgePurchaseResponse : " + billingResult.a);

        if (billingResult.a == 0) {
            if (packIdentifier.equals("201")) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("IN_APP_201_STICKERS_PREF_ACKNOWLEDGED", true);
                editor.commit();
                UiHelper.showToast(this, "Thank you for Purchasing, Now you can download the sticker pack. Cheers!");
            } else if (packIdentifier.equals("102")) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("IN_APP_102_STICKERS_PREF_ACKNOWLEDGED", true);
                editor.commit();
                UiHelper.showToast(this, "Thank you for Purchasing, Now you can download the sticker pack. Cheers!");
            }
        }
    }

    public final String purchaseProduct(String productId) {

        List<String> product = new ArrayList<>();
        product.add(productId);
        ArrayList<String> productIds = new ArrayList<>(product);
        G params = new G();
        params.a = "inapp";
        params.b = productIds;
        billingClient.a(params, new ThirdPartySkuDetailsListener(this));
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    public final void launchBillingFlow(F skuDetails) {
        z flowParams = new z();
        flowParams.a = skuDetails;
        flowParams.b = null;
        flowParams.c = null;
        flowParams.d = false;
        flowParams.e = 0;
        flowParams.f = null;
        billingClient.a(this, flowParams);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public final void shareBitmap(Bitmap sharingBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        sharingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + ".FunnyStickers");
        if (file.exists()) {
            file.delete();
        }
        file.mkdirs();
        File imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + ".FunnyStickers" + File.separator + "sticker" + Math.random() + ".jpeg");
        FileOutputStream fo;
        try {
            imageFile.createNewFile();
            fo = new FileOutputStream(imageFile);
            fo.write(bytes.toByteArray());
            fo.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/jpeg");
        FileProvider.b_2 pathStrategy = (FileProvider.b_2) FileProvider.a(this, getApplicationContext().getPackageName() + ".provider");
        String canonicalPath;
        try {
            canonicalPath = imageFile.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + imageFile);
        }
        // Pick the configured root with the longest path that contains the file
        Map.Entry<String, File> matchedRoot = null;
        for (Map.Entry<String, File> root : pathStrategy.b.entrySet()) {
            String rootPath = root.getValue().getPath();
            if (canonicalPath.startsWith(rootPath)
                    && (matchedRoot == null || rootPath.length() > matchedRoot.getValue().getPath().length())) {
                matchedRoot = root;
            }
        }
        if (matchedRoot == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + canonicalPath);
        }
        String matchedRootPath = matchedRoot.getValue().getPath();
        String relativePath = matchedRootPath.endsWith("/") ? canonicalPath.substring(matchedRootPath.length())
                : canonicalPath.substring(matchedRootPath.length() + 1);
        String encodedPath = Uri.encode(matchedRoot.getKey()) + "/" + Uri.encode(relativePath, "/");
        Uri screenshotUri = new Uri.Builder().scheme("content").authority(pathStrategy.a).encodedPath(encodedPath).build();
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        sharingIntent.setType("image/jpeg");
        startActivity(Intent.createChooser(sharingIntent, "Share with:"));
    }

    public final void showSticker(int pos) {
        Sticker sticker = stickerPack.getSticker(pos);
        Log.i("ThirdPartyStickerPackDetails", "Selected position : " + pos + " url : " + sticker.getUrlPath());

        c.b.a.e_2.a(this).b().a(sticker.getUriAsUri()).a(new ThirdPartyBitmapTarget(this));
    }
}
