/*
 * Binds each movement StockItem to a card_stock_entry row and wires that row's delete button to a
 * confirmation dialog built by UserPrefs. The adapter keeps the caller's list itself rather than a
 * copy, so the row index handed to DialogActionListener addresses the same list the screen holds.
 * Rows are redrawn from that list only when the adapter is notified of a change.
 */
package adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.R;

import app.listeners.DialogActionListener;
import app.settings.UserPrefs;
import app.stock.StockItem;

import java.util.List;

/**
 * The movements of one item (showItemDetails): date, "Purchase" or "Sold" (remarks), the quantity
 * moved and the stock left that day. The delete button asks first; DialogActionListener then
 * reverses the movement.
 */
public class StockItemAdapter extends RecyclerView.Adapter<StockItemAdapter.EntryViewHolder> {
    public final List<StockItem> items;
    public final Context context;
    public final UserPrefs prefs;

    public StockItemAdapter(List<StockItem> items, Context context) {
        this.items = items;
        this.context = context;
        // One UserPrefs is built per adapter and reused for every row's delete dialog, rather than
        // one per click.
        this.prefs = new UserPrefs(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_stock_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(final EntryViewHolder holder, int position) {
        StockItem item = items.get(position);
        holder.dateView.setText(item.date);
        holder.typeView.setText(item.remarks);
        // A "Sold" movement shows outToday and any other remark shows inToday. For example,
        // remarks "Purchase" with inToday 5 reads "Quantity 5".
        holder.quantityView.setText("Quantity " + ("Sold".equals(item.remarks) ? item.outToday : item.inToday));
        holder.stockView.setText("In Stock " + item.modelQuantity);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = prefs.createDeleteDialog();
                // getAdapterPosition() is read when the button is clicked, not when the row is
                // bound. That way the index is the row's current place even after earlier
                // deletions have shifted the rows. button17 of the delete dialog is the one that
                // carries out the deletion.
                dialog.findViewById(R.id.button17).setOnClickListener(new DialogActionListener(StockItemAdapter.this, dialog, holder.getAdapterPosition()));
                dialog.show();
            }
        });
    }

    public static class EntryViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateView, typeView, quantityView, stockView;
        public final Button deleteButton;

        public EntryViewHolder(View v) {
            super(v);
            dateView = v.findViewById(R.id.stockEntryDate);
            typeView = v.findViewById(R.id.stockEntryType);
            quantityView = v.findViewById(R.id.stockEntryQuantity);
            stockView = v.findViewById(R.id.stockEntryStock);
            deleteButton = v.findViewById(R.id.stockEntryDelete);
        }
    }
}
