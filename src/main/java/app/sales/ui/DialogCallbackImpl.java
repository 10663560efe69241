package app.sales.ui;

import app.notices.AppNotices;
import app.settings.ActionCallback;

public class DialogCallbackImpl implements ActionCallback {
    public final StocksFragment screen;

    public DialogCallbackImpl(StocksFragment screen) {
        this.screen = screen;
    }

    /**
     * After the secondary dialog closes, the interstitial is shown if one is loaded. Otherwise the
     * change-quantity dialog opens directly.
     */
    @Override
    public void onConfirm() {
        screen.secondaryDialog.dismiss();
        if (screen.interstitialAd != null) {
            a1.h_2 context = screen.f0();
            screen.interstitialAd.show(context, AppNotices.NOTICE_TYPE);
        } else {
            StocksFragment.showChangeQuantityDialog(screen);
        }
    }

    @Override
    public void onCancel() {
        screen.secondaryDialog.dismiss();
    }
}
