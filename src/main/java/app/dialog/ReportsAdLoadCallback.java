/*
 * Receives the result of the rewarded ad request made when the reports screen is built. It keeps
 * the fragment's interstitialAd field matching whether a shown ad is available, and the close
 * callback it attaches reaches the fragment through this object.
 */
package app.dialog;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * onAdFailedToLoad clears interstitialAd. onAdLoaded stores the ad and attaches a
 * ReportsAdCloseCallback to it.
 */
public class ReportsAdLoadCallback extends RewardedAdLoadCallback {
    public final ReportsFragment fragment;

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        fragment.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(RewardedAd interAd) {
        fragment.interstitialAd = interAd;
        interAd.setFullScreenContentCallback(new ReportsAdCloseCallback(this));
    }

    public ReportsAdLoadCallback(ReportsFragment reportsFragment) {
        fragment = reportsFragment;
    }
}
