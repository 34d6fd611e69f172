/*
 * Loads and shows AdMob interstitials through one static InterstitialAd shared with the listeners.
 * loadAd replaces that ad when the network is up and nulls it otherwise. showAd decides on each
 * call whether to show it. In every branch except a shown ad it runs the callback at once; after a
 * shown ad, AdClosedListener runs the callback when the ad closes and then reloads. The display
 * counter lives in BaseActivity and is bumped here and in the listeners.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.base.BaseActivity;
import app.stickers.callbacks.Action;
import speedy.funnystickers.R;

public class AdManager {
    public static InterstitialAd interstitialAd;


    /**
     * Loads Interstitial Ad from Admob Server
     */
    public static void loadAd(Context context) {

        if (isNetworkAvailable(context))
            try {
                // A new ad object on each load, so a listener set on the previous one no longer
                // applies to the shared field.
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(context.getString(R.string.ADMOB_INTERSTITIAL_APP_ID));

                AdRequest adRequest =
                        new AdRequest.Builder().build();

                interstitialAd.loadAd(adRequest);

                interstitialAd.setAdListener(new AdFailListener(context));
            } catch (Exception e) {

            }


        else
            interstitialAd = null;


    }

    public void showAd(final Context context, final Action callback) {
        try {

            if (isNetworkAvailable(context) && interstitialAd != null) {


                Log.i("FUNNY_STICKERS", "AdDisplayCount :" + BaseActivity.adDisplayCount + "  Ad Display Interval " + (BaseActivity.adDisplayInterval < 0 ? 1 : (BaseActivity.adDisplayInterval + 1)));
                // The divisor is adDisplayInterval + 1, or 1 when the interval is negative. With
                // the default interval 1 the divisor is 2: count 0 shows and the close listener
                // makes it 1, count 1 skips and becomes 2, count 2 shows again.
                if (BaseActivity.adDisplayCount % (BaseActivity.adDisplayInterval < 0 ? 1 : (BaseActivity.adDisplayInterval + 1)) == 0) {
                    BaseActivity.adDisplayCount = 0;
                    // Make sure Full screen Ad exists
                    if (interstitialAd != null) {
                        // if Ad is loaded
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            // Set after show(), replacing the AdFailListener so closing the ad
                            // resumes the caller and reloads.
                            interstitialAd.setAdListener(new AdClosedListener(this, callback, context));
                        }
                        // if Ad is not loaded
                        else {

                            callback.run(); // trigger callback as ad is not loaded
                            loadAd(context);
                        }
                    } else {
                        callback.run(); // trigger callback as ad is not loaded
                        loadAd(context);

                    }
                } else {
                    callback.run(); // trigger callback as ad display interval does not fit
                    // Skipped calls advance the counter so the next multiple of the divisor
                    // triggers a show.
                    ++BaseActivity.adDisplayCount;
                }
            } else {
                callback.run();
            }
        } catch (Exception e) {
            // On any exception the callback still runs so the caller is not left waiting, then a
            // fresh load is tried.
            callback.run();
            loadAd(context);

        }
    }


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // True only when an active network exists and reports itself connected.
        if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected()) {
            return true;

        }

        return false;
    }


}
