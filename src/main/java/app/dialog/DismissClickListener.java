/*
 * Closes a stored dialog when a view is clicked. The id given at construction only chooses a
 * switch branch. Every branch calls dismiss on the same dialog, and so does the default for ids
 * outside 0 to 28. Any id therefore gives the same result, and the grouping comments inside
 * onClick do not change it.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int switchingId;
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int switchingId) {
        this.switchingId = switchingId;
        // This switch has only a default branch, so the dialog is stored whatever id is passed,
        // including negative ones.
        switch (switchingId) {
            
            default: this.dialog = dialog; break;
        }
    }

    @Override
    public final void onClick(View v) {
        // A null dialog passed to the constructor is only caught here, as a NullPointerException
        // on the first click.
        switch (switchingId) {
            case 0: dialog.dismiss(); break;

            // Profile
            case 1: dialog.dismiss(); break;
            case 2: dialog.dismiss(); break;
            case 3: dialog.dismiss(); break;
            
            // Settings dialog dismiss
            case 4: dialog.dismiss(); break;
            case 5: dialog.dismiss(); break;
            case 6: dialog.dismiss(); break;
            case 7: dialog.dismiss(); break;

            case 8: dialog.dismiss(); break;

            // ChangeGodown
            case 9: dialog.dismiss(); break;

            // SubscriptionActivity
            case 10: dialog.dismiss(); break;

            case 11: dialog.dismiss(); break;

            // CreateAccount
            case 12: dialog.dismiss(); break;

            // CreateGroup
            case 13: dialog.dismiss(); break;

            // CreditActivity
            case 14: dialog.dismiss(); break;

            // AccountFragment
            case 15: dialog.dismiss(); break;
            case 16: dialog.dismiss(); break;
            case 17: dialog.dismiss(); break;
            case 18: dialog.dismiss(); break;

            // MainActivity
            case 19: dialog.dismiss(); break;
            case 20: dialog.dismiss(); break;

            // frag_Home
            case 21: dialog.dismiss(); break;

            case 22: dialog.dismiss(); break;
            case 23: dialog.dismiss(); break;

            // AddNewItem
            case 24: dialog.dismiss(); break;

            // StocksFragment
            case 25: dialog.dismiss(); break;
            case 26: dialog.dismiss(); break;

            // SalesActivities
            case 27: dialog.dismiss(); break;
            case 28: dialog.dismiss(); break;
            // Unlisted ids land here and dismiss the dialog like the numbered cases.
            default: dialog.dismiss(); break;
        }
    }
}
