/*
 * Handles dialog buttons on the account-creation screen. Action 0 dismisses the dialog and calls
 * clearFields(), leaving the activity open. Any other action dismisses it and then leaves the
 * screen.
 */
package app.balance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pelrenia.accountbook.SAccountSection.CreateAccount;

public final class DialogButtonListener implements View.OnClickListener {
	public final int action;
	public final CreateAccount activity;
	public final Dialog dialog;

	public DialogButtonListener(CreateAccount activity, Dialog dialog, int action) {
		this.action = action;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (this.action) {
			case 0: {
				CreateAccount account = this.activity;
				Dialog shown = this.dialog;
				int defaultValue = CreateAccount.DEFAULT_VALUE;
				// Both branches dismiss the dialog before doing anything else, so it is gone
				// whichever action runs.
				shown.dismiss();
				account.clearFields();
				break;
			}
			default: {
				CreateAccount account = this.activity;
				Dialog shown = this.dialog;
				int defaultValue = CreateAccount.DEFAULT_VALUE;
				shown.dismiss();
				// Outside the party flow this goes back. In it the activity ends with result
				// code 0 (RESULT_CANCELED) and an empty Intent.
				if(!account.isPartyFlow)account.getOnBackPressedDispatcher().onBackPressed();else{
					account.setResult(0,new Intent());
					account.finish();
				}
				break;
			}
		}
	}
}
