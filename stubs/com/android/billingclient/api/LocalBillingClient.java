// Part of the Play Billing stand-in: the BillingClient that BillingClient.Builder builds. Answers are posted on the
// main thread, as the real client delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

final class LocalBillingClient extends BillingClient {

    // Stand-in price shown for every product.
    private static final String PRICE = "$0.99";

    // The recorded purchases of each application, as the fields of their JSON.
    private static final Map<Context, List<Map<String, Object>>> PURCHASES = new WeakHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context application;
    private final PurchasesUpdatedListener purchasesListener;

    LocalBillingClient(Context application, PurchasesUpdatedListener purchasesListener) {
        this.application = application;
        this.purchasesListener = purchasesListener;
    }

    static void recordPurchase(Context application, String sku) {
        Map<String, Object> purchase = new HashMap<>();
        purchase.put("productId", sku);
        purchase.put("purchaseToken", UUID.randomUUID().toString());
        purchase.put("purchaseState", Purchase.PurchaseState.PURCHASED);
        purchase.put("acknowledged", false);
        purchasesOf(application).add(purchase);
    }

    private static List<Map<String, Object>> purchasesOf(Context application) {
        List<Map<String, Object>> purchases = PURCHASES.get(application);
        if (purchases == null) {
            purchases = new ArrayList<>();
            PURCHASES.put(application, purchases);
        }
        return purchases;
    }

    @Override
    public void startConnection(final BillingClientStateListener listener) {
        // Always reports OK on the next main-thread turn, binding no service; Play Billing can
        // answer with an error or later disconnect.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        // Every requested SKU gets details with one fixed price, whether or not such a product
        // exists; Play Billing returns only existing products.
        for (String sku : params.getSkusList()) {
            Map<String, Object> fields = new HashMap<>();
            fields.put("productId", sku);
            fields.put("type", params.getSkuType());
            fields.put("price", PRICE);
            try {
                details.add(new SkuDetails(new JSONObject(fields).toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
            }
        });
    }

    // Nobody pays here: the flow ends as if the user cancelled it, unless a test recorded the product as owned.
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int code = owns(params.getSkuDetails().getSku())
                ? BillingResponseCode.ITEM_ALREADY_OWNED : BillingResponseCode.USER_CANCELED;
        // No purchase screen is shown; the listener gets only the code, with a null purchase list.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesListener.onPurchasesUpdated(new BillingResult(code), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        // The skuType argument is ignored: all recorded purchases come back.
        for (Map<String, Object> fields : purchasesOf(application)) {
            try {
                purchases.add(new Purchase(new JSONObject(fields).toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return new Purchase.PurchasesResult(purchases);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        for (Map<String, Object> fields : purchasesOf(application)) {
            if (fields.get("purchaseToken").equals(params.getPurchaseToken())) {
                fields.put("acknowledged", true);
            }
        }
        // Answers OK even when no recorded purchase carries the token.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    private boolean owns(String sku) {
        for (Map<String, Object> fields : purchasesOf(application)) {
            if (fields.get("productId").equals(sku)) {
                return true;
            }
        }
        return false;
    }
}
