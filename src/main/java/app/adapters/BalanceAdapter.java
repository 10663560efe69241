/*
 * Binds each BalanceEntry to a card_party row showing the party name and a single balance figure.
 * It gives the whole row a ClickActionListener that carries this adapter and the entry. The list
 * is used by reference, so the fragment's changes appear once it notifies the adapter.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.R;

import app.ui.actions.ClickActionListener;
import balance.BalanceEntry;

import java.util.List;

/**
 * The party balances of AccountFragment. A row shows the opening balance where one is set, else
 * the balance, as the fragment's total does. Tapping a row opens the party's ledger (Add5).
 */
public class BalanceAdapter extends RecyclerView.Adapter<BalanceAdapter.BalanceViewHolder> {
    public final Context context;
    public final List<BalanceEntry> entries;

    public BalanceAdapter(Context context, List<BalanceEntry> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public BalanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BalanceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_party, parent, false));
    }

    @Override
    public void onBindViewHolder(BalanceViewHolder holder, int position) {
        BalanceEntry entry = entries.get(position);
        holder.nameView.setText(entry.partyName);
        // Only null is tested, so any non-null openingBalance, zero included, is shown instead of
        // balance.
        holder.balanceView.setText("Balance " + (entry.openingBalance != null ? entry.openingBalance : entry.balance));
        // A new listener is made on every bind, so a recycled row always opens the entry it now
        // shows rather than the one it showed before.
        holder.itemView.setOnClickListener(new ClickActionListener(this, entry));
    }

    public static class BalanceViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView, balanceView;

        public BalanceViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.partyRowName);
            balanceView = v.findViewById(R.id.partyRowBalance);
        }
    }
}
