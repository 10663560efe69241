package com.pelrenia.accountbook.MenuAcitivities;

import q4.AdEventListener;
import q4.AdShowError;

public class GodownCheckoutListener extends AdEventListener {

    public final GodownLoadCallback loadCallback;

    public GodownCheckoutListener(GodownLoadCallback callback) {
        loadCallback = callback;
    }

    @Override
    public void onAdDismissed() {
        loadCallback.worker.outer.interstitialAd = null;
        loadCallback.worker.outer.applySelection();
    }

    @Override
    public void onAdFailedToShow(AdShowError adError) {

    }

    @Override
    public void onAdShown() {

    }
}
