/*
 * Receives SKU detail results for the sticker pack screen. It logs the response code and hands the
 * first returned SkuDetails to the activity.
 */
package app.listeners;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Iterator;
import java.util.List;

import speedy.funnystickers.activity.StickerPackDetailsActivity;

public class StickerPackSkuDetailsListener implements SkuDetailsResponseListener {

    public final StickerPackDetailsActivity activity;

    public StickerPackSkuDetailsListener(StickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> detailsList) {
        Log.i("FUNNY_STICKERS", "SKU Res: " + result.getResponseCode());
        Iterator<SkuDetails> iterator = detailsList.iterator();
        while (iterator.hasNext()) {
            SkuDetails details = iterator.next();
            Log.i("FUNNY_STICKERS", "SKU Detail: " + details.getSku());
            Log.i("FUNNY_STICKERS", "Original Json: " + details.getOriginalJson());
            StickerPackDetailsActivity.setSkuDetails(activity, details);
            // Because of this return inside the loop, only the first entry is logged and stored.
            // An empty list stores nothing.
            return;
        }
    }
}
