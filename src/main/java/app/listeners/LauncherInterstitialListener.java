/*
 * Ad listener for the launcher's interstitial that moves to GoodByeActivity when the ad is closed.
 * Load failures and the other ad events do nothing.
 */
package app.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import speedy.funnystickers.activity.GoodByeActivity;
import speedy.funnystickers.activity.LauncherActivity;

public class LauncherInterstitialListener extends AdListener {
    public final LauncherActivity activity;

    public LauncherInterstitialListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        this.activity.startActivity(new Intent(this.activity, GoodByeActivity.class));
        // The launcher finishes after starting the next screen, which removes it from the back
        // stack, so going back from the good-bye screen does not return here.
        this.activity.finish();
    }

    @Override
    public void onAdFailedToLoad(int code) {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}
