package app.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.google.android.gms.ads.AdView;

import speedy.funnystickers.activity.StickerPackListActivity;

/**
 * Ad listener for sticker pack list ads.
 * Hides the ad view when loading fails and shows it once loaded.
 */
public class StickerPackListAdListener extends AdListener {

    public final AdView adView;

    /**
     * Only the ad view is kept. The activity argument is ignored.
     */
    public StickerPackListAdListener(StickerPackListActivity activity, AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // GONE rather than INVISIBLE, so the hidden ad takes no layout space.
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }
}
