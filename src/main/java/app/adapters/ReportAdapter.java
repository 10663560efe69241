/*
 * Fills billcard_view rows from a list of CreditEntry, one row per entry. Name, amount and date
 * each get a label prefix, and the category is joined with the entry's remark into one type line.
 * The holder finds the layout's four text views by generic ids, so the id-to-field pairing there
 * decides which text lands where on the card.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.R;

import app.credit.db.CreditEntry;

import java.util.List;

/**
 * Rows of a ledger report: party, amount, date, and whether the entry is a credit or a debit.
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.EntryViewHolder> {
    public final List<CreditEntry> entries;
    public final Context context;

    public ReportAdapter(List<CreditEntry> entries, Context context) {
        this.entries = entries;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.billcard_view, parent, false);
        return new EntryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EntryViewHolder holder, int position) {
        CreditEntry entry = entries.get(position);
        holder.nameView.setText("Name " + entry.name);
        holder.amountView.setText("Amount " + entry.amount);
        holder.dateView.setText("Date " + entry.date);
        // category is "Credit" or "Debit"; entryType holds the remark typed with the entry.
        String type = entry.category != null ? entry.category : "";
        // The remark is appended after a space only when it is non-null and non-empty. So "Credit"
        // with remark "rent" gives "Credit rent", and with an empty remark just "Credit". A null
        // category with remark "rent" gives " rent".
        if (entry.entryType != null && !entry.entryType.equals("")) {
            type = type + " " + entry.entryType;
        }
        holder.typeView.setText(type);
    }

    public static class EntryViewHolder extends RecyclerView.ViewHolder {
        public final TextView typeView;
        public final TextView nameView;
        public final TextView dateView;
        public final TextView amountView;

        public EntryViewHolder(View v) {
            super(v);
            // The pairing of ids to fields here must match billcard_view; swapping any id moves
            // that text to another spot on the card.
            typeView = v.findViewById(R.id.textView15);
            dateView = v.findViewById(R.id.textView16);
            nameView = v.findViewById(R.id.textView17);
            amountView = v.findViewById(R.id.textView18);
        }
    }
}
