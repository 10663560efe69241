/*
 * Drives the add-item dialog: mode 0 hides the keyboard and closes the dialog, and mode 1
 * validates the name and quantity, stores a new stock row for the current date, adds rows for
 * later dates, and opens a confirmation dialog. The fragment's stockItems, stringList and
 * stringList_ and the saved name and date lists are updated alongside the database.
 */
package app.sales.ui;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.reports.ReportClickAction;
import app.stock.StockDatabase;
import app.stock.StockItem;

import com.pelrenia.accountbook.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public final class StockAddClickListener implements View.OnClickListener {
    /**
     * 0 selects cancel and 1 selects add; any other value behaves like cancel.
     */
    public final int mode;
    public final StocksFragment screen;
    public final Dialog dialog;

    public StockAddClickListener(StocksFragment screen, Dialog dialog, int mode) {
        this.mode   = mode;
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: handleCancel(); break;
            case 1: handleAdd();    break;
            default: handleCancel();
        }
    }

    private void handleCancel() {
        screen.hideKeyboard();
        dialog.dismiss();
    }

    private void handleAdd() {
        Dialog d = dialog;
        StocksFragment s = screen;

        EditText itemNameBox  = d.findViewById(R.id.itemname1);
        EditText itemQtyBox   = d.findViewById(R.id.itemquantity1);

        String itemName = itemNameBox.getText().toString().trim();
        String qty      = itemQtyBox.getText().toString().trim();

        s.hideKeyboard();

        // Input that is blank after trimming stops here with a toast, and nothing is written.
        if (TextUtils.isEmpty(itemName) || TextUtils.isEmpty(qty)) {
            Toast.makeText(s.requireContext(),
                    s.getString(R.string.allFieldsRequired),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // A name already in stringList is refused before any database work.
        if (s.stringList.contains(itemName)) {
            Toast.makeText(s.requireActivity(),
                    s.getString(R.string.alreadyPresent),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        s.progressDialog.show();

        StockItem current = new StockItem();
        current.date = s.date_string;
        // A new item starts with no movement today: in and out are "0" and the opening quantity is
        // the whole amount typed, with the fragment's contentViewTitle as its godown.
        current.inToday = "0";
        current.modelQuantity = qty;
        current.outToday = "0";
        current.godown = s.contentViewTitle;
        current.modelName = itemName;

        StockDatabase scmds = new StockDatabase(s.context);
        scmds.insert(current);

        ArrayList<String> names = new ArrayList<>();
        names.clear();
        // The saved name list is extended only when the name is new, so repeated additions do not
        // duplicate it there.
        names.addAll(s.appSettings.getNamesListForStockItems());

        if (!names.contains(itemName)) {
            names.add(itemName);
            s.appSettings.saveNamesListForStockItems(names);
        }

        // The id of the row just inserted is the last row of the table
        SQLiteDatabase db = scmds.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM STOCK_TABLE_NEW", null);

        int modelId = 0;
        // If the table has no rows, modelId stays 0; otherwise the first column of the last row is
        // parsed as an int and kept as the new item's id.
        if (cursor.moveToLast()) {
            modelId = Integer.parseInt(cursor.getString(0));
        }
        cursor.close();
        db.close();

        current.modelId = modelId;
        s.stockItems.add(current);
        s.stringList.add(itemName);

        // The current date is added to the saved date list only once.
        if (!s.stringList_.contains(s.date_string)) {
            s.stringList_.add(s.date_string);
            s.appSettings.saveDatesListForStockItems(s.stringList_);
        }

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);

        try {
            Date date = dateFormat.parse(s.date_string);
            ArrayList<String> datesToUpdate = new ArrayList<>();
            datesToUpdate.clear();
            // Every date after the current one gets its own row for this item, built by
            // createStockItem with the same quantity, and all of them are written in one insertAll
            // call. If the date string does not parse with the locale's long date format, this
            // step is skipped after the trace is printed.
            datesToUpdate.addAll(s.getDatesAfter(date));

            ArrayList<StockItem> stockItemsToUpdate = new ArrayList<>();
            stockItemsToUpdate.clear();

            for (String newDate : datesToUpdate) {
                StockItem addStockItem = s.createStockItem(newDate, itemName, qty);
                stockItemsToUpdate.add(addStockItem);
            }
            if (stockItemsToUpdate.size() > 0) {
                scmds.insertAll(stockItemsToUpdate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        s.progressDialog.dismiss();

        Dialog confirmDialog = s.appSettings.createLayoutDialog("error_message");
        TextView errorMessage    = confirmDialog.findViewById(R.id.textView12);
        Button   cancelButton    = confirmDialog.findViewById(R.id.button17);
        Button   okButton        = confirmDialog.findViewById(R.id.button2);

        errorMessage.setText(s.getString(R.string.addedSuccessfully));

        okButton.setText(s.getString(R.string.Yes));
        // Yes hands the confirmation dialog and both input boxes to ReportClickAction.
        okButton.setOnClickListener(new ReportClickAction(confirmDialog, itemNameBox, itemQtyBox));

        cancelButton.setText(s.getString(R.string.No));
        // No closes both the confirmation dialog and the add dialog and refreshes the stock list.
        cancelButton.setOnClickListener(new StockConfirmClickListener(s, confirmDialog, d, 0));

        confirmDialog.show();
    }
}
