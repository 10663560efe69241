package com.pelrenia.accountbook.MenuAcitivities;

import e5.AdTaskCallback;
import e5.ResultCallback;

import q4.AdLoadError;

public class GodownLoadCallback extends AdTaskCallback {

    public final ChangeGodown.RefreshThread worker;

    public GodownLoadCallback(ChangeGodown.RefreshThread worker) {
        this.worker = worker;
    }

    @Override
    public void onAdFailedToLoad(AdLoadError adError) {
        worker.outer.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(Object object) {
        ResultCallback result = (ResultCallback) object;
        worker.outer.interstitialAd = result;
        result.setListener(new GodownCheckoutListener(GodownLoadCallback.this));
    }
}
