package app.listeners;

import android.view.View;

import c.d.b.a.a.a_2;

import com.google.android.gms.ads.AdView;

import speedy.funnystickers.activity.StickerPackListActivity;

/**
 * Ad listener for sticker pack list ads.
 * Hides the ad view when loading fails and shows it once loaded.
 */
public class StickerPackListAdListener extends a_2 {

    public final AdView adView;

    /**
     * Only the ad view is kept. The activity argument is ignored.
     */
    public StickerPackListAdListener(StickerPackListActivity activity, AdView adView) {
        this.adView = adView;
    }

    @Override
    public void a(int errorCode) {
        // GONE rather than INVISIBLE, so the hidden ad takes no layout space.
        adView.setVisibility(View.GONE);
    }

    @Override
    public void d() {
        adView.setVisibility(View.VISIBLE);
    }
}
