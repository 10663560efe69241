/*
 * Reacts to the company-details dialog. Cancelling closes it with a short notice, while saving
 * copies six text fields from the dialog into the app settings and then opens the sales screen.
 */
package app.sales.ui;

import android.widget.EditText;
import android.widget.Toast;

import app.godown.CompanyRecord;
import app.settings.UserPrefs;

import com.pelrenia.accountbook.R;

public class SaveCallbackImpl implements UserPrefs.CompanyDialogListener {
    public final StocksFragment screen;


    @Override
    public void onCancelled() {
        screen.secondaryDialog.dismiss();
        Toast.makeText(screen.context, screen.getString(R.string.company_details), Toast.LENGTH_SHORT).show();
    }

    public SaveCallbackImpl(StocksFragment screen) {
        this.screen = screen;
    }

    /**
     * The company given at the first Sales bill is kept as the company's details, as AddNewCompany
     * keeps them (name, address 1 and 2, number, tax id, country).
     */
    @Override
    public void onCompanySaved(CompanyRecord co) {
        // The values are read from the dialog's text fields, and position i of ids feeds argument
        // i of saveCompanyDetails, so the order here decides which field is stored where.
        int[] ids = {R.id.mainName1, R.id.mainName2, R.id.mainName3, R.id.mainName5, R.id.mainName4, R.id.mainName6};
        String[] details = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            details[i] = ((EditText) screen.secondaryDialog.findViewById(ids[i])).getText().toString().trim();
        }
        screen.appSettings.saveCompanyDetails(details[0], details[1], details[2], details[3], details[4], details[5]);
        screen.secondaryDialog.dismiss();
        screen.openSalesActivity();
    }
}
