package common.app.util;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * The rewarded video ad the launcher loads.
 */
public class AppUtils {
    public static RewardedVideoAd rewardedVideoAd;
}
