/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback: told when a full-screen ad is shown,
 * dismissed or fails to show. No ad is ever served here, so it is never called.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
