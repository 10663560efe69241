/*
 * Adapts the receipt list to a RecyclerView, one card per receipt. onCreateViewHolder inflates the
 * card and the holder finds its four text views once; onBindViewHolder then fills them from the
 * entry at that position. Each bind also attaches a DispatchingClickListener that is given this
 * adapter and that row's entry.
 */
package receipts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.R;

import app.dialog.DispatchingClickListener;
import qc.CreditEntry;

import java.util.List;

/**
 * Each row shows one receipt of Credit_Table, and tapping a row exports that receipt as a PDF.
 * settings is the Activity the exporter is built with.
 */
public class ActivityHost extends RecyclerView.Adapter<ActivityHost.ReceiptViewHolder> {
    public final List<CreditEntry> receipts;
    public final Context context;
    public final Activity settings;

    /**
     * The list is kept by reference, so the rows follow later changes to it once the adapter is
     * notified.
     */
    public ActivityHost(List<CreditEntry> receipts, Context context, Activity settings) {
        this.receipts = receipts;
        this.context = context;
        this.settings = settings;
    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }

    @Override
    public ReceiptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the card its layout params, while
        // RecyclerView itself adds the view to the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.billcard_view, parent, false);
        return new ReceiptViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReceiptViewHolder holder, int position) {
        CreditEntry entry = receipts.get(position);
        holder.numberView.setText("Receipt No." + entry.receiptNumber);
        holder.amountView.setText("Amount " + entry.amount);
        holder.dateView.setText("Date " + entry.date);
        holder.nameView.setText("Name " + entry.name);
        // A new listener is set on every bind because holders are recycled: it carries the entry
        // bound now, so a reused card never reports its earlier receipt.
        holder.itemView.setOnClickListener(new DispatchingClickListener(this, entry));
    }

    public static class ReceiptViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberView;
        public final TextView nameView;
        public final TextView dateView;
        public final TextView amountView;

        /**
         * The lookups run once per holder, so each later bind only sets text.
         */
        public ReceiptViewHolder(View v) {
            super(v);
            // Same card as the bill list: 15 number, 16 date, 17 name, 18 amount.
            numberView = v.findViewById(R.id.textView15);
            dateView = v.findViewById(R.id.textView16);
            nameView = v.findViewById(R.id.textView17);
            amountView = v.findViewById(R.id.textView18);
        }
    }
}
