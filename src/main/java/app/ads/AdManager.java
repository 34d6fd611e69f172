package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import c.d.b.a.a.g_2;

import app.base.BaseActivity;
import app.stickers.callbacks.Action;
import speedy.funnystickers.R;

public class AdManager {
    public static g_2 interstitialAd;


    /**
     * Loads Interstitial Ad from Admob Server
     */
    public static void loadAd(Context context) {

        if (isNetworkAvailable(context))
            try {
                interstitialAd = new g_2(context);
                interstitialAd.a(context.getString(R.string.ADMOB_INTERSTITIAL_APP_ID));

                c.d.b.a.a.c_2 adRequest =
                        new c.d.b.a.a.c_2.a_2().a();

                interstitialAd.a_5.a(adRequest.a);

                interstitialAd.a(new AdFailListener(context));
            } catch (Exception e) {

            }


        else
            interstitialAd = null;


    }

    public void showAd(final Context context, final Action callback) {
        try {

            if (isNetworkAvailable(context) && interstitialAd != null) {


                Log.i("FUNNY_STICKERS", "AdDisplayCount :" + BaseActivity.adDisplayCount + "  Ad Display Interval " + (BaseActivity.adDisplayInterval < 0 ? 1 : (BaseActivity.adDisplayInterval + 1)));
                if (BaseActivity.adDisplayCount % (BaseActivity.adDisplayInterval < 0 ? 1 : (BaseActivity.adDisplayInterval + 1)) == 0) {
                    BaseActivity.adDisplayCount = 0;
                    // Make sure Full screen Ad exists
                    if (interstitialAd != null) {
                        // if Ad is loaded
                        if (interstitialAd.a_5.b()) {
                            interstitialAd.a_5.c();
                            interstitialAd.a(new AdClosedListener(this, callback, context));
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
                    ++BaseActivity.adDisplayCount;
                }
            } else {
                callback.run();
            }
        } catch (Exception e) {
            callback.run();
            loadAd(context);

        }
    }


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = ((ConnectivityManager) context.getSystemService("connectivity"));
        if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected()) {
            return true;

        }

        return false;
    }


}
