/*
 * Binds each CreditEntry of a list to a card_credit_entry row. The list is stored by reference,
 * not copied, so the count and the binding follow any later change made to that same list. Each
 * row's delete button opens the UserPrefs delete dialog and hands its confirm button (button17) a
 * DialogActionListener. That listener gets this adapter, the dialog and the row's position as read
 * at click time.
 */
package entries;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.R;

import app.credit.db.CreditEntry;
import app.listeners.DialogActionListener;
import app.settings.UserPrefs;

import java.util.List;

/**
 * The ledger of one party (Add5): date, amount, Credit or Debit and remark of each entry. The
 * delete button asks first; DialogActionListener then removes the entry and corrects the balance.
 */
public class CreditAdapter extends RecyclerView.Adapter<CreditAdapter.CreditViewHolder> {
    public final List<CreditEntry> entries;
    public final Context context;
    public final UserPrefs prefs;

    public CreditAdapter(List<CreditEntry> entries, Context context) {
        this.entries = entries;
        this.context = context;
        // One UserPrefs per adapter, reused to build every delete dialog.
        this.prefs = new UserPrefs(context);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public CreditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreditViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_credit_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(final CreditViewHolder holder, int position) {
        CreditEntry entry = entries.get(position);
        holder.dateView.setText(entry.date);
        // The amount text gets a literal prefix, so an amount of "250" shows as "Amount 250".
        holder.amountView.setText("Amount " + entry.amount);
        // typeView shows the entry's category field, and remarkView shows its entryType field.
        holder.typeView.setText(entry.category);
        holder.remarkView.setText(entry.entryType);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = prefs.createDeleteDialog();
                // getAdapterPosition is read when the click happens, not taken from the bound
                // position, so the index stays correct after rows above have been removed. It is
                // RecyclerView.NO_POSITION (-1) while the row itself is being removed.
                dialog.findViewById(R.id.button17).setOnClickListener(new DialogActionListener(CreditAdapter.this, dialog, holder.getAdapterPosition()));
                dialog.show();
            }
        });
    }

    /**
     * Static holder that finds the five card views once per inflated card, so rebinding does not
     * search the layout again.
     */
    public static class CreditViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateView, amountView, typeView, remarkView;
        public final Button deleteButton;

        public CreditViewHolder(View v) {
            super(v);
            dateView = v.findViewById(R.id.creditEntryDate);
            amountView = v.findViewById(R.id.creditEntryAmount);
            typeView = v.findViewById(R.id.creditEntryType);
            remarkView = v.findViewById(R.id.creditEntryRemark);
            deleteButton = v.findViewById(R.id.creditEntryDelete);
        }
    }
}
