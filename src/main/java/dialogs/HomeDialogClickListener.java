/*
 * Serves two buttons of a home-screen dialog, chosen by mode, and both close the dialog first.
 * Mode 0 opens the language dialog with argument 0. Any other mode saves update value 2 through
 * the fragment's preferences.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

import com.pelrenia.accountbook.StartAcctivities.frag_Home;

public final class HomeDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final frag_Home host;
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 is matched exactly, so every other mode value, including negatives, takes the
        // preferences branch.
        switch (mode) {
            case 0:
                dialog.dismiss();
                host.showLanguageDialog(0);
                return;
            default:
                dialog.dismiss();
                host.preferences.saveUpdatedToNewVersion(2);
                return;
        }
    }

    public HomeDialogClickListener(frag_Home frag_home, Dialog dialog, int mode) {
        this.mode = mode;
        this.host = frag_home;
        this.dialog = dialog;
    }
}
