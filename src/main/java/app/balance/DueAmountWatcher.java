/*
 * Updates a due-amount line on the credit screen as the party name is typed, reading the balance
 * stored for that name. partyNames and costRateList must line up by index. The lookup uses the
 * trimmed text and matches exactly, including case.
 */
package app.balance;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelrenia.accountbook.SAccountSection.CreditActivity;

public class DueAmountWatcher implements TextWatcher {
    public final CreditActivity activity;

    public DueAmountWatcher(CreditActivity creditActivity) {
        this.activity = creditActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String partyName = this.activity.partyNameInput.getText().toString().trim();

        String title;
        // A non-empty name that isn't known leaves the due text as it was. A known name shows it
        // with its amount; an empty name hides the view.
        if (partyName.length() > 0) {
            this.activity.partyNameInput.setError(null);
            if (this.activity.partyNames.contains(partyName)) {
                // indexOf returns the first match, so a duplicate name shows the first entry's
                // balance.
                String lastBalance = this.activity.costRateList.get(this.activity.partyNames.indexOf(partyName));
                title = "To Receive : " + lastBalance;
                // For example, "-250" gives "To Pay : 250", "250" gives "To Receive : 250" and "0"
                // gives "No Due .". "0.00" isn't equal to "0", so it reads "To Receive : 0.00".
                if (lastBalance.startsWith("-")) {
                    title = new StringBuilder("To Pay : ").append(lastBalance.substring(1)).toString();
                } else if (lastBalance.equals("0")) {
                    title = "No Due .";
                }
                this.activity.receiptDueView.setText(title);
                this.activity.receiptDueView.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        this.activity.receiptDueView.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
