/*
 * Shows or hides the bank-details section of the account form based on the selected account type.
 * Only "Bank Loan Account" and "Bank Account" show it. On the first such selection it also
 * collects five entry views into the activity's editTexts list.
 */
package app.balance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pelrenia.accountbook.SAccountSection.CreateAccount;

public class AccountTypeListener implements AdapterView.OnItemSelectedListener {
	public final CreateAccount activaty;

	public AccountTypeListener(CreateAccount activity) {
		super();
		this.activaty = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The section is hidden first, so every other type leaves it gone. bankNames must line up
		// with the spinner positions.
		this.activaty.bankDetailsLayout.setVisibility(View.GONE);
		String name = this.activaty.bankNames.get(position);
		if(!(name.equals("Bank Loan Account")) && !(name.equals("Bank Account"))) {
			return;
		}
		this.activaty.bankDetailsLayout.setVisibility(View.VISIBLE);
		if(this.activaty.editTexts.size() == 0) {
			// look up the fields balanceEntry2 .. balanceEntry6 by their id names
			int index = 2;
			while(true) {
				// The loop ends after index 6. It only runs while the list is empty, so later
				// selections don't add the views a second time.
				if(index >= 7) {
					return;
				}
				name = "balanceEntry"+index;
				this.activaty.editTexts.add(this.activaty.findViewById(this.activaty.getResources().getIdentifier(name, "id", this.activaty.getPackageName())));
				++index;
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		int visibility;
		ViewGroup layout;
		String selected = this.activaty.bankNames.get(this.activaty.thirdSpinner.getSelectedItemPosition());
		if(selected.equals("Bank Loan Account") || (selected.equals("Bank Account"))) {
			layout = this.activaty.bankDetailsLayout;
			// 0 and 8 are the values of View.VISIBLE and View.GONE.
			visibility = 0;
		}
		else {
			layout = this.activaty.bankDetailsLayout;
			visibility = 8;
		}

		layout.setVisibility(visibility);
	}
}
