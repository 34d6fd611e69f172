/*
 * Load-failure listener put on each new interstitial: it shows a short toast, clears the shared
 * AdManager.interstitialAd so showAd skips ads until the next load, and logs the error code.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

public final class AdFailListener extends AdListener {
    public final Context context;

    public AdFailListener(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Toast.makeText(this.context, "Fail to display ads", Toast.LENGTH_SHORT).show();
        AdManager.interstitialAd = null;
        Log.i("FUNNY_STICKERS", "Ad : " + errorCode);
    }
}
