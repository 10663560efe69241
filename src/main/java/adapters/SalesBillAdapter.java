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

import java.util.ArrayList;
import java.util.List;

/**
 * The items added to the bill or purchase being entered (SalesActivities "view added"). The
 * delete button asks first; DialogActionListener then removes the line here and from the
 * activity's list, at the same index, and recomputes the totals.
 */
public class SalesBillAdapter extends RecyclerView.Adapter<SalesBillAdapter.AddedViewHolder> {

    /**
     * The screen the listed items belong to; DialogActionListener reaches the activity through it.
     */
    public interface ResultListener {
    }

    public final List<StockItem> items;
    public final ResultListener listener;
    public final Context context;

    public SalesBillAdapter(List<StockItem> items, ResultListener listener, Context context) {
        // A copy: the activity's own list is removed from separately, at the same index.
        this.items = new ArrayList<>(items);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AddedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_added_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final AddedViewHolder holder, int position) {
        StockItem item = items.get(position);
        holder.nameView.setText(item.modelName);
        holder.quantityView.setText("Quantity " + item.modelQuantity);
        // Bar-coded items show their code; the others their rate, when they have one.
        if ("yes".equals(item.total)) {
            holder.detailView.setText(item.tax);
        } else {
            holder.detailView.setText(item.unitPrice != null ? "Rate " + item.unitPrice : "");
        }
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new UserPrefs(context).createDeleteDialog();
                dialog.findViewById(R.id.button17).setOnClickListener(new DialogActionListener(SalesBillAdapter.this, dialog, holder.getAdapterPosition()));
                dialog.show();
            }
        });
    }

    public static class AddedViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView, quantityView, detailView;
        public final Button deleteButton;

        public AddedViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.addedItemName);
            quantityView = v.findViewById(R.id.addedItemQuantity);
            detailView = v.findViewById(R.id.addedItemDetail);
            deleteButton = v.findViewById(R.id.addedItemDelete);
        }
    }
}
