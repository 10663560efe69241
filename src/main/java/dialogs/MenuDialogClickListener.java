/*
 * Handles a main-screen dialog with two actions, chosen by mode, and both close the dialog first.
 * Mode 0 runs the normal back-press handling, then finishAffinity finishes this activity and those
 * below it in the task with the same affinity. Any other mode opens the subscription screen and
 * finishes the main activity.
 */
package dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pelrenia.accountbook.MenuAcitivities.SubscriptionActivity;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

public final class MenuDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                activity.getOnBackPressedDispatcher().onBackPressed();
                activity.finishAffinity();
                return;
            default:
                dialog.dismiss();
                activity.startActivity(new Intent(activity, SubscriptionActivity.class));
                activity.finish();
                return;
        }
    }

    public MenuDialogClickListener(MainActivity mainActivity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.dialog = dialog;
    }
}
