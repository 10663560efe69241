/*
 * Sets the credit screen's title from the chosen spinner position. Position 0 gives "Credit" and 1
 * gives "Debit". Any other position gives "Receipt No. " followed by lastReceiptNumber, for
 * example "Receipt No. 8".
 */
package app.balance;

import android.view.View;
import android.widget.AdapterView;

import com.pelrenia.accountbook.SAccountSection.CreditActivity;

public class TransactionTypeListener implements AdapterView.OnItemSelectedListener {
	public final CreditActivity activity;

	public TransactionTypeListener(CreditActivity creditActivity) {
		this.activity = creditActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The view is hidden first, so only the receipt case shows balanceView, where it displays
		// lastReceiptDate.
		this.activity.balanceView.setVisibility(View.GONE);
		StringBuilder title;
		if(position == 0) {
			this.activity.setTitle("Credit");
		}
		else if(position == 1) {
			this.activity.setTitle("Debit");
		}
		else {
			title = new StringBuilder();
			title.append("Receipt No. ");
			title.append(this.activity.lastReceiptNumber);
			this.activity.setTitle(title.toString());
			this.activity.balanceView.setText(this.activity.lastReceiptDate);
			this.activity.balanceView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Nothing changes when the selection is cleared.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
