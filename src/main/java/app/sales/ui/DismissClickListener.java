/*
 * Click listener that dismisses the dialog it was built with; mode 0 and every other mode both end
 * in a plain dismiss call, so the mode changes nothing visible here.
 */
package app.sales.ui;

import android.app.Dialog;
import android.view.View;

import com.pelrenia.accountbook.StocksSection.showItemDetails;

public final class DismissClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                Dialog dialog = this.dialog;
                int i = showItemDetails.INITIAL_STATE;
                dialog.dismiss();
                break;
            }
            default:
                this.dialog.dismiss();
        }
    }
}
