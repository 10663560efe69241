/*
 * Resets the credit entry form when the dialog button is clicked, then dismisses the dialog. It
 * writes the balance captured at construction back into costRateList for the party and clears the
 * inputs. It also selects cash, sets modeCrDr to 1 and hides the extra views.
 */
package app.balance;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.SAccountSection.CreditActivity;

public final class ResetFormListener implements View.OnClickListener {
	public final CreditActivity activity;
	public final Dialog dialog;
	public final String partyName;
	public final String balance;
	public final int entryType;

	public ResetFormListener(CreditActivity activity, String partyName, String balance, int entryType, Dialog dialog) {
		super();
		this.activity = activity;
		this.partyName = partyName;
		this.balance = balance;
		this.entryType = entryType;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.activity.debitSpinner.setSelection(0);
		this.activity.bankSpinner.setSelection(0);
		// partyName must be in partyNames, because indexOf returns -1 otherwise and set() throws.
		this.activity.costRateList.set(this.activity.partyNames.indexOf(this.partyName), this.balance);
		this.activity.partyNameInput.setText("");
		this.activity.quantityEntry1.setText("");
		this.activity.quantityEntry2.setText("");
		((RadioGroup) this.activity.findViewById(R.id.paymentGroup_debit)).check(R.id.cash_debit);
		this.activity.modeCrDr = 1;
		this.activity.balanceView.setVisibility(View.GONE);
		// For entry type 2 the receipt counter moves on, for example "7" becomes "8".
		// lastReceiptNumber must hold a plain integer.
		if(this.entryType == 2) {
			this.activity.lastReceiptDate = this.activity.entryDate;
			this.activity.lastReceiptNumber = String.valueOf(Integer.parseInt(this.activity.lastReceiptNumber) + 1);
		}
		this.activity.cr_dr_text.setVisibility(View.GONE);
		this.activity.selector.setVisibility(View.GONE);
		this.dialog.dismiss();
	}
}
