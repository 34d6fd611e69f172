package app.listeners;

import android.util.Log;

import c.a.a.a.B;
import c.a.a.a.F;
import c.a.a.a.H;

import java.util.Iterator;
import java.util.List;

import speedy.funnystickers.activity.ThirdPartyStickerPackDetailsActivity;

/**
 * Callback for SKU details query responses.
 * Passes the first SKU detail to the activity.
 */
public class ThirdPartySkuDetailsListener implements H {

    public final ThirdPartyStickerPackDetailsActivity activity;

    public ThirdPartySkuDetailsListener(ThirdPartyStickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(B billingResult, List<F> skuDetailsList) {
        // The result code is only logged. The list is used whatever the code is.
        Log.i("ThirdPartyStickerPackDetails", "SKU Res: " + billingResult.a);
        // Only the first entry is passed on. An empty list passes nothing, and a null list throws
        // here.
        Iterator<F> it = skuDetailsList.iterator();
        if (it.hasNext()) {
            final F details = it.next();
            Log.i("ThirdPartyStickerPackDetails", "SKU Detail: " + details.a());
            Log.i("ThirdPartyStickerPackDetails", "Original Json: " + details.a);
            ThirdPartyStickerPackDetailsActivity.onSkuDetailsLoaded(this.activity, details);
        }
    }
}
