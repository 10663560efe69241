/*
 * Handles the two buttons of the fragment's secondary dialog: both close it, and confirming then
 * either shows the fragment's interstitial ad or goes straight to the change-quantity dialog.
 */
package app.sales.ui;

import app.listeners.ProfileInitListener;
import app.settings.ActionCallback;

public class DialogCallbackImpl implements ActionCallback {
    public final StocksFragment screen;

    public DialogCallbackImpl(StocksFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onConfirm() {
        screen.secondaryDialog.dismiss();
        // When the ad field is null, the quantity dialog opens directly instead.
        if (screen.interstitialAd != null) {
            screen.interstitialAd.show(screen.requireActivity(), ProfileInitListener.INSTANCE);
        } else {
            StocksFragment.showChangeQuantityDialog(screen);
        }
    }

    @Override
    public void onCancel() {
        screen.secondaryDialog.dismiss();
    }
}
