/*
 * Full-screen callback for a rewarded ad. Its only effect is to clear the activity's stored ad
 * when the user dismisses it, reaching the activity through the load callback that created it.
 * Showing and failing to show do nothing.
 */
package dialogs;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class ClearSessionCallback extends FullScreenContentCallback {
    public final PurchaseConnectCallback host;

    public ClearSessionCallback(PurchaseConnectCallback purchaseConnectCallback) {
        super();
        this.host = purchaseConnectCallback;
    }

    @Override // FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        this.host.activity.videoAd = null;
    }

    @Override // FullScreenContentCallback
    public void onAdShowedFullScreenContent() {
    }

    @Override // FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
