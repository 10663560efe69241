/*
 * Shows bills in a RecyclerView: each row is inflated from the bill card layout, filled with four
 * labelled lines from one Bill, and given a click listener that exports that bill's invoice as a
 * PDF. The list, context and activity are kept as passed in, and the click listener reads the
 * context and activity back from this adapter when it runs.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.R;

import app.billing.Bill;
import text.LabelBuilder;
import app.view.ViewInflater;

import java.util.List;

public class BillListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Bill> bills;
    public final Context context;
    public final Activity activity;

    public BillListAdapter(List<Bill> bills, Context context, Activity activity) {
        this.bills = bills;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return Math.max(bills.size(), 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = ViewInflater.inflate(parent, R.layout.billcard_view, parent, false);
        return new BillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BillViewHolder billViewHolder = (BillViewHolder) holder;
        Bill bill = bills.get(position);

        // LabelBuilder.create returns a StringBuilder that starts with the label, so each bill
        // value is appended after its prefix.
        String billNo = LabelBuilder.create("Bill No.").append(bill.billNumber).toString();
        billViewHolder.billNumberView.setText(billNo);

        StringBuilder amountBuilder = LabelBuilder.create("Amount ");
        billViewHolder.amountView.setText(amountBuilder.append(bill.finalAmount).toString());

        StringBuilder timeBuilder = LabelBuilder.create("Date ");
        billViewHolder.dateView.setText(timeBuilder.append(bill.date).toString());

        StringBuilder nameBuilder = LabelBuilder.create("Name ");
        billViewHolder.nameView.setText(nameBuilder.append(bill.customerName).toString());

        // A new listener is set on every bind because cards are recycled; without it a reused card
        // would export the bill it showed before.
        billViewHolder.itemView.setOnClickListener(new ClickActionListener(this, bill));
    }

    public static class BillViewHolder extends RecyclerView.ViewHolder {
        public final TextView billNumberView;
        public final TextView nameView;
        public final TextView dateView;
        public final TextView amountView;

        public BillViewHolder(View v) {
            super(v);
            // The text views are looked up once per holder, not on every bind.
            billNumberView = v.findViewById(R.id.textView15);
            nameView = v.findViewById(R.id.textView17);
            dateView = v.findViewById(R.id.textView16);
            amountView = v.findViewById(R.id.textView18);
        }
    }
}
