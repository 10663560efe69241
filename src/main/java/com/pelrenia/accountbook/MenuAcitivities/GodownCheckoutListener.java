/*
 * Full-screen callback that GodownLoadCallback attaches to each loaded rewarded ad; when the ad
 * closes or cannot show, it runs the pending switch on the activity reached through
 * loadCallback.worker.outer.
 */
package com.pelrenia.accountbook.MenuAcitivities;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class GodownCheckoutListener extends FullScreenContentCallback {

    public final GodownLoadCallback loadCallback;

    public GodownCheckoutListener(GodownLoadCallback callback) {
        loadCallback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared first, so a later tap does not reuse an ad that was already shown.
        loadCallback.worker.outer.interstitialAd = null;
        loadCallback.worker.outer.applySelection();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
