package app.sales.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StocksSection.SalesActivities;

import app.adapters.ItemListAdapter;

public final class ScanResultCallback implements ItemListAdapter.ResultListener, g.b_2 {
	
	public final SalesActivities activity;
	
	public ScanResultCallback(SalesActivities activity, int _try0) {
		this.activity=activity;
	}

	@Override
	public void a(Object _co) {
		g.a_2 result0=(g.a_2) _co;
		
			// Results other than RESULT_OK are ignored.
			if (result0.g == Activity.RESULT_OK) {
				Intent result = result0.h;
				String intent_result = result.getStringExtra("code");
				int selectedFieldNumber=activity.scanTargetIndex;
						// Index 12 targets the item name input; any other value indexes
						// codeInputs.
						if(selectedFieldNumber==12) {
							if(activity.itemCodes.contains(intent_result)) {
								activity.itemNameInput.setText(intent_result);
							} else {
								activity.itemNameInput.setError(activity.getString(R.string.outOfStock));
								activity.itemNameInput.requestFocus();
							}
						} else {
							EditText fn=activity.codeInputs.get(selectedFieldNumber);
							fn.setError(null);
							// For a sale the scanned code must already be in itemCodes. For a
							// purchase it must not be, so the same code cannot be added twice.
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
