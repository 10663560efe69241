/*
 * Handles button clicks for five screens in one View.OnClickListener. Each constructor fixes kind
 * and stores the owning screen plus three per-kind arguments in untyped fields, and onClick casts
 * them back by kind. Kind 0 toggles the reports action menu, kind 1 checks and saves six profile
 * fields, and kind 2 checks a refund code by signing in again. Kind 3 saves date and number format
 * choices, kind 4 adds an entered amount to a party's balance in one of two tables, and kind 5
 * fills the payment dialog's bank spinner. Every handler reads and writes the owner's public
 * fields directly, so those fields must already be set up when the click arrives.
 */
package app.dialog;

import app.listeners.RefundSubmitListener;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.pelrenia.accountbook.DrawerFragments.Profile;
import com.pelrenia.accountbook.DrawerFragments.Refund;
import com.pelrenia.accountbook.DrawerFragments.Settings;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StocksSection.SalesActivities;

import app.balance.AccountFragment;
import app.party.PartyDatabaseHelper;
import app.settings.UserPrefs;
import app.sales.ui.QuantityUpdateListener;
import balance.BalanceDao;
import balance.BalanceEntry;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ReportClickListener implements View.OnClickListener {
    /**
     * The screen whose fields the handler reads and changes; its runtime type is whatever the
     * chosen constructor took for this kind.
     */
    public final Object owner;
    /**
     * first, second and third hold the constructor's remaining arguments in order, and onClick
     * casts each back to the type that constructor declared for the same kind.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    // Selects which owner's click handling this listener performs.
    public final int kind;

    /**
     * Kind 0: the text view is shown only to non-pro users, animation is played on the toggle
     * button when opening and animation1 when closing.
     */
    public ReportClickListener(ReportsFragment owner, TextView textView, Animation animation, Animation animation1) {
        kind = 0;
        this.owner = owner;
        this.first = textView;
        this.second = animation;
        this.third = animation1;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ReportsFragment reportsFragment = (ReportsFragment) owner;
                TextView textView = (TextView) first;
                Animation animation = (Animation) second;
                Animation animation1 = (Animation) third;
                // Opening shows every menu button with an 800 ms fade-in-up. For non-pro users the
                // text view is made visible inside the loop, so with no menu buttons it stays
                // hidden.
                if (!reportsFragment.menuOpen) {
                    for (View button : reportsFragment.menuButtons) {
                        button.setVisibility(View.VISIBLE);
                        AnimationHelper.play(Techniques.FadeInUp, 800L, button);
                        if (!reportsFragment.proVersion) {
                            textView.setVisibility(View.VISIBLE);
                        }
                    }
                    view.startAnimation(animation);
                    reportsFragment.menuOpen = true;
                } else {
                    // Closing hides the buttons without animation. It then rotates the toggle back
                    // and clears menuOpen, so the next click opens the menu again.
                    for (View button : reportsFragment.menuButtons) {
                        button.setVisibility(View.GONE);
                    }
                    if (!reportsFragment.proVersion) {
                        textView.setVisibility(View.GONE);
                    }
                    view.startAnimation(animation1);
                    reportsFragment.menuOpen = false;
                }
                break;
            case 1:
                Profile profile = (Profile) owner;
                List<EditText> editTexts = (List<EditText>) first;
                String blankFieldError = (String) second;
                Dialog dialog = (Dialog) third;
                boolean allFilled = true;

                for (int l = 0; l < 6; l++) {
                    if (editTexts.get(l).getText().toString().trim().equals("")) {
                        editTexts.get(l).setError(blankFieldError);
                        editTexts.get(l).requestFocus();
                        allFilled = false;
                        break;
                    } else {
                        profile.lines.set(l, editTexts.get(l).getText().toString().trim());
                    }
                }

                // Only when all six fields are non-blank is the dialog closed and the six values
                // saved by position, then shown again on the profile.
                if (allFilled) {
                    dialog.dismiss();
                    profile.sessionManager.saveCompanyDetails(profile.lines.get(0), profile.lines.get(1), profile.lines.get(2), profile.lines.get(3), profile.lines.get(4), profile.lines.get(5));
                    profile.showLines();
                }
                break;
            case 2:
                Refund refund = (Refund) owner;
                UserPrefs userPrefs = (UserPrefs) first;
                View root = (View) second;
                String errorMessage = (String) third;

                // Trial mode is checked before connectivity, so a trial user gets the trial toast
                // even when offline.
                if (userPrefs.preferences.getBoolean("trialMode", false)) {
                    Toast.makeText(refund.context, refund.getString(R.string.trial_mode), Toast.LENGTH_SHORT).show();
                } else if (userPrefs.isNetworkConnected()) {
                    EditText quantityField = root.findViewById(R.id.quantityEntry);
                    // The trimmed text of the quantityEntry field is used as the password. A blank
                    // entry gets the error and focus and starts no sign-in.
                    String code = quantityField.getText().toString().trim();
                    if (!code.equals("")) {
                        // The progress dialog closes when the sign-in has answered.
                        Dialog progress = userPrefs.createLayoutDialog("progress");
                        progress.show();
                        String email = userPrefs.getEmailId();
                        // The password is checked by signing in again; the result goes to the
                        // listener on the screen's activity.
                        RefundSubmitListener listener = new RefundSubmitListener(refund, root, userPrefs, code, errorMessage, quantityField);
                        // Two completion listeners are attached to the same task:
                        // RefundSubmitListener acts on the outcome, and the second closes the
                        // progress dialog on success and failure alike.
                        refund.auth.signInWithEmailAndPassword(email, code).addOnCompleteListener(refund.requireActivity(), listener)
                                .addOnCompleteListener(refund.requireActivity(), new OnCompleteListener<AuthResult>() {
                                    @Override
                                    public void onComplete(Task<AuthResult> task) {
                                        progress.dismiss();
                                    }
                                });
                    } else {
                        quantityField.setError(errorMessage);
                        quantityField.requestFocus();
                    }
                } else {
                    Toast.makeText(refund.context, refund.getString(R.string.connect), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                Settings settingsFragment = (Settings) owner;
                RadioGroup radioGroup = (RadioGroup) first;
                RadioGroup radioGroup1 = (RadioGroup) second;
                Dialog dialog1 = (Dialog) third;

                SharedPreferences.Editor dateFormatEditor;
                // Date format is stored as the string "2" when radioButton11 is checked and "1"
                // otherwise, including when nothing is checked.
                if (radioGroup.getCheckedRadioButtonId() == R.id.radioButton11) {
                    dateFormatEditor = settingsFragment.prefs.preferences.edit();
                    dateFormatEditor.putString("dF", "2");
                } else {
                    dateFormatEditor = settingsFragment.prefs.preferences.edit();
                    dateFormatEditor.putString("dF", "1");
                }
                dateFormatEditor.apply();

                SharedPreferences.Editor numberFormatEditor;
                // Number format is stored as "2" for comma1 and "3" for any other choice. Each
                // preference is committed through its own asynchronous apply.
                if (radioGroup1.getCheckedRadioButtonId() == R.id.comma1) {
                    numberFormatEditor = settingsFragment.prefs.preferences.edit();
                    numberFormatEditor.putString("nOC", "2");
                } else {
                    numberFormatEditor = settingsFragment.prefs.preferences.edit();
                    numberFormatEditor.putString("nOC", "3");
                }
                numberFormatEditor.apply();

                // The dialog closes and the success toast shows whatever choices were made, since
                // both branches always write a value.
                dialog1.dismiss();
                Toast.makeText(settingsFragment.context, settingsFragment.getString(R.string.changedSuccesfully), Toast.LENGTH_SHORT).show();
                break;
            case 4:
                AccountFragment accountFragment = (AccountFragment) owner;
                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) first;
                EditText editText = (EditText) second;
                Dialog dialog2 = (Dialog) third;

                String person = autoCompleteTextView.getText().toString().trim();
                // The trimmed name must match an entry in entryNames exactly; otherwise the name
                // field gets an error naming the missing party.
                if (accountFragment.entryNames.contains(person)) {
                    String newBalance = editText.getText().toString().trim();
                    if (!newBalance.equals("")) {
                        // Only the first entry with this name is updated; without a match the dialog stays open.
                        for (BalanceEntry item : accountFragment.entries) {
                            if (item.partyName.equals(person)) {
                                String oldBalance;
                                // openingBalance takes precedence over balance. When both are null,
                                // the dialog closes with no update and no toast.
                                if (item.openingBalance != null) {
                                    oldBalance = item.openingBalance;
                                } else if (item.balance != null) {
                                    oldBalance = item.balance;
                                } else {
                                    dialog2.dismiss();
                                    break;
                                }

                                accountFragment.progressDialog.show();
                                accountFragment.hideKeyboard();
                                BalanceEntry updateItem = new BalanceEntry();
                                // Writes go to the party table only when credit/debit is enabled
                                // and the name is a known party; all other names go through
                                // BalanceDao.
                                boolean isParty = accountFragment.creditDebitEnabled && accountFragment.partyNames.contains(person);

                                // The new total is the stored balance plus the entered amount, so
                                // a negative entry lowers it. Example: stored "150.5" and entry
                                // "-20" give 130.5, which moneyFormat then formats. Both strings
                                // must parse as numbers.
                                double oldValue = Double.parseDouble(oldBalance);
                                double changeAmount = Double.parseDouble(newBalance);
                                double balanceVal = oldValue + changeAmount;

                                // The replacement keeps the old entry's id and name but takes the
                                // date and shop from the fragment. Its opening balance is left
                                // unset, so the next update reads balance instead.
                                updateItem.date = accountFragment.selectedDate;
                                updateItem.partyName = item.partyName;
                                updateItem.id = item.id;
                                updateItem.shopName = accountFragment.shopName;
                                String balance = accountFragment.moneyFormat.format(balanceVal);
                                updateItem.balance = balance;

                                // BalanceDao path: the row is updated, and the list item is
                                // replaced at the same index so the adapter redraws just that row.
                                if (!isParty) {
                                    int index;
                                    BalanceDao dao = new BalanceDao(accountFragment.context);
                                    dao.updateEntry(updateItem);
                                    index = accountFragment.entries.indexOf(item);
                                    accountFragment.entries.set(index, updateItem);
                                    accountFragment.adapter.notifyItemRangeChanged(index, 1);
                                    // selectedDate must be in the default-locale LONG format. If
                                    // it fails to parse, the stack trace is printed and later
                                    // dates are left as they were, while the current row stays
                                    // saved.
                                    DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
                                    try {
                                        Date selectedDate = df.parse(accountFragment.selectedDate);
                                        ArrayList<String> afterDates = new ArrayList<>();
                                        afterDates.clear();
                                        afterDates.addAll(accountFragment.datesAfter(selectedDate));
                                        ArrayList<BalanceEntry> afterItems = new ArrayList<>();
                                        afterItems.clear();
                                        // Each later date is looked up with the entered change
                                        // amount, not the new total. All results are written in
                                        // one updateAll call, which is skipped when there are
                                        // none.
                                        for (String aDate : afterDates) {
                                            BalanceEntry afterItem = accountFragment.findEntry(aDate, person, newBalance);
                                            afterItems.add(afterItem);
                                        }
                                        if (afterItems.size() > 0) dao.updateAll(afterItems);
                                    } catch (ParseException exception) {
                                        exception.printStackTrace();
                                    }
                                } else {
                                    // Party path: writes Date, Party_Balance and Shop_Name into
                                    // the Party_Table row whose Party_ID is the entry's id. No
                                    // later dates are touched here.
                                    SQLiteDatabase writeDatabase;
                                    ContentValues cv;
                                    PartyDatabaseHelper dbHelp = new PartyDatabaseHelper(accountFragment.context);
                                    String party_table = "Party_Table";
                                    int persId = item.id;
                                    writeDatabase = dbHelp.getWritableDatabase();
                                    cv = new ContentValues();
                                    cv.put("Date", accountFragment.selectedDate);
                                    cv.put("Party_Balance", balance);
                                    // A null or empty fragment shop name falls back to the
                                    // helper's shopName.
                                    if (accountFragment.shopName != null && !accountFragment.shopName.equals(""))
                                        cv.put("Shop_Name", accountFragment.shopName);
                                    else
                                        cv.put("Shop_Name", dbHelp.shopName);
                                    writeDatabase.update(party_table, cv, "Party_ID=?", new String[]{String.valueOf(persId)});
                                    writeDatabase.close();
                                    int index = accountFragment.entries.indexOf(item);
                                    accountFragment.entries.set(index, updateItem);
                                    accountFragment.adapter.notifyItemRangeChanged(index, 1);
                                }
                                // Both paths end the same way: the total is recomputed, the
                                // progress dialog and entry dialog are closed, a toast names the
                                // party, and the loop stops after this first match.
                                accountFragment.updateTotal();
                                accountFragment.progressDialog.dismiss();
                                Toast.makeText(accountFragment.context, item.partyName + " " + accountFragment.getString(R.string.updatesucces), Toast.LENGTH_SHORT).show();

                                dialog2.dismiss();
                                break;
                            }
                        }
                    } else {
                        editText.setError(accountFragment.requiredText);
                        editText.requestFocus();
                    }
                } else {
                    autoCompleteTextView.setError(person + " " + accountFragment.getString(R.string.notInPartyList));
                    autoCompleteTextView.requestFocus();
                }
                break;
            case 5:
                SalesActivities sales = (SalesActivities) owner;
                PartyDatabaseHelper dbHelp = (PartyDatabaseHelper) first;
                String customerName = (String) second;
                String total = (String) third;
                ArrayList<String> names1 = new ArrayList<>();
                names1.clear();
                String cal_shopName;
                // The bank list belongs to the sales screen's shop, or to the helper's shopName
                // when the screen has none.
                if (sales.shopName == null || sales.shopName.equals("")) {
                    cal_shopName = dbHelp.shopName;
                } else {
                    cal_shopName = sales.shopName;
                }
                String query = "SELECT * FROM Party_Table WHERE Shop_Name =? AND Party_Group IN ('Bank Account','Bank Loan Account')";
                ArrayList<String> names2 = new ArrayList<>();
                names2.clear();
                SQLiteDatabase readDatabase = dbHelp.getReadableDatabase();
                Cursor cursor = readDatabase.rawQuery(query, new String[]{cal_shopName});
                // Rows are read from last to first, so names2 holds the banks in reverse cursor
                // order. Column 6 is compared with the group names again and column 1 supplies the
                // name, which ties this code to the table's column order.
                if (cursor.moveToLast()) {
                    do {
                        if (cursor.getString(6).equals("Bank Account") || cursor.getString(6).equals("Bank Loan Account")) {
                            names2.add(cursor.getString(1));
                        }
                    } while (cursor.moveToPrevious());
                }
                cursor.close();
                readDatabase.close();
                names1.addAll(names2);
                // With at least one bank, the spinner is filled and the cancelAddding2 button gets
                // a QuantityUpdateListener carrying the customer, the bank names and the total.
                // With none, only a toast shows and the dialog is left as it was.
                if (names1.size() > 0) {
                    sales.progressDialog.dismiss();
                    // The bank spinner and its button are part of the payment dialog, shown again
                    // with the banks filled in.
                    Dialog bankListDialog = sales.progressDialog;
                    ArrayAdapter<String> bankAdapter = new ArrayAdapter<>(sales.context, android.R.layout.simple_spinner_dropdown_item, names1);
                    Spinner bankSpinner = bankListDialog.findViewById(R.id.bankSelectorSpinnerPurchase);
                    bankSpinner.setAdapter(bankAdapter);
                    sales.progressDialog.findViewById(R.id.cancelAddding2).setOnClickListener(new QuantityUpdateListener(sales, bankListDialog, customerName, names1, bankSpinner, total));
                    bankListDialog.show();
                } else {
                    Toast.makeText(sales.context, sales.getString(R.string.noBank), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Kind 4: the name field chooses the party, the amount field holds the change, and the dialog
     * is closed after an update.
     */
    public ReportClickListener(AccountFragment owner, AutoCompleteTextView autoCompleteTextView, EditText editText, Dialog dialog) {
        kind = 4;
        this.owner = owner;
        this.first = autoCompleteTextView;
        this.second = editText;
        this.third = dialog;
    }

    /**
     * Kind 5: customerName and total are not used here but are passed through to the
     * QuantityUpdateListener set on the payment dialog.
     */
    public ReportClickListener(SalesActivities salesActivities, PartyDatabaseHelper partyDatabaseHelper, String customerName, String total) {
        kind = 5;
        this.owner = salesActivities;
        this.first = partyDatabaseHelper;
        this.second = customerName;
        this.third = total;
    }

    /**
     * Kind 2: view1 must contain the quantityEntry field. errorMessage marks a blank entry and is
     * also handed to RefundSubmitListener.
     */
    public ReportClickListener(Refund refund, UserPrefs userPrefs, View view1, String errorMessage) {
        kind = 2;
        this.owner = refund;
        this.first = userPrefs;
        this.second = view1;
        this.third = errorMessage;
    }

    /**
     * Kind 3: radioGroup picks the date format and radioGroup1 the number format. The dialog
     * closes after both are saved.
     */
    public ReportClickListener(Settings settingsFragment, RadioGroup radioGroup, RadioGroup radioGroup1, Dialog dialog) {
        kind = 3;
        this.owner = settingsFragment;
        this.first = radioGroup;
        this.second = radioGroup1;
        this.third = dialog;
    }

    /**
     * Kind 1: profile editing. blankFieldError is the error text for a blank field.
     */
    public ReportClickListener(Profile profile, List<EditText> editTextList, String blankFieldError, Dialog dialog) {
        // editTextList must hold at least six fields, and indexes 0 to 5 map to the six company
        // details in that order.
        kind = 1;
        this.owner = profile;
        this.first = editTextList;
        this.second = blankFieldError;
        this.third = dialog;
    }
}
