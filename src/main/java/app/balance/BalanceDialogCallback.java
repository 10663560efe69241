package app.balance;

import app.listeners.ProfileInitListener;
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
     * With no loaded session the change-balance dialog is reopened at once; otherwise the loaded
     * ad is shown and its close callback opens the dialog.
     */
    @Override
    public void onConfirm() {
        fragment.changeBalanceDialog.dismiss();
        if(fragment.session==null) AccountFragment.showChangeBalanceDialog(fragment);
        else fragment.session.show(fragment.requireActivity(), ProfileInitListener.INSTANCE);
    }
}
