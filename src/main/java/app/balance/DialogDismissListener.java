/*
 * Closes two dialogs together, first then second. Both branches of the mode switch do the same, so
 * every mode value gives the same result. Neither dialog may be null, or dismiss throws
 * NullPointerException.
 */
package app.balance;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog firstDialog;
    public final Dialog secondDialog;
    public final int mode;

    public DialogDismissListener(Dialog first, Dialog second, int mode) {
        this.mode = mode;
        this.firstDialog = first;
        this.secondDialog = second;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                Dialog df1=firstDialog;
                Dialog df2=secondDialog;
                df1.dismiss();
                df2.dismiss();
            } break;

            default: {
                Dialog df1=firstDialog;
                Dialog df2=secondDialog;
                df1.dismiss();
                df2.dismiss();
            }break;
        }
    }
}
