package app.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.R;

import app.dialog.DispatchingClickListener;
import app.stock.StockItem;

import java.util.List;

/**
 * Rows of a stock report. Daily stock rows (STOCK_TABLE_NEW) show what came in and went out on
 * their date; item rows (STOCK_TABLE_NEW_UPDATED, with a sales date in balance) show the sales date
 * in mode 2, the purchase date in mode 3, and the bar code. Tapping a row opens the item.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.StockViewHolder> {
    public final List<StockItem> items;
    public final int reportMode;
    public final Context context;

    public TransactionAdapter(List<StockItem> items, int reportMode, Context context) {
        this.items = items;
        this.reportMode = reportMode;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public StockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.billcard_view, parent, false);
        return new StockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StockViewHolder holder, int position) {
        StockItem item = items.get(position);
        holder.nameView.setText(item.modelName);
        holder.quantityView.setText("Quantity " + item.modelQuantity);
        if (item.balance == null) {
            holder.dateView.setText("Date " + item.date);
            holder.detailView.setText("In " + item.inToday + "  Out " + item.outToday);
        } else {
            holder.dateView.setText("Date " + (reportMode == 3 ? item.notes : item.balance));
            holder.detailView.setText("Bar Code " + item.tax);
        }
        holder.itemView.setOnClickListener(new DispatchingClickListener(this, item));
    }

    public static class StockViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView dateView;
        public final TextView detailView;
        public final TextView quantityView;

        public StockViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.textView15);
            dateView = v.findViewById(R.id.textView16);
            detailView = v.findViewById(R.id.textView17);
            quantityView = v.findViewById(R.id.textView18);
        }
    }
}
