/*
 * Fills the shared balance holder and the previous-balance label as the party name is typed. The
 * trimmed name must appear in entryNames, and the balance then comes from the first matching row
 * of entries, preferring the opening balance. The label argument is not stored.
 */
package app.balance;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import balance.BalanceEntry;

public class PreviousBalanceWatcher implements TextWatcher {
    public final AutoCompleteTextView accountField;
    public final TextView previousLabel;
    public final String[] balanceHolder;
    public final AccountFragment fragment;

    public PreviousBalanceWatcher(AccountFragment fragment, AutoCompleteTextView accountField, String[] balanceHolder, TextView previousLabel, String label) {
        this.fragment = fragment;
        this.accountField = accountField;
        this.balanceHolder = balanceHolder;
        this.previousLabel = previousLabel;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = accountField.getText().toString().trim();
        // An unknown name empties the holder, which stops NewBalanceWatcher from updating; this
        // label keeps its last text.
        if (!fragment.entryNames.contains(input)) { balanceHolder[0] = ""; return; }
        for (BalanceEntry e : fragment.entries) {
            if (e.partyName.equals(input)) {
                String raw = e.openingBalance != null ? e.openingBalance : e.balance;
                // A row with neither value leaves holder and label unchanged.
                if (raw == null) return;
                balanceHolder[0] = raw;
                previousLabel.setText("Previous Balance " + raw);
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void afterTextChanged(Editable s) { }
}
