package app.balance;

import app.ads.AdShowListeners;
import app.settings.ActionCallback;

public class BalanceDialogCallback implements ActionCallback {

    public final AccountFragment fragment;

    public BalanceDialogCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.changeBalanceDialog.dismiss();
    }

    /**
     * With no loaded session the change-balance dialog is reopened at once; otherwise session.c
     * takes over.
     */
    @Override
    public void onConfirm() {
        fragment.changeBalanceDialog.dismiss();
        if(fragment.session==null) AccountFragment.showChangeBalanceDialog(fragment);
        else fragment.session.c(fragment.f0(), AdShowListeners.DEFAULT);
    }
}
