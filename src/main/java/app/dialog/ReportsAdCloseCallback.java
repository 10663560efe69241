/*
 * Reacts to the rewarded reports ad closing. On dismissal it drops the fragment's stored ad and
 * exports the fragment's exportItems as an Excel ledger for its shop. Failing to show and showing
 * are ignored, so no export follows an ad that never appears.
 */
package app.dialog;

import app.export.DocumentExporter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class ReportsAdCloseCallback extends FullScreenContentCallback {
    public final ReportsAdLoadCallback owner;

    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing the reference first means a later export needs a newly loaded ad.
        owner.fragment.interstitialAd = null;
        DocumentExporter manager = new DocumentExporter(owner.fragment.context, owner.fragment.activity);
        manager.exportLedgerExcel(owner.fragment.exportItems, owner.fragment.shopName);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    public ReportsAdCloseCallback(ReportsAdLoadCallback reportsAdLoadCallback) {
        owner = reportsAdLoadCallback;
    }
}
