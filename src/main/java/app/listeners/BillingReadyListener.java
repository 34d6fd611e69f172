package app.listeners;

import android.util.Log;

import c.a.a.a.B;
import c.a.a.a.y;

import speedy.funnystickers.activity.StickerPackDetailsActivity;

public class BillingReadyListener implements y {

    public final StickerPackDetailsActivity activity;

    public BillingReadyListener(StickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        Log.i("FUNNY_STICKERS", "Billing client is not ready");
    }

    /**
     * Only a code of 0 sets the ready flag. Other codes leave it unchanged and log nothing.
     */
    @Override
    public void a(B billingResult) {
        if (billingResult.a == 0) {
            Log.i("FUNNY_STICKERS", "Billing client is ready");
            StickerPackDetailsActivity.setBillingReady(activity, true);
        }
    }
}
