/*
 * Keeps the latest position chosen in a spinner in flags[0] and hides the given list whenever the
 * first entry is picked; other positions leave the list's visibility unchanged.
 */
package app.sales.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class SelectionVisibilityListener implements AdapterView.OnItemSelectedListener {

    public final ListView itemList;
    public final int[] flags;

    public SelectionVisibilityListener(StocksFragment screen, ListView itemList, int[] flags) {
        this.itemList = itemList;
        this.flags    = flags;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (pos == 0) {
            itemList.setVisibility(View.GONE);
        }
        // StockItemSelectedListener reads flags[0] when handed the same array, and shows its list
        // only while this value is 1.
        flags[0] = pos;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // no-op
    }
}
