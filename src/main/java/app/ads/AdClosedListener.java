/*
 * Ad listener that, once an interstitial closes or fails to load, bumps the shared display counter
 * in BaseActivity and runs the waiting callback; only the close path requests a fresh ad.
 */
package app.ads;

import android.content.Context;

import app.base.BaseActivity;
import app.stickers.callbacks.Action;
import com.google.android.gms.ads.AdListener;

public class AdClosedListener extends AdListener {

    public final Action callback;
    public final Context context;


    public AdClosedListener(AdManager adManager, Action callback, Context context) {
        super();
        this.callback = callback;
        this.context = context;

    }

    @Override
    public void onAdClosed() {
        BaseActivity.adDisplayCount++;
        this.callback.run();
        AdManager.loadAd(this.context);
    }

    @Override
    public void onAdFailedToLoad(int error) {
        BaseActivity.adDisplayCount++;
        this.callback.run();
    }
}
