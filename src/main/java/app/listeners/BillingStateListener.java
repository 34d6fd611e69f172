/*
 * Records when the Play Billing connection becomes usable by setting the details activity's
 * billing-ready flag; a disconnect is only logged.
 */
package app.listeners;

import android.util.Log;

import speedy.funnystickers.activity.ThirdPartyStickerPackDetailsActivity;

/**
 * Callback for billing client connection state changes.
 */
public class BillingStateListener implements com.android.billingclient.api.BillingClientStateListener {

    public final ThirdPartyStickerPackDetailsActivity activity;

    public BillingStateListener(ThirdPartyStickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * The ready flag is not cleared here.
     */
    @Override
    public void onBillingServiceDisconnected() {
        Log.i("ThirdPartyStickerPackDetails", "Billing client is not ready");
    }

    @Override
    public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
        // Response code 0 is BillingResponseCode.OK; any other code leaves the ready flag
        // untouched.
        if (billingResult.getResponseCode() == 0) {
            Log.i("ThirdPartyStickerPackDetails", "Billing client is ready");
            ThirdPartyStickerPackDetailsActivity.setBillingReady(this.activity, true);
        }
    }
}
