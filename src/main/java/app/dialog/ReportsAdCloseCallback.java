package app.dialog;

import app.export.DocumentExporter;

/**
 * Exports the stored exportItems as Excel using the fragment's context and shop name.
 */
public class ReportsAdCloseCallback extends q4.i_2 {
    public final ReportsAdLoadCallback owner;

    @Override
    public void a() {
        // The ad reference is cleared before exporting. exportItems is null until exportReport has
        // passed the permission check.
        owner.fragment.interstitialAd = null;
        DocumentExporter manager = new DocumentExporter(owner.fragment.context, owner.fragment.activity);
        manager.exportLedgerExcel(owner.fragment.exportItems, owner.fragment.shopName);
    }

    @Override
    public void b(q4.a_2 adError) {
    }

    @Override
    public void c() {
    }

    public ReportsAdCloseCallback(ReportsAdLoadCallback reportsAdLoadCallback) {
        owner = reportsAdLoadCallback;
    }
}
