/*
 * Click handler for the sales screen's code entry, with the action chosen by mode0. Mode 0 checks
 * that the quantity is a whole positive number, then builds and shows the code-adder dialog with
 * its ten input, number and scan-icon views. Any other mode dismisses progressDialog; the dialog's
 * close button is wired with mode 1.
 */
package app.sales.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StocksSection.SalesActivities;

import java.util.ArrayList;

public final class CodeAdderClickListener implements View.OnClickListener {
	
	public final SalesActivities activity;
	public final int mode0;
	
	public CodeAdderClickListener(SalesActivities activity, int _mode0) {
		this.mode0=_mode0;
		this.activity=activity;
	}

	@Override
	public final void onClick(View _l0) {
		
		switch(mode0) {
			case 0:
			{
				String qt = activity.quantityInput.getText().toString().trim();
				
				if(qt.equals("")) {
					activity.quantityInput.setError(activity.requiredMessage);
					activity.quantityInput.requestFocus();
				} else {
					// Any decimal point is rejected with its own message before parsing, so "2.5"
					// never becomes a number.
					boolean isFloat = qt.contains(".");
					
					if(isFloat) {
						activity.quantityInput.setError(activity.getString(R.string.enter_quantity1));
						activity.quantityInput.requestFocus();
					} else {
						int qtInt;
						try {
							// Unparsable text becomes 0 here. Zero and negative values then fail
							// the positive check and show the required message; "abc" and "-3"
							// both do.
							qtInt = Integer.parseInt(qt);
						} catch (NumberFormatException e) {
							qtInt = 0;
						}
						if(qtInt > 0) {
							// The dialog goes into progressDialog, the same field that the close
							// button's mode-1 listener dismisses.
							activity.progressDialog = activity.appSettings.createLayoutDialog("code_adder_dialog");
							
							activity.codeInputs = new ArrayList<>();
							activity.codeNumbers = new ArrayList<>();
							activity.codeScanIcons = new ArrayList<>();
							activity.codeInputs.clear();
							activity.codeNumbers.clear();
							activity.codeScanIcons.clear();
							// Ids are built from fi, sn and imc plus 1 to 10, so index i−1 of each
							// list holds the views numbered i. The lists are rebuilt each time the
							// dialog opens.
							for (int i = 1; i <= 10; i++) {
								String idALPHA = "fi" + i;
								String idSERIALNO = "sn" + i;
								String caID = "imc" + i;
								int editTextID = activity.getResources().getIdentifier(idALPHA, "id", activity.getPackageName());
								int textViewID = activity.getResources().getIdentifier(idSERIALNO, "id", activity.getPackageName());
								activity.codeInputs.add((EditText) activity.progressDialog.findViewById(editTextID));
								int imageViewID = activity.getResources().getIdentifier(caID, "id", activity.getPackageName());
								activity.codeNumbers.add((TextView) activity.progressDialog.findViewById(textViewID));					
								activity.codeScanIcons.add((ImageView) activity.progressDialog.findViewById(imageViewID));
							}
							
							activity.adjustCodeFields(qtInt);
							
							View codeAdderCloseButton = activity.progressDialog.findViewById(R.id.cancelAddingDescription);
							codeAdderCloseButton.setOnClickListener(new CodeAdderClickListener(activity, 1));
				
							
							activity.progressDialog.show();
							
						} else {
							activity.quantityInput.setError(activity.requiredMessage);
							activity.quantityInput.requestFocus();
						}
					}
				}
				break;
			}
			default:
			{
				activity.progressDialog.dismiss();
				break;
			}
		}
	}
	
}
