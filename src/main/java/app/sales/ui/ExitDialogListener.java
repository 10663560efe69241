/*
 * Click handler for an exit dialog of AddNewItem that always dismisses the dialog and then leaves
 * the activity in one of two ways, chosen by the mode. Mode 0 starts MainActivity and finishes.
 * Any other mode sets result code 0 with an empty Intent and finishes when the activity was opened
 * for a result, and otherwise runs the normal back navigation.
 */
package app.sales.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.StocksSection.AddNewItem;

public final class ExitDialogListener implements View.OnClickListener{
    public final int mode;
    public final Dialog dialog;
    public final AddNewItem activity;

    public ExitDialogListener(AddNewItem addNewItem, Dialog dialog, int i) {
        mode = i;
        activity = addNewItem;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode){
            case 0:
                dialog.dismiss();
                activity.startActivity(new Intent(activity.context, MainActivity.class));
                activity.finish();
                break;
            default:
                dialog.dismiss();
                if (activity.forResult) {
                    activity.setResult(0, new Intent());
                    activity.finish();
                } else {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                }
                break;
        }
    }
}
