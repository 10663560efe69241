/*
 * Shows the balance that would result from the typed amount in the change-balance dialog. It reads
 * the previous balance from the one-element array that PreviousBalanceWatcher fills and combines
 * the two through NumberFormatter with the fragment's moneyFormat. The label argument is not
 * stored.
 */
package app.balance;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.reports.NumberFormatter;

public class NewBalanceWatcher implements TextWatcher {
    public final EditText amountField;
    public final TextView newBalanceLabel;
    public final String[] balanceHolder;
    public final AccountFragment fragment;

    public NewBalanceWatcher(AccountFragment fragment, EditText amountField, TextView newBalanceLabel, String[] balanceHolder, String label) {
        this.fragment = fragment;
        this.amountField = amountField;
        this.newBalanceLabel = newBalanceLabel;
        this.balanceHolder = balanceHolder;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String raw = amountField.getText().toString().trim();
        // An empty amount clears the label.
        if (raw.length() == 0) { newBalanceLabel.setText(""); return; }
        // An empty holder means no known party is chosen, so the label keeps its last text.
        if (balanceHolder[0].equals("")) return;
        // The stored balance must parse as a double; the typed text is passed on as is.
        String result = NumberFormatter.format(raw, Double.parseDouble(balanceHolder[0]), fragment.moneyFormat);
        newBalanceLabel.setText("New Balance " + result);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void afterTextChanged(Editable s) { }
}
