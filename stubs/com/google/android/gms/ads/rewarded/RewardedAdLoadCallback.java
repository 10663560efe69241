/*
 * Stand-in for Google Mobile Ads' RewardedAdLoadCallback: told whether RewardedAd.load got an ad.
 * Here it is always told that no ad filled the request.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
