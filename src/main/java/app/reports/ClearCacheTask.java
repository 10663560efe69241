/*
 * Full-screen callback attached by CacheLoadListener to a loaded rewarded ad. Only dismissal acts:
 * it clears the fragment's videoAd, then exports the fragment's exportItems for its reportType
 * through DocumentExporter.exportStockExcel. Failure and show events do nothing.
 */
package app.reports;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.export.DocumentExporter;

public class ClearCacheTask extends FullScreenContentCallback {

    public final CacheLoadListener parent;

    public ClearCacheTask(CacheLoadListener parent){
        this.parent = parent;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adRegistration) {

    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        parent.holder.videoAd = null;
        DocumentExporter exporter = new DocumentExporter(parent.holder.context, parent.holder.activity);
        exporter.exportStockExcel(parent.holder.exportItems, parent.holder.reportType);
    }
}
