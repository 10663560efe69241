/*
 * Load callback for a rewarded ad on the main screen. A failed load clears the activity's videoAd.
 * A successful load stores the ad, attaches ClearSessionCallback so dismissal clears it again, and
 * shows it at once with ProfileInitListener.INSTANCE as the reward listener.
 */
package dialogs;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

import app.listeners.ProfileInitListener;

public class PurchaseConnectCallback extends RewardedAdLoadCallback {
    public final MainActivity activity;

    public PurchaseConnectCallback(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override // RewardedAdLoadCallback
    public void onAdFailedToLoad(LoadAdError error) {
        this.activity.videoAd = null;
    }

    @Override // RewardedAdLoadCallback
    public void onAdLoaded(RewardedAd ad) {
        MainActivity mainActivity = this.activity;
        mainActivity.videoAd = ad;
        // The content callback is attached before show() so the dismissal event reaches
        // ClearSessionCallback.
        ad.setFullScreenContentCallback(new ClearSessionCallback(this));
        RewardedAd loadedAd = this.activity.videoAd;
        if (loadedAd != null) {
            loadedAd.show(this.activity, ProfileInitListener.INSTANCE);
        }
    }
}
