/*
 * Handles the stock-movement dialog's buttons, and the constructor chosen sets the mode: the one
 * taking the dialog second builds a closer (mode 1), and the one taking the amount field second
 * builds a saver (mode 0). Saving reads the amount plus the category and item names left on the
 * fragment by the spinner listeners. It updates the matching item's in, out and quantity figures
 * for the current date, carries the change to later dates, and shows a confirmation dialog.
 * Closing dismisses a dialog and resets the spinners, the amount and the pending selections.
 */
package app.sales.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.stock.StockDatabase;
import app.stock.StockItem;

import com.pelrenia.accountbook.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class StockEditClickListener implements View.OnClickListener {
    public final int mode;
    public final StocksFragment screen;
    public final Dialog dialog;
    public final Spinner categorySpinner;
    public final Spinner typeSpinner;
    public final EditText amountField;
    public final TextView totalView;

    public StockEditClickListener(StocksFragment screen, Dialog dialog, Spinner categorySpinner,
                                  Spinner typeSpinner, EditText amountField, TextView totalView) {
        this.mode            = 1;
        this.screen          = screen;
        this.dialog          = dialog;
        this.categorySpinner = categorySpinner;
        this.typeSpinner     = typeSpinner;
        this.amountField     = amountField;
        this.totalView       = totalView;
    }

    public StockEditClickListener(StocksFragment screen, EditText amountField, Spinner categorySpinner,
                                  Spinner typeSpinner, TextView totalView, Dialog dialog) {
        this.mode            = 0;
        this.screen          = screen;
        this.amountField     = amountField;
        this.categorySpinner = categorySpinner;
        this.typeSpinner     = typeSpinner;
        this.totalView       = totalView;
        this.dialog          = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: handleSave();  break;
            case 1: handleClose(); break;
            default: handleClose();
        }
    }

    private void handleSave() {
        EditText   editText    = amountField;
        Spinner    spinner     = categorySpinner;
        Spinner    typeSpinner = this.typeSpinner;
        TextView   textView    = totalView;
        Dialog     dialog      = this.dialog;

        StocksFragment s = screen;

        String getCount = editText.getText().toString().trim();
        // Saving needs a non-empty amount, a category other than "" or "Select Category", and an
        // item other than "" or "All Items"; otherwise the keyboard is hidden and the toast below
        // is shown.
        if (!TextUtils.isEmpty(getCount) && !s.pendingText.equals("") && !s.pendingName.equals("") && !s.pendingText.equals("Select Category") && !s.pendingName.equals("All Items")) {
            s.hideKeyboard();
            Iterator<StockItem> it = s.stockItems.iterator();
            while (it.hasNext()) {
                StockItem next = it.next();
                // Only the first stock item whose name equals the pending name is changed; if none
                // matches, the method returns with nothing done.
                if (s.pendingName.equals(next.modelName)) {
                    s.progressDialog.show();
                    String outToday = next.outToday;
                    String modelQuantity = next.modelQuantity;
                    String inToday = next.inToday;
                    try {
                        // Category "Sales" moves stock out and any other category moves it in.
                        // Example with quantity 10, out 2, in 0 and amount 3: Sales gives out 5
                        // and quantity 7, any other category gives in 3 and quantity 13, each
                        // formatted through decimalFormat.
                        if (s.pendingText.equals("Sales")) {
                            outToday = s.decimalFormat.format(Double.parseDouble(next.outToday) + Double.parseDouble(getCount));
                            modelQuantity = s.decimalFormat.format(Double.parseDouble(next.modelQuantity) - Double.parseDouble(getCount));
                        } else {
                            inToday = s.decimalFormat.format(Double.parseDouble(next.inToday) + Double.parseDouble(getCount));
                            modelQuantity = s.decimalFormat.format(Double.parseDouble(next.modelQuantity) + Double.parseDouble(getCount));
                        }
                    } catch (NumberFormatException e) {
                        s.progressDialog.dismiss();
                        Toast.makeText(s.requireContext(), s.getString(R.string.allFieldsRequired), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The fresh record keeps the item's id, name and godown with the new figures
                    // and the current date. It then replaces the old object at the same index in
                    // stockItems, so the screen shows the new figures.
                    StockItem scmodel = new StockItem();
                    scmodel.date = s.date_string;
                    scmodel.modelId = next.modelId;
                    scmodel.modelQuantity = modelQuantity;
                    scmodel.outToday = outToday;
                    scmodel.inToday = inToday;
                    scmodel.modelName = next.modelName;
                    scmodel.godown = next.godown;
                    StockDatabase scmds = new StockDatabase(s.requireActivity());
                    scmds.update(scmodel);
                    List<StockItem> list = s.stockItems;
                    list.set(list.indexOf(next), scmodel);
                    // The current date joins the saved date list only once.
                    if (!s.stringList_.contains(s.date_string)) {
                        s.stringList_.add(s.date_string);
                        s.appSettings.saveDatesListForStockItems(s.stringList_);
                    }
                    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
                    try {
                        Date date = dateFormat.parse(s.date_string);
                        ArrayList<String> datesToUpdate = new ArrayList<>();
                        datesToUpdate.clear();
                        datesToUpdate.addAll(s.getDatesAfter(date));
                        ArrayList<StockItem> stockItemsToUpdate = new ArrayList<>();
                        stockItemsToUpdate.clear();
                        Iterator<String> it2 = datesToUpdate.iterator();
                        while (it2.hasNext()) {
                            // For each later date, buildStockItem receives the raw amount and the
                            // category rather than the computed totals, and all results go to one
                            // updateAll call. A date string that does not parse skips this step
                            // after the trace is printed.
                            StockItem addStockItem = s.buildStockItem(it2.next(), next.modelName, getCount, s.pendingText);
                            stockItemsToUpdate.add(addStockItem);
                        }
                        if (stockItemsToUpdate.size() > 0) {
                            scmds.updateAll(stockItemsToUpdate);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    s.progressDialog.dismiss();

                    Dialog confirmDialog = s.appSettings.createLayoutDialog("error_message");
                    TextView messageView = (TextView) confirmDialog.findViewById(R.id.textView12);
                    Button noButton = (Button) confirmDialog.findViewById(R.id.button17);
                    Button yesButton = (Button) confirmDialog.findViewById(R.id.button2);
                    messageView.setText(s.getString(R.string.addedSuccessfully));
                    yesButton.setText(s.getString(R.string.Yes));
                    // Yes reuses this class in close mode with the confirmation dialog as its
                    // dialog. It closes only the confirmation and clears the form for another
                    // entry, while the edit dialog stays open.
                    yesButton.setOnClickListener(new StockEditClickListener(s, confirmDialog, spinner, typeSpinner, editText, textView));
                    noButton.setText(s.getString(R.string.No));
                    // No closes both the confirmation dialog and the edit dialog and refreshes the
                    // stock list.
                    noButton.setOnClickListener(new StockConfirmClickListener(s, confirmDialog, dialog, 1));

                    confirmDialog.show();
                    return;
                }
            }
            return;
        }
        s.hideKeyboard();
        Toast.makeText(s.requireContext(), s.getString(R.string.allFieldsRequired), Toast.LENGTH_SHORT).show();
    }

    private void handleClose() {
        Dialog dialog = this.dialog;
        Spinner spinner = this.categorySpinner;
        Spinner typeSpinner = this.typeSpinner;
        EditText editText = this.amountField;
        TextView textView = this.totalView;
        StocksFragment s = screen;

        dialog.dismiss();
        // The spinners return to their first entry, the amount and total are emptied, and the
        // pending item and category become "", which the save check rejects.
        spinner.setSelection(0);
        typeSpinner.setSelection(0, true);
        editText.setText("");
        s.pendingName = "";
        s.pendingText = "";
        textView.setText("");
    }
}
