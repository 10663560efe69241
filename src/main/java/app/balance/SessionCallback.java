/*
 * Handles a rewarded-ad load for the fragment reached through the RefreshThread: success stores
 * the ad in session and attaches SessionCloseCallback, and failure sets session to null, so
 * BalanceDialogCallback opens the dialog without an ad.
 */
package app.balance;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class SessionCallback extends RewardedAdLoadCallback {
    public final AccountFragment.RefreshThread owner;

    public SessionCallback(AccountFragment.RefreshThread owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        owner.fragment.session = null;
    }

    @Override
    public final void onAdLoaded(RewardedAd result) {
        owner.fragment.session = result;
        result.setFullScreenContentCallback(new SessionCloseCallback(this));
    }
}
