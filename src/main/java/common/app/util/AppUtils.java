package common.app.util;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import app.util.Utils;

/**
 * The launcher's utilities: those of Utils, plus the rewarded video ad it loads.
 */
public class AppUtils extends Utils {
    public static RewardedVideoAd rewardedVideoAd;
}
