/*
 * Binds each StockItem to a card_stock_item row with its name and three counts behind fixed
 * labels. It attaches a ClickActionListener holding this adapter and the item to the whole row.
 * Every row inflates the same layout with no view types, and the list is held by reference, so
 * updates made by the owner show after the adapter is notified.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.R;

import app.stock.StockItem;
import app.ui.actions.ClickActionListener;

import java.util.List;

/**
 * The day's stock list of StocksFragment: one row per item with its quantity, purchases and
 * sales. Tapping a row opens that item's movements (showItemDetails).
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.StockViewHolder> {
    public final Context context;
    public final List<StockItem> items;

    public ItemAdapter(Context context, List<StockItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public StockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StockViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_stock_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StockViewHolder holder, int position) {
        StockItem item = items.get(position);
        holder.nameView.setText(item.modelName);
        // With modelQuantity 12, inToday 3 and outToday 1, the row reads "In Stock 12", "Purchased
        // 3" and "Sold 1".
        holder.quantityView.setText("In Stock " + item.modelQuantity);
        holder.inView.setText("Purchased " + item.inToday);
        holder.outView.setText("Sold " + item.outToday);
        // The listener is rebuilt on each bind so a recycled view carries the item at its new
        // position.
        holder.itemView.setOnClickListener(new ClickActionListener(this, item));
    }

    public static class StockViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView, quantityView, inView, outView;

        public StockViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.stockItemName);
            quantityView = v.findViewById(R.id.stockItemQuantity);
            inView = v.findViewById(R.id.stockItemIn);
            outView = v.findViewById(R.id.stockItemOut);
        }
    }
}
