/*
 * Responds to choosing a stock item in a spinner by showing its stock figure. When flags[0] is 1
 * and the fragment's hasAccess is set, it also loads that item's rows from the database and lists
 * their tax values for multiple selection. Position 0 does nothing.
 */
package app.sales.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.stock.StockItem;

import util.ListFactory;
import stock.StockDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StockItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final StocksFragment screen;
    public final List             items;
    public final TextView         stockLabel;
    public final int[]            flags;
    public final ListView         itemList;

    public StockItemSelectedListener(StocksFragment screen,
                                     List items,
                                     TextView stockLabel,
                                     int[] flags,
                                     ListView itemList) {
        this.screen     = screen;
        this.items      = items;
        this.stockLabel = stockLabel;
        this.flags      = flags;
        this.itemList   = itemList;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (pos != 0) {
            // The entry at the chosen position is the item name, and the fragment's getItemValue
            // turns it into the figure shown after the label text.
            String itemValue = screen.getItemValue((String) items.get(pos));
            stockLabel.setText(" In stock :" + itemValue);

            // flags[0] holds the position last written into the shared array, for example by
            // SelectionVisibilityListener, so the tax list appears only while that choice is 1.
            if (flags[0] == 1 && screen.hasAccess) {
                StockDatabase database   = new StockDatabase(screen.context);
                ArrayList<StockItem> list = ListFactory.create();
                list.addAll(database.findByName((String) items.get(pos)));

                ArrayList<String> filtered = new ArrayList<>();
                filtered.clear();
                Iterator<StockItem> it = list.iterator();
                while (it.hasNext()) {
                    StockItem stockModel = it.next();
                    String total = stockModel.total;
                    // Only rows marked total "yes" and balance "no" contribute their tax field; a
                    // null total is skipped.
                    if (total != null
                            && total.equals("yes")
                            && stockModel.balance.equals("no")) {
                        filtered.add(stockModel.tax);
                    }
                }

                // With matches, the list shows them as multi-choice rows through an adapter that
                // is also kept on the fragment as spinnerAdapter; with no matches the list is
                // hidden.
                if (filtered.size() > 0) {
                    itemList.setVisibility(View.VISIBLE);
                    screen.spinnerAdapter = new ArrayAdapter<>(
                            screen.context,
                            android.R.layout.simple_list_item_multiple_choice,
                            filtered
                    );
                    itemList.setAdapter(screen.spinnerAdapter);
                    itemList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                } else {
                    itemList.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // no-op
    }
}
