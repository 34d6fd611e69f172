// Stand-in for Play Billing's BillingClient (com.android.billingclient.api): connects at once, sells nothing (every
// purchase flow ends cancelled, unpaid) and knows only the purchases a test recorded with recordPurchaseForTest.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public abstract class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    // For tests only (the app never calls it): the user of this application now owns the product, not yet
    // acknowledged. Purchases are kept per application object, so each test's fresh application starts with none.
    public static void recordPurchaseForTest(Context context, String sku) {
        LocalBillingClient.recordPurchase(context.getApplicationContext(), sku);
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params,
                                             AcknowledgePurchaseResponseListener listener);

    public static final class Builder {

        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new LocalBillingClient(context.getApplicationContext(), listener);
        }
    }
}
