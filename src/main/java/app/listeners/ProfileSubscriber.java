/*
 * Receives the result of loading a rewarded ad for a Profile. On failure it clears
 * profile.rewardedAd. On success the ad's full-screen callback exports the profile's stock items
 * to Excel once the ad is dismissed.
 */
package app.listeners;

import com.pelrenia.accountbook.DrawerFragments.Profile;

public class ProfileSubscriber extends com.google.android.gms.ads.rewarded.RewardedAdLoadCallback {

    public final Profile profile;

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
        profile.rewardedAd = null;
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.rewarded.RewardedAd ad) {
        // The loaded ad is stored on the profile and given a
        // ProfileRefreshCallback.
        com.google.android.gms.ads.rewarded.RewardedAd rewardedAd = ad;
        profile.rewardedAd = rewardedAd;
        rewardedAd.setFullScreenContentCallback(new ProfileRefreshCallback(this));
    }

    public ProfileSubscriber(Profile profile) {
        this.profile = profile;
    }
}
