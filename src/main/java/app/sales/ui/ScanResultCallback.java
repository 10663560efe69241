/*
 * Writes a scanned code from an OK activity result into the field that the activity marked in
 * scanTargetIndex. Index 12 is the item-name field, which accepts only codes in itemCodes. Other
 * indexes pick a code-adder input: a sale needs the code to be in itemCodes, otherwise the field
 * is marked out of stock. A purchase needs the code to be absent, otherwise the field is marked
 * already present. Results that are not OK are ignored.
 */
package app.sales.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StocksSection.SalesActivities;

import adapters.SalesBillAdapter;

public final class ScanResultCallback implements SalesBillAdapter.ResultListener, ActivityResultCallback<ActivityResult> {
	
	public final SalesActivities activity;
	
	/**
	 * The second argument is not stored.
	 */
	public ScanResultCallback(SalesActivities activity, int _try0) {
		this.activity=activity;
	}

	@Override
	public void onActivityResult(ActivityResult result0) {
		
			if (result0.getResultCode() == Activity.RESULT_OK) {
				Intent result = result0.getData();
				String intent_result = result.getStringExtra("code");
				int selectedFieldNumber=activity.scanTargetIndex;
						if(selectedFieldNumber==12) {
							if(activity.itemCodes.contains(intent_result)) {
								activity.itemNameInput.setText(intent_result);
							} else {
								activity.itemNameInput.setError(activity.getString(R.string.outOfStock));
								activity.itemNameInput.requestFocus();
							}
						} else {
							// Any value other than 12 must be a valid index into codeInputs, which
							// the code adder fills with ten fields.
							EditText fn=activity.codeInputs.get(selectedFieldNumber);
							// Clearing the earlier error first means that only this scan's outcome
							// is shown.
							fn.setError(null);
							if(!activity.isPurchase) {
								if(activity.itemCodes.contains(intent_result)) {
									fn=activity.codeInputs.get(selectedFieldNumber);
									fn.setText(intent_result);
								} else {
									fn.setError(activity.getString(R.string.outOfStock));
									fn=activity.codeInputs.get(selectedFieldNumber);
									fn.requestFocus();
								}
							} else {
								if(activity.itemCodes.contains(intent_result)) {
									fn.setError(activity.getString(R.string.alreadyPresent));
									fn=activity.codeInputs.get(selectedFieldNumber);
									fn.requestFocus();
								} else {
									fn=activity.codeInputs.get(selectedFieldNumber);
									fn.setText(intent_result);
								}
							}
						}
			}
	}
}
