/*
 * Receives the billing client's connection callbacks for StickerPackDetailsActivity and sets its
 * billing-ready flag once setup succeeds. A disconnect only logs and leaves that flag as it was.
 */
package app.listeners;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingClientStateListener;

import speedy.funnystickers.activity.StickerPackDetailsActivity;

public class BillingReadyListener implements BillingClientStateListener {

    public final StickerPackDetailsActivity activity;

    public BillingReadyListener(StickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.i("FUNNY_STICKERS", "Billing client is not ready");
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only response code 0 sets the flag. Any other setup result is dropped without a log
        // line.
        if (billingResult.getResponseCode() == 0) {
            Log.i("FUNNY_STICKERS", "Billing client is ready");
            StickerPackDetailsActivity.setBillingReady(activity, true);
        }
    }
}
