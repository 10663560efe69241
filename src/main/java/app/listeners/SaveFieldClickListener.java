/*
 * Validates a dialog's name and value fields and writes the value into one stock column chosen by
 * mode: 1 Sales_Rate, 2 Purchase_Rate, 3 Tax_Rate, 4 Bar_Code. Text is trimmed before the checks.
 * An empty field gets the error message and takes focus, and the click ends with the dialog still
 * open. After a write the dialog closes, the soft keyboard is hidden and a success toast shows.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelrenia.accountbook.DrawerFragments.Settings;
import com.pelrenia.accountbook.R;

import stock.StockDatabase;

public final class SaveFieldClickListener implements View.OnClickListener {
    public final Settings settings;
    public final EditText valueField;
    public final AutoCompleteTextView nameField;
    public final LinearLayout optionsLayout;
    public final Spinner optionSpinner;
    public final int mode;
    public final StockDatabase database;
    public final Dialog dialog;
    public final String errorMessage;

    public SaveFieldClickListener(Settings settings, EditText valueField, AutoCompleteTextView nameField, LinearLayout optionsLayout, Spinner optionSpinner, int mode, StockDatabase database, Dialog dialog, String errorMessage) {
        this.settings = settings;
        this.valueField = valueField;
        this.nameField = nameField;
        this.optionsLayout = optionsLayout;
        this.optionSpinner = optionSpinner;
        this.mode = mode;
        this.database = database;
        this.dialog = dialog;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void onClick(View view) {
        Settings settings = this.settings;
        EditText editText = this.valueField;
        AutoCompleteTextView autoCompleteTextView = this.nameField;
        LinearLayout linearLayout = this.optionsLayout;
        Spinner spinner = this.optionSpinner;
        int mode = this.mode;
        StockDatabase database = this.database;
        Dialog dialog = this.dialog;
        String errorMessage = this.errorMessage;
        // Trimming makes whitespace-only input count as empty, e.g. "  " becomes "" and fails the
        // checks below.
        String value = editText.getText().toString().trim();
        String name = autoCompleteTextView.getText().toString().trim();
        String selectedOption = "";
        // With the options row hidden the option stays "", which in mode 4 selects the update by
        // item name.
        if (linearLayout.getVisibility() == View.VISIBLE) {
            selectedOption = spinner.getItemAtPosition(spinner.getSelectedItemPosition()).toString();
        }
        String option = selectedOption;
        // Name is checked first, so when both fields are empty only the name field gets the error.
        if (name.equals("")) {
            autoCompleteTextView.setError(errorMessage);
            autoCompleteTextView.requestFocus();
            return;
        }
        if (value.equals("")) {
            editText.setError(errorMessage);
            editText.requestFocus();
            return;
        }
        if (mode == 1) {
            database.updateItemsByName(name, "Sales_Rate", value, settings.dateFormat);
        } else if (mode == 2) {
            database.updateItemsByName(name, "Purchase_Rate", value, settings.dateFormat);
        } else if (mode == 3) {
            database.updateItemsByName(name, "Tax_Rate", value, settings.dateFormat);
        } else if (mode == 4) {
            // In mode 4 an empty option (no selector shown) sets the bar code of the item by name.
            if (option.equals("")) {
                database.updateItemsByName(name, "Bar_Code", value, settings.dateFormat);
            } else {
                // Replaces the bar code on rows whose current Bar_Code equals the chosen option
                // and whose Godown_Name equals database.godownName; the typed name is required
                // above but not used here.
                SQLiteDatabase writableDatabase = database.getWritableDatabase();
                writableDatabase.update("STOCK_TABLE_NEW_UPDATED", SingleContentValues.singleValue("Bar_Code", value), "Bar_Code=? AND Godown_Name =?", new String[]{option, database.godownName});
                writableDatabase.close();
            }
        }
        // A mode outside 1 to 4 writes nothing, yet still closes the dialog and shows success.
        dialog.dismiss();
        // requireActivity throws IllegalStateException if the fragment is not attached; the
        // keyboard is hidden only when some view holds focus.
        View currentFocus = settings.requireActivity().getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) settings.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        Toast.makeText(settings.context, settings.getString(R.string.changedSuccesfully), Toast.LENGTH_SHORT).show();
    }
}
