// Stand-in for Google Mobile Ads' RewardedVideoAd (com.google.android.gms.ads.reward): the one call the app makes.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {

    void loadAd(String adUnitId, AdRequest adRequest);
}
