package app.sales.ui;

import android.widget.Toast;

import app.godown.CompanyRecord;
import app.settings.UserPrefs;

import com.pelrenia.accountbook.R;

public class SaveCallbackImpl implements UserPrefs.CompanyDialogListener {
    public final StocksFragment screen;


    /**
     * Cancelling closes the dialog and shows the company_details message. The sales activity opens
     * only after the company details are saved.
     */
    @Override
    public void onCancelled() {
        screen.secondaryDialog.dismiss();
        Toast.makeText(screen.context, screen.getString(R.string.company_details), Toast.LENGTH_SHORT).show();
    }

    public SaveCallbackImpl(StocksFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onCompanySaved(CompanyRecord co) {
        screen.secondaryDialog.dismiss();
        screen.openSalesActivity();
    }
}
