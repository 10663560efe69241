/*
 * Tracks the chosen stock item for the quantity dialog. The selected entry's text becomes the
 * fragment's pending name, and the matching item's current quantity is shown in the label beside
 * the spinner.
 */
package app.sales.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import app.stock.StockItem;

import text.LabelBuilder;

import java.util.Iterator;

public class ItemSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final StocksFragment screen;
    public final Spinner        spinner;
    public final TextView       stockLabel;

    public ItemSpinnerListener(StocksFragment screen,
                               Spinner spinner,
                               TextView stockLabel) {
        this.screen     = screen;
        this.spinner    = spinner;
        this.stockLabel = stockLabel;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        screen.pendingName = spinner.getItemAtPosition(pos).toString();

        // Linear search over the fragment's loaded items: the first item whose name equals the
        // selection wins, and if none matches the label keeps its previous text.
        Iterator<StockItem> it = screen.stockItems.iterator();
        while (it.hasNext()) {
            StockItem stockModel = it.next();
            if (stockModel.modelName.equals(screen.pendingName)) {
                String stockText = LabelBuilder.create("In Stock : ")
                        .append(stockModel.modelQuantity).toString();
                stockLabel.setText(stockText);
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // no-op
    }
}
