/*
 * Closes a dialog and asks the home fragment to show the video dialog for a later position. Mode 0
 * moves one step past the stored index, and any other mode moves two steps.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

import com.pelrenia.accountbook.StartAcctivities.frag_Home;

public final class HomeDelayedClickListener implements View.OnClickListener {
    public final int mode;
    public final frag_Home host;
    public final Dialog dialog;
    public final int index;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Example: with index 3, mode 0 calls showVideoDialog(4), and mode 1 or any other value
        // calls showVideoDialog(5).
        switch (mode) {
            case 0:
                dialog.dismiss();
                host.showVideoDialog(index + 1);
                return;
            default:
                dialog.dismiss();
                host.showVideoDialog(index + 2);
                return;
        }
    }

    public HomeDelayedClickListener(frag_Home frag_home, Dialog dialog, int index, int mode) {
        this.mode = mode;
        this.host = frag_home;
        this.dialog = dialog;
        this.index = index;
    }
}
