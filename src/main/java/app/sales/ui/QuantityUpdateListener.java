/*
 * Handles the confirm button of two dialogs, with the mode fixed by whichever constructor built
 * the listener. Mode 0, from a StocksFragment, validates a typed quantity for the item picked in
 * the spinner, then adds it to or removes it from stock. When the fragment has access it also
 * edits the per-item rows in StockDatabase, and on success it updates the fragment's list and the
 * dated stock rows through updateStock. Mode 1, from SalesActivities, dismisses the dialog and
 * passes a sign, the selected account name and an amount to generateCustomerDetails. The Object
 * fields are shared by both modes and cast back in each branch.
 */
package app.sales.ui;

import android.app.Dialog;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StocksSection.SalesActivities;

import app.stock.StockItem;
import stock.StockDatabase;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class QuantityUpdateListener implements View.OnClickListener {

    /**
     * Set only by the constructors: mode 0 expects a StocksFragment, a ListView and an int[] in
     * the Object fields, and mode 1 expects a SalesActivities and two Strings.
     */
    public final int mode;
    public final Object owner;
    public final Dialog dialog;
    public final Object target;
    public final List names;
    public final Spinner spinner;
    public final Object values;

    @Override
    public void onClick(View view) {
        switch (mode){
            case 0: {
                StocksFragment fragment = (StocksFragment) owner;
                ListView listView = (ListView) target;
                int[] state = (int[]) values;
                // The checked serials are read only while the list is visible, and a hidden list
                // leaves this empty.
                ArrayList<String> selectedSerials = new ArrayList<>();
                selectedSerials.clear();
                if (listView.getVisibility() == View.VISIBLE) {
                    SparseBooleanArray checkedPositions = listView.getCheckedItemPositions();
                    // Positions that were checked and then unchecked stay in the array with false,
                    // so valueAt filters them out.
                    for (int i = 0; i < checkedPositions.size(); i++) {
                        int position = checkedPositions.keyAt(i);
                        if (checkedPositions.valueAt(i)) {
                            selectedSerials.add((String) fragment.spinnerAdapter.getItem(position));
                        }
                    }
                }
                EditText quantityText = (EditText) dialog.findViewById(R.id.quantitySTOCK3);
                String quantity = quantityText.getText().toString().trim();
                // names must be indexed like the spinner's items for this lookup to give the
                // selected name.
                String itemName = (String) names.get(spinner.getSelectedItemPosition());
                if (itemName.equals("All Items")) {
                    Toast.makeText(fragment.context, fragment.getString(R.string.select_atleast1),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                if (quantity.equals("")) {
                    quantityText.setError(fragment.getString(R.string.required));
                    quantityText.requestFocus();
                    break;
                }
                String inStock = fragment.getItemValue(itemName);
                // Blank input is rejected above. Non-numeric text is marked on the field and the
                // dialog stays open.
                double amount;
                try {
                    amount = Double.parseDouble(quantity);
                } catch (NumberFormatException e) {
                    quantityText.setError(fragment.getString(R.string.required));
                    quantityText.requestFocus();
                    break;
                }
                // state[0] picks the direction: 0 adds the amount, and any other value removes it.
                if (state[0] == 0) {
                    fragment.progressDialog.show();
                    boolean canAdd = true;
                    // With access, adding is refused if any row for the item has total "yes".
                    // Otherwise the amount goes onto the first row whose balance is "no", so 2.5
                    // added to a row of 4 stores 6.5 formatted by decimalFormat.
                    if (fragment.hasAccess) {
                        StockDatabase stockDatabase = new StockDatabase(fragment.context);
                        ArrayList<StockItem> entries = new ArrayList<>();
                        entries.clear();
                        entries.addAll(stockDatabase.findByName(itemName));
                        for (StockItem entry : entries) {
                            String hasSerial = entry.total;
                            if (hasSerial != null && hasSerial.equals("yes")) {
                                fragment.progressDialog.dismiss();
                                Toast.makeText(fragment.context, fragment.getString(R.string.youCannotAdd),
                                        Toast.LENGTH_SHORT).show();
                                canAdd = false;
                            }
                        }
                        if (canAdd) {
                            for (StockItem entry : entries) {
                                if (entry.balance.equals("no")) {
                                    entry.modelQuantity = fragment.decimalFormat.format(
                                            Double.parseDouble(entry.modelQuantity) + amount);
                                    stockDatabase.updateItem(entry);
                                    break;
                                }
                            }
                        }
                    }
                    // A refusal stops here, leaving the fragment's list and the dated rows
                    // unchanged.
                    if (!canAdd) {
                        break;
                    }
                    updateStock(fragment, itemName, quantity, amount, "no");
                    break;
                }
                // Removal needs the stock to cover the request. With 3 in stock, 3 passes but 3.5
                // marks the field "3 in stock" and keeps the dialog open.
                if (Double.parseDouble(inStock) >= Double.parseDouble(quantity)) {
                    fragment.progressDialog.show();
                    if (fragment.hasAccess) {
                        StockDatabase stockDatabase = new StockDatabase(fragment.context);
                        ArrayList<StockItem> entries = new ArrayList<>();
                        entries.clear();
                        entries.addAll(stockDatabase.findByName(itemName));
                        int removed = 0;
                        // Rows marked "yes" with balance "no" whose tax value is among the checked
                        // serials are each deleted.
                        for (StockItem entry : entries) {
                            String hasSerial = entry.total;
                            if (hasSerial != null && hasSerial.equals("yes") && entry.balance.equals("no")
                                    && selectedSerials.contains(entry.tax)) {
                                stockDatabase.deleteItem(entry.modelId);
                                removed++;
                            }
                        }
                        // no selected serial numbers: remove unsold entries until the quantity is covered
                        if (removed == 0) {
                            for (StockItem entry : entries) {
                                if (entry.balance.equals("no")) {
                                    // An entry larger than the remaining amount is reduced; others
                                    // are deleted whole. For example, amount 5 with unsold entries
                                    // of 3 and 4: the first is deleted and amount becomes 2, then
                                    // the second is reduced to 2 and the loop stops.
                                    double entryQuantity = Double.parseDouble(entry.modelQuantity);
                                    if (entryQuantity > amount) {
                                        entry.modelQuantity = fragment.decimalFormat.format(entryQuantity - amount);
                                        stockDatabase.updateItem(entry);
                                        break;
                                    }
                                    stockDatabase.deleteItem(entry.modelId);
                                    amount -= entryQuantity;
                                    if (amount <= 0) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The fragment's total drops by the requested quantity, whichever deletion
                    // path ran.
                    updateStock(fragment, itemName, quantity, -Double.parseDouble(quantity), "Sales");
                    break;
                }
                quantityText.setError(inStock + " in stock");
                quantityText.requestFocus();
                break;
            }
            // Mode 1 passes target as the sign and values as the amount, together with the account
            // selected in the spinner.
            default: {
                SalesActivities salesActivities = (SalesActivities) owner;
                dialog.dismiss();
                salesActivities.generateCustomerDetails((String) target,
                        (String) names.get(spinner.getSelectedItemPosition()), (String) values);
                break;
            }
        }
    }

    // Stores the changed quantity of the item and records the change for the following dates
    private void updateStock(StocksFragment fragment, String itemName, String quantity, double change,
                             String entryType) {
        // If no list item has this name, nothing is written and both the progress dialog and this
        // dialog stay open.
        StockItem current = null;
        for (StockItem item : fragment.stockItems) {
            if (item.modelName.equals(itemName)) {
                current = item;
                break;
            }
        }
        if (current == null) {
            return;
        }
        int index = fragment.stockItems.indexOf(current);
        // The new total is the old quantity plus change, so 10 with a change of -4 stores 6 as
        // formatted by decimalFormat.
        String newQuantity = fragment.decimalFormat.format(Double.parseDouble(current.modelQuantity) + change);
        // The replacement keeps the old id, name, godown and today's in and out counts, is dated
        // with the fragment's date, and takes the old item's list index.
        StockItem updated = new StockItem();
        updated.date = fragment.date_string;
        updated.modelId = current.modelId;
        updated.modelQuantity = newQuantity;
        updated.outToday = current.outToday;
        updated.inToday = current.inToday;
        updated.modelName = current.modelName;
        updated.godown = current.godown;
        app.stock.StockDatabase stockTable = new app.stock.StockDatabase(fragment.requireActivity());
        stockTable.update(updated);
        fragment.stockItems.set(index, updated);
        // date_string must be in the default locale's long date format. If parsing fails, the
        // later dates are skipped but the toast and refresh below still run.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        try {
            Date date = dateFormat.parse(fragment.date_string);
            ArrayList<String> dates = new ArrayList<>();
            dates.clear();
            dates.addAll(fragment.getDatesAfter(date));
            ArrayList<StockItem> entries = new ArrayList<>();
            entries.clear();
            // Each later date gets a row with the typed quantity text and entry type, and the rows
            // are written in one updateAll call when any exist.
            for (String day : dates) {
                entries.add(fragment.buildStockItem(day, current.modelName, quantity, entryType));
            }
            if (entries.size() > 0) {
                stockTable.updateAll(entries);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.context, itemName + " " + fragment.getString(R.string.changedSuccesfully),
                Toast.LENGTH_SHORT).show();
        // Refreshing and dismissing come only after both tables are written.
        fragment.updateStockList();
        dialog.dismiss();
    }

    public QuantityUpdateListener(StocksFragment stocksFragment, ListView listView, Dialog secondaryDialog, List itemNames, Spinner billNoSpinner, int[] ints) {
        mode = 0;
        owner = stocksFragment;
        target = listView;
        dialog = secondaryDialog;
        names = itemNames;
        spinner = billNoSpinner;
        values = ints;
    }

    public QuantityUpdateListener(SalesActivities salesActivities, Dialog dialog, String sign, List names, Spinner acNameSpinner, String amount) {
        mode = 1;
        owner = salesActivities;
        this.dialog = dialog;
        target = sign;
        this.names = names;
        spinner = acNameSpinner;
        values = amount;
    }
}
