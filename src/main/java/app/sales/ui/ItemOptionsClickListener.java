/*
 * Handles two item actions on the item-details screen, chosen by mode: mode 0 opens a rename
 * dialog, and any other mode opens a delete confirmation. Each click builds a fresh dialog from
 * the activity's prefs and wires its buttons to listeners that receive the activity and that
 * dialog, then shows it. What renaming or deleting actually does lies in those listeners.
 */
package app.sales.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.DispatchingClickListener;
import app.reports.ReportClickAction;
import app.ui.actions.ClickActionListener;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StocksSection.showItemDetails;

public final class ItemOptionsClickListener implements View.OnClickListener {
    public final showItemDetails detailsActivity;
    public final int mode;

    public ItemOptionsClickListener(showItemDetails activity, int mode) {
        this.mode = mode;
        this.detailsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                showItemDetails activity = this.detailsActivity;
                Dialog changeNameDialog = activity.prefs.createLayoutDialog("change_name_view");
                EditText nameInput = (EditText) changeNameDialog.findViewById(R.id.editTextTextPersonName);
                // Prefilled with the current item name so the user edits it rather than retyping
                // it.
                nameInput.setText(activity.itemName);
                // The input is handed to ReportClickAction so the new name can be read from it;
                // button2 gets ClickActionListener with the same dialog.
                changeNameDialog.findViewById(R.id.button7).setOnClickListener(
                        new ReportClickAction(activity, changeNameDialog, nameInput));
                changeNameDialog.findViewById(R.id.button2).setOnClickListener(
                        new ClickActionListener(activity, changeNameDialog));
                changeNameDialog.show();
                break;
            default:
                showItemDetails detailsActivity;
                detailsActivity = this.detailsActivity;
                // The confirmation reuses the error_message layout, relabels its buttons Yes and
                // No, and appends the item name to the question text.
                Dialog deleteDialog = detailsActivity.prefs.createLayoutDialog("error_message");
                TextView messageText = (TextView) deleteDialog.findViewById(R.id.textView12);
                Button confirmDelete = (Button) deleteDialog.findViewById(R.id.button17);
                Button cancelDelete = (Button) deleteDialog.findViewById(R.id.button2);
                messageText.setText(detailsActivity.getString(R.string.areYouSuretodelete) +
                        detailsActivity.itemName);
                cancelDelete.setText(detailsActivity.getString(R.string.No));
                // No only dismisses the dialog; Yes hands the activity and dialog to
                // DispatchingClickListener.
                cancelDelete.setOnClickListener(new DismissClickListener(deleteDialog, 0));
                confirmDelete.setText(detailsActivity.getString(R.string.Yes));
                confirmDelete.setOnClickListener(
                        new DispatchingClickListener(detailsActivity, deleteDialog));
                deleteDialog.show();
                break;
        }
    }
}
