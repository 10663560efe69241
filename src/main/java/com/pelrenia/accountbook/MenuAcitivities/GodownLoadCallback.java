/*
 * Receives the rewarded-ad load result for ChangeGodown. A loaded ad is stored in interstitialAd
 * with a GodownCheckoutListener attached; a failure clears it, so change_godown switches without
 * an ad.
 */
package com.pelrenia.accountbook.MenuAcitivities;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class GodownLoadCallback extends RewardedAdLoadCallback {

    public final ChangeGodown.RefreshThread worker;

    public GodownLoadCallback(ChangeGodown.RefreshThread worker) {
        this.worker = worker;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        worker.outer.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(RewardedAd result) {
        worker.outer.interstitialAd = result;
        result.setFullScreenContentCallback(new GodownCheckoutListener(GodownLoadCallback.this));
    }
}
