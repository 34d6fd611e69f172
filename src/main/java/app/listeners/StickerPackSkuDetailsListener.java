package app.listeners;

import android.util.Log;

import c.a.a.a.B;
import c.a.a.a.F;
import c.a.a.a.H;
import c.a.c.a.a_2;

import java.util.Iterator;
import java.util.List;

import speedy.funnystickers.activity.StickerPackDetailsActivity;

public class StickerPackSkuDetailsListener implements H {

    public final StickerPackDetailsActivity activity;

    public StickerPackSkuDetailsListener(StickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the first entry reaches setSkuDetails, because the loop returns after one pass. An
     * empty list logs the result code and sets nothing.
     */
    @Override
    public void a(B result, List<F> detailsList) {
        Log.i("FUNNY_STICKERS", a_2.a("SKU Res: ").append(result.a).toString());
        Iterator<F> iterator = detailsList.iterator();
        while (iterator.hasNext()) {
            F details = iterator.next();
            Log.i("FUNNY_STICKERS", a_2.a("SKU Detail: ").append(details.a()).toString());
            Log.i("FUNNY_STICKERS", "Original Json: " + details.a);
            StickerPackDetailsActivity.setSkuDetails(activity, details);
            return;
        }
    }
}
