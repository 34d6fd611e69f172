/*
 * Handles the answer to a SKU details query by logging it and handing the first returned entry to
 * the third-party pack details activity.
 */
package app.listeners;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Iterator;
import java.util.List;

import speedy.funnystickers.activity.ThirdPartyStickerPackDetailsActivity;

/**
 * Callback for SKU details query responses.
 * Passes the first SKU detail to the activity.
 */
public class ThirdPartySkuDetailsListener implements SkuDetailsResponseListener {

    public final ThirdPartyStickerPackDetailsActivity activity;

    public ThirdPartySkuDetailsListener(ThirdPartyStickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // The response code is only logged; the list is read whatever its value.
        Log.i("ThirdPartyStickerPackDetails", "SKU Res: " + billingResult.getResponseCode());
        Iterator<SkuDetails> it = skuDetailsList.iterator();
        // Only the first entry is used and later ones are ignored; an empty list passes nothing
        // on.
        if (it.hasNext()) {
            final SkuDetails details = it.next();
            Log.i("ThirdPartyStickerPackDetails", "SKU Detail: " + details.getSku());
            // The entry's raw JSON is logged before the entry is handed to the activity.
            Log.i("ThirdPartyStickerPackDetails", "Original Json: " + details.getOriginalJson());
            ThirdPartyStickerPackDetailsActivity.onSkuDetailsLoaded(this.activity, details);
        }
    }
}
