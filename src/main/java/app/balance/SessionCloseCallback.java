/*
 * Reaches the fragment through the SessionCallback that attached it and that callback's
 * RefreshThread; the ad being shown needs no action.
 */
package app.balance;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SessionCloseCallback extends FullScreenContentCallback {
    public final SessionCallback owner;

    public SessionCloseCallback(SessionCallback owner) {
        super();
        this.owner = owner;
    }

    /**
     * When the session closes, or fails to show, it is cleared, then the change-balance dialog opens.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        AccountFragment fragment = owner.owner.fragment;
        // Cleared first, so a later confirm in BalanceDialogCallback opens the dialog directly
        // rather than showing this ad again.
        fragment.session = null;
        AccountFragment.showChangeBalanceDialog(fragment);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError state) {
        onAdDismissedFullScreenContent();
    }

    @Override
    public final void onAdShowedFullScreenContent() { }
}
