/*
 * When the trimmed item-name text matches a known item name or code, looks the item up and fills
 * the scan labels with its name, rate, tax and stock on hand. It can also show the quantity input
 * and the iDBill view. The lookup scans the activity's stock items first and falls back to its
 * stock records when none match. When items match but their quantities sum to zero, it instead
 * sums today's rows for the item in the default godown from the stock database. The result goes
 * into the shared activity state, including availableQuantity, which QuantityWatcher later reads
 * to check the entered quantity.
 */
package app.sales.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.stock.StockDatabase;
import app.stock.StockItem;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StocksSection.SalesActivities;

import java.util.Iterator;

public class BillItemNameWatcher implements TextWatcher {

    /**
     * Activity whose inputs, labels, item lists and flags this watcher reads and updates;
     * QuantityWatcher works on the same activity.
     */
    public final SalesActivities activities;

    public BillItemNameWatcher(SalesActivities activities) {
        this.activities = activities;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean foundItem;
        boolean itemNonZeroStock;
        boolean showOtions;
        boolean hidePrices;
        // Defaults shown in the labels when no matching entry supplies a rate or tax.
        String salePrice = "0", tax = "0";
        double availablequantity = 0;
        String itemName = "";

        SalesActivities activities = this.activities;
        String currentItemName = activities.itemNameInput.getText().toString().trim();
        // Only text exactly equal to a known code or name after trimming starts a lookup; partial
        // text goes to the else branch at the end.
        if (activities.itemCodes.contains(currentItemName) || activities.itemNames.contains(currentItemName)) {
            foundItem = false;
            showOtions = false;
            hidePrices = false;
            Iterator<StockItem> iterator = activities.stockItems.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    // Reaching the end of the list without a break leaves the quantity input to be
                    // shown below.
                    itemNonZeroStock = true;
                    break;
                }
                StockItem modelResult = iterator.next();

                // Every entry with this model name adds its quantity, so entries holding 2 and 3
                // show 5 in stock; rate and tax come from the last such entry, sellPrice for a
                // purchase and unitPrice for a sale.
                if (modelResult.modelName.equals(currentItemName)) {
                    itemName = modelResult.modelName;
                    if (modelResult.total != null && modelResult.total.equals("yes"))
                        showOtions = true;
                    availablequantity += Double.parseDouble(modelResult.modelQuantity);
                    salePrice = activities.isPurchase ? modelResult.sellPrice : modelResult.unitPrice;
                    tax = modelResult.costPrice;
                } else if (modelResult.tax.equals(currentItemName)) {
                    if ("yes".equals(modelResult.total)) {
                        if (activities.isPurchase) {
                            itemNonZeroStock = true;
                            showOtions = true;
                        } else {
                            // In a sale, a "yes" entry sets the quantity to 1.0 and does not show
                            // the quantity input. In both cases the break skips the foundItem
                            // assignment below. If nothing matched earlier, the stock-record
                            // fallback therefore still runs and adds to this value.
                            availablequantity = 1.0;
                            itemNonZeroStock = false;
                        }
                        break;
                    } else {
                        availablequantity += Double.parseDouble(modelResult.modelQuantity);
                        salePrice = activities.isPurchase ? modelResult.sellPrice : modelResult.unitPrice;
                        tax = modelResult.costPrice;
                        itemName = modelResult.modelName;
                    }
                } else {
                    continue;
                }
                foundItem = true;
            }
            if (!foundItem) {
                // Fall back to the stock records; a match there hides the rate details
                Iterator<StockItem> iterator2 = activities.stockRecords.iterator();
                while (iterator2.hasNext()) {
                    StockItem stockItem = iterator2.next();
                    // Only the first record with this name counts; if none matches, the name stays
                    // empty and the rate labels show the default 0.
                    if (stockItem.modelName.equals(currentItemName)) {
                        availablequantity += Double.parseDouble(stockItem.modelQuantity);
                        itemName = stockItem.modelName;
                        hidePrices = true;
                        break;
                    }
                }
            } else if (availablequantity == 0) {
                // Matched items whose quantities sum to zero get today's total for this item in
                // the default godown from the database instead.
                StockDatabase stockDatabase = new StockDatabase(activities.context);
                String todayDate = activities.todayDate;
                SQLiteDatabase openHelper = stockDatabase.getReadableDatabase();
                Cursor runCursor = openHelper.rawQuery("SELECT * FROM STOCK_TABLE_NEW " +
                                "WHERE Model_Name = ? AND Godown_Name = ? AND Date = ?",
                        new String[]{itemName, stockDatabase.defaultGodown, todayDate});
                double sumCost = 0;
                // Adds the third column of every row; reading from last to first does not change
                // the sum, and an empty result leaves 0.
                if (runCursor.moveToLast()) {
                    do {
                        sumCost += Double.parseDouble(runCursor.getString(2));
                    } while (runCursor.moveToPrevious());
                }
                runCursor.close();
                // The cursor and database are closed before the result is used, so nothing stays
                // open between keystrokes.
                openHelper.close();
                availablequantity = Double.parseDouble(String.valueOf(sumCost));
            }
            if (itemNonZeroStock) {
                activities.findViewById(R.id.iDBill).setVisibility(View.VISIBLE);

                activities.quantityInput.setVisibility(View.VISIBLE);
            }

            if (showOtions) {
                activities.findViewById(R.id.button14).setVisibility(View.VISIBLE);
                // The listener is set again on every matching change, replacing the earlier one.
                activities.findViewById(R.id.button14).setOnClickListener(
                        new CodeAdderClickListener(activities, 0));
            }

            if (!hidePrices) {
                activities.salePriceScan.setText((activities.isPurchase ? "Purchase Rate " : "Sales Rate ") + salePrice);
                activities.taxRateScan.setText("Tax Rate " + tax + "%");
            }

            activities.salePriceScan.setVisibility(hidePrices ? View.GONE : View.VISIBLE);
            activities.taxRateScan.setVisibility(hidePrices ? View.GONE : View.VISIBLE);
            activities.itemNameScan.setText("Name " + itemName);
            activities.itemNameScan.setVisibility(View.VISIBLE);
            activities.leftQuantityScan.setVisibility(View.VISIBLE);

            activities.leftQuantityScan.setText("In Stock " + availablequantity);
            // Stored formatted so QuantityWatcher can parse it back and subtract the entered
            // quantity from it.
            activities.availableQuantity = activities.amountFormat.format(availablequantity);
        } else if (activities.quantityInput.getVisibility() == View.VISIBLE) {
            // Hiding happens only when the input is visible, so unmatched text while it is already
            // hidden changes nothing.
            activities.quantityInput.setVisibility(View.GONE);
            activities.findViewById(R.id.iDBill).setVisibility(View.GONE);
        }
    }

}
