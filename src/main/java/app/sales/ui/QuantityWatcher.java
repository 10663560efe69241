/*
 * Recomputes the bill totals each time the quantity field changes, reading the rate and tax back
 * out of the labels that BillItemNameWatcher wrote. For a sale it first checks the quantity
 * against the stored availableQuantity. If the result would go negative, it shows an out-of-stock
 * error instead of updating the totals. A purchase gets no stock check.
 */
package app.sales.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;


import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StocksSection.SalesActivities;

public class QuantityWatcher implements TextWatcher {

    public final SalesActivities activities;

    public QuantityWatcher(SalesActivities activities) {
        this.activities = activities;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String amount = activities.quantityInput.getText().toString().trim();
        // An empty quantity changes nothing. Text that does not yet parse as a double, such as a
        // lone "." or "-", also changes nothing.
        if (amount.length() > 0) {
            try {
                Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                return;
            }
            SalesActivities activities = this.activities;
            String salePrice = "0";
            String taxRate = "0";
            if (activities.isPurchase) {
                if (activities.salePriceScan.getVisibility() == View.VISIBLE) {
                    // 14 is the length of "Purchase Rate ", the prefix BillItemNameWatcher puts
                    // before the rate, so only the rate remains; both values stay "0" while the
                    // label is hidden.
                    salePrice = activities.salePriceScan.getText().toString().substring(14);
                    // "Tax Rate 18%" loses its "%" and then its 9-character "Tax Rate " prefix,
                    // leaving "18".
                    taxRate = activities.taxRateScan.getText().toString().replace("%", "").substring(9);
                }
            } else {
                activities.quantityInput.setError(null);
                // With 5 in stock and 7 entered, the difference formats as a negative value; the
                // leading minus sign is the out-of-stock test.
                String outStockMinusQuantity = activities.amountFormat.format(
                        Double.parseDouble(activities.availableQuantity) -
                                Double.parseDouble(amount));
                if (outStockMinusQuantity.startsWith("-")) {
                    activities.quantityInput.setError(activities.getString(R.string.outOfStock));
                    activities.quantityInput.requestFocus();
                    activities.quantityInput.requestFocus();
                    return;
                } else {
                    // Shows the stock that would remain after this quantity.
                    activities.leftQuantityScan.setText(outStockMinusQuantity);

                    if (activities.salePriceScan.getVisibility() == View.VISIBLE) {
                        // 11 is the length of the "Sales Rate " prefix.
                        salePrice = activities.salePriceScan.getText().toString().substring(11);
                        taxRate = activities.taxRateScan.getText().toString().replace("%", "").substring(9);
                    }
                }
            }
            // Reached for a sale only when stock suffices, and for a purchase whenever the
            // quantity parses.
            activities.updateTotals(salePrice, taxRate, Double.parseDouble(amount), false);
        }
    }

}
