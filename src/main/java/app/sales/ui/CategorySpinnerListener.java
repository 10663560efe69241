/*
 * Records the text of whichever category the spinner shows as selected on the fragment.
 * StockEditClickListener later reads that text to choose between a sales update and a stock-in
 * update.
 */
package app.sales.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {

    public final StocksFragment screen;
    public final Spinner        spinner;

    public CategorySpinnerListener(StocksFragment screen, Spinner spinner) {
        this.screen  = screen;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Placeholder entries are stored too; the save handler rejects them.
        screen.pendingText = spinner.getItemAtPosition(pos).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // no-op
    }
}
