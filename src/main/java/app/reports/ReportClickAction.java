/*
 * Bundles eight unrelated click behaviours into one View.OnClickListener. Each constructor stores
 * an actionId plus a target and two arguments, and onClick casts those three objects to the types
 * its case expects. The behaviours are: expanding or collapsing the report rows, resetting a group
 * dialog, saving a ledger entry and updating party balances, toggling text-to-speech on two
 * screens, clearing two fields, renaming a stock item, and saving a company. A constructor and its
 * case depend on the same argument order, so both must change together.
 */
package app.reports;

import app.listeners.ViewAnimationListener;
import app.balance.AccountFragment;
import app.balance.DialogDismissListener;
import app.credit.db.CreditDatabase;
import app.sales.ui.StocksFragment;
import app.settings.UserPrefs;
import app.shop.db.EntryDatabase;
import app.stock.StockDatabase;

import balance.BalanceDao;
import balance.BalanceEntry;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.SAccountSection.CreateGroup;
import com.pelrenia.accountbook.StocksSection.showItemDetails;

import app.godown.CompanyRecord;
import app.godown.GodownDao;
import app.company.CompanyDao;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public final class ReportClickAction implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 6 have their own cases, and 7, set only by the
     * UserPrefs constructor, falls into default.
     */
    public final int actionId;
    /**
     * The object the action works on. Its runtime type depends on actionId, and onClick casts it
     * without checking.
     */
    public final Object target;
    /**
     * Like target, the types of firstArg and secondArg are fixed per actionId by the constructor
     * that sets them.
     */
    public final Object firstArg;
    public final Object secondArg;

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                ReportsFragment fragment = (ReportsFragment) target;
                Animation openAnim = (Animation) firstArg;
                Animation closeAnim = (Animation) secondArg;
                // expanded records which half of the toggle ran last, so each tap alternates
                // between showing and hiding the rows.
                if (!fragment.expanded) {
                    for (View row : fragment.rowViews) {
                        // Every row is shown, except the date rows (2 and 5) in the stock report
                        // (reportMode 1).
                        if (fragment.reportMode != 1 || (row != fragment.rowViews.get(2) && row != fragment.rowViews.get(5))) {
                            row.setVisibility(View.VISIBLE);
                        }
                        // The fade-in plays on every row, including the two date rows left hidden
                        // in reportMode 1.
                        YoYo.with(Techniques.FadeInUp).duration(800).playOn(row);
                        // textView52 is shown only when isSubscribed is false.
                        if (!fragment.isSubscribed) {
                            fragment.rootView.findViewById(R.id.textView52).setVisibility(View.VISIBLE);
                        }
                    }
                    view.startAnimation(openAnim);
                    fragment.expanded = true;
                } else {
                    // Collapsing hides every row, including the date rows, so the next expand
                    // decides again which rows to show.
                    for (View row : fragment.rowViews) {
                        row.setVisibility(View.GONE);
                    }
                    if (!fragment.isSubscribed) {
                        fragment.rootView.findViewById(R.id.textView52).setVisibility(View.GONE);
                    }
                    view.startAnimation(closeAnim);
                    fragment.expanded = false;
                }
                return;
            }
            case 1: {
                CreateGroup group = (CreateGroup) target;
                Dialog dialog = (Dialog) firstArg;
                String name = (String) secondArg;
                // Resets the group dialog for the next entry: the name field is cleared, the
                // spinner goes back to position 0, and name is added to existingNames.
                dialog.dismiss();
                group.partyNameInput.setText("");
                group.groupSpinner.setSelection(0);
                group.existingNames.add(name);
                return;
            }
            case 2: {
                AccountFragment fragment = (AccountFragment) target;
                Dialog dialog = (Dialog) firstArg;
                AutoCompleteTextView nameInput = (AutoCompleteTextView) secondArg;
                // The type spinner and the amount field are looked up inside the dialog; only the
                // name field is passed in.
                Spinner typeSpinner = (Spinner) dialog.findViewById(R.id.spinner);
                EditText amountInput = (EditText) dialog.findViewById(R.id.entryAMOUNT);
                String partyName = nameInput.getText().toString().trim();
                String amount = amountInput.getText().toString().trim();
                // Name is checked before amount. The first empty field gets the requiredText error
                // and focus, and nothing is saved.
                if (!partyName.equals("")) {
                    if (!amount.equals("")) {
                        EditText remarkInput = (EditText) dialog.findViewById(R.id.againstFRAG);
                        String date = fragment.selectedDate;
                        String shopName = fragment.shopName;
                        String remark = remarkInput.getText().toString().trim();
                        // Spinner position 0 saves to the credit table and then negates amount for
                        // the balance work below. Any other position saves to the entry table with
                        // amount unchanged. Example: entering 200 at position 0 stores "200" in
                        // ROKAD_TABLE_CREDIT_NEW but uses "-200" for the balance.
                        if (typeSpinner.getSelectedItemPosition() == 0) {
                            CreditDatabase creditDb = new CreditDatabase(fragment.requireContext());
                            SQLiteDatabase db = creditDb.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("NAME", partyName);
                            values.put("Amount", amount);
                            values.put("Date", date);
                            values.put("ENTRY_TYPE", remark);
                            // A null or empty fragment shopName falls back to the database
                            // helper's own shopName; the same rule is used for the other two
                            // inserts below.
                            values.put("Shop_Name", shopName == null || shopName.equals("") ? creditDb.shopName : shopName);
                            db.insert("ROKAD_TABLE_CREDIT_NEW", null, values);
                            db.close();
                            // The sign is added after the insert, so the credit row keeps the
                            // positive amount while the party balance goes down.
                            amount = "-" + amount;
                        } else {
                            EntryDatabase entryDb = new EntryDatabase(fragment.requireContext());
                            SQLiteDatabase db = entryDb.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("type", partyName);
                            values.put("Amount", amount);
                            values.put("Date", date);
                            values.put("entry", remark);
                            values.put("Shop_Name", shopName == null || shopName.equals("") ? entryDb.shopName : shopName);
                            db.insert("ROKAD_TABLE_NEWWW_nw", null, values);
                            db.close();
                        }
                        // Balance handling runs after the transaction row is written, whichever
                        // table was used.
                        BalanceDao balanceDao = new BalanceDao(fragment.requireContext());
                        // The labelled block lets each successful branch jump past the stack trace
                        // print. printStackTrace is reached only after a ParseException from
                        // parsing date.
                        done:
                        {
                            // Holds the parse failure from whichever branch ran, so one
                            // printStackTrace after both branches covers either.
                            ParseException e1;
                            // For a known party, only the first entry with that name is replaced.
                            // The new closing balance is its openingBalance (or balance if
                            // that is null) plus amount. Example: 500 plus "-200" gives 300,
                            // formatted with moneyFormat.
                            if (fragment.entryNames.contains(partyName)) {
                                for (BalanceEntry entry : fragment.entries) {
                                    if (!partyName.equals(entry.partyName)) {
                                        continue;
                                    }
                                    // The index is found before the list changes, and the
                                    // replacement goes into that same slot, so the order of
                                    // entries is kept.
                                    int index = fragment.entries.indexOf(entry);
                                    BalanceEntry updated = new BalanceEntry();
                                    updated.date = date;
                                    updated.partyName = entry.partyName;
                                    // The id is carried over so updateEntry can find the stored
                                    // row. Date and shopName are taken from the new transaction,
                                    // not from the old entry.
                                    updated.id = entry.id;
                                    updated.shopName = shopName;
                                    String closing = entry.openingBalance == null ? entry.balance : entry.openingBalance;
                                    DecimalFormat decimalFormat = fragment.moneyFormat;
                                    double value = Double.parseDouble(closing);
                                    updated.balance = decimalFormat.format(value + Double.parseDouble(amount));
                                    balanceDao.updateEntry(updated);
                                    fragment.entries.set(index, updated);
                                    // Leaving the loop after the first match means later entries
                                    // with the same name are never touched.
                                    break;
                                }
                                // date is parsed as a long-style date in the default locale. A
                                // string in any other form throws ParseException, which skips the
                                // later-date update and ends at printStackTrace.
                                DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
                                try {
                                    Date parsedDate = dateFormat.parse(date);
                                    ArrayList<String> datesAfter = new ArrayList<>();
                                    datesAfter.clear();
                                    // For each date string fragment.datesAfter returns for
                                    // parsedDate, findEntry builds an entry from that date, the
                                    // party name and the signed amount. All of them are saved in
                                    // one updateAll call, which is skipped when the list is empty.
                                    datesAfter.addAll(fragment.datesAfter(parsedDate));
                                    ArrayList<BalanceEntry> updatedEntries = new ArrayList<>();
                                    updatedEntries.clear();
                                    for (String otherDate : datesAfter) {
                                        updatedEntries.add(fragment.findEntry(otherDate, partyName, amount));
                                    }
                                    if (updatedEntries.size() > 0) {
                                        balanceDao.updateAll(updatedEntries);
                                    }
                                    break done;
                                } catch (ParseException ex) {
                                    e1 = ex;
                                }
                            } else {
                                // A party not yet in entryNames starts with a balance equal to the
                                // signed amount, for example "-200" for a 200 credit entry.
                                BalanceEntry entry = new BalanceEntry();
                                entry.balance = amount;
                                entry.partyName = partyName;
                                entry.date = date;
                                entry.shopName = shopName;
                                SQLiteDatabase db = balanceDao.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("PARTY_NAME", entry.partyName);
                                values.put("CLOSING_BALANCE", entry.balance);
                                values.put("Date", entry.date);
                                String shop = entry.shopName;
                                values.put("Shop_Name", shop == null || shop.equals("") ? balanceDao.shopName : shop);
                                // SQLiteDatabase.insert returns the new row ID, or -1 on error,
                                // and that value becomes the entry id after the int cast.
                                entry.id = (int) db.insert("BALANCE_TABLE", null, values);
                                db.close();
                                // Each date is kept only once in savedDates. The whole list is
                                // written back through prefs only when a new date is added.
                                if (!fragment.savedDates.contains(date)) {
                                    fragment.savedDates.add(date);
                                    fragment.prefs.saveDatesListForParties(fragment.savedDates);
                                }
                                // entries and entryNames grow together, so the next save for this
                                // party takes the update branch above.
                                fragment.entries.add(entry);
                                fragment.entryNames.add(partyName);
                                // The autocomplete adapter is rebuilt so the new name is offered
                                // as a suggestion right away.
                                nameInput.setAdapter(new ArrayAdapter<>(fragment.context, android.R.layout.simple_list_item_1, fragment.entryNames));
                                DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
                                try {
                                    Date parsedDate = dateFormat.parse(date);
                                    ArrayList<String> datesAfter = new ArrayList<>();
                                    datesAfter.clear();
                                    datesAfter.addAll(fragment.datesAfter(parsedDate));
                                    ArrayList<BalanceEntry> insertedEntries = new ArrayList<>();
                                    insertedEntries.clear();
                                    ArrayList<BalanceEntry> updatedEntries = new ArrayList<>();
                                    updatedEntries.clear();
                                    for (String otherDate : datesAfter) {
                                        // buildEntry returns one entry per later date. Comparing
                                        // its shopName with the fixed literal decides whether it
                                        // goes to updateAll or insertAll. In both cases its
                                        // shopName is then replaced with this transaction's
                                        // shopName.
                                        BalanceEntry existing = fragment.buildEntry(otherDate, partyName, amount);
                                        if (existing.shopName.equals("xy rough shop pagal")) {
                                            existing.shopName = shopName;
                                            updatedEntries.add(existing);
                                        } else {
                                            existing.shopName = shopName;
                                            insertedEntries.add(existing);
                                        }
                                    }
                                    if (insertedEntries.size() > 0) {
                                        balanceDao.insertAll(insertedEntries);
                                    }
                                    if (updatedEntries.size() > 0) {
                                        balanceDao.updateAll(updatedEntries);
                                    }
                                    break done;
                                } catch (ParseException ex) {
                                    e1 = ex;
                                }
                            }
                            e1.printStackTrace();
                        }
                        // These steps run after the block whether or not date parsing failed, so
                        // the total is refreshed and the confirmation shows in both cases.
                        fragment.hideKeyboard();
                        fragment.updateTotal();
                        Dialog dialog2 = fragment.prefs.createLayoutDialog("error_message");
                        TextView message = (TextView) dialog2.findViewById(R.id.textView12);
                        Button btnNo = (Button) dialog2.findViewById(R.id.button17);
                        Button btnYes = (Button) dialog2.findViewById(R.id.button2);
                        message.setText(fragment.getString(R.string.addedSuccessfully));
                        btnYes.setText(fragment.getString(R.string.Yes));
                        // Yes hands the dialog's input views to ViewAnimationListener. No passes
                        // both the confirmation dialog and the entry dialog to
                        // DialogDismissListener with code 0.
                        btnYes.setOnClickListener(new ViewAnimationListener(dialog2, typeSpinner, nameInput, amountInput, remarkInput));
                        btnNo.setText(fragment.getString(R.string.No));
                        btnNo.setOnClickListener(new DialogDismissListener(dialog2, dialog, 0));
                        dialog2.show();
                    } else {
                        amountInput.setError(fragment.requiredText);
                        amountInput.requestFocus();
                    }
                } else {
                    nameInput.setError(fragment.requiredText);
                    nameInput.requestFocus();
                }
                return;
            }
            case 3: {
                AccountFragment fragment = (AccountFragment) target;
                StringBuilder entryText = (StringBuilder) firstArg;
                TextView label = (TextView) secondArg;
                // loading works here as the speaking flag: false starts speech, true stops it, and
                // each tap flips it and swaps the label text.
                if (!fragment.loading) {
                    // Queue mode 0 is TextToSpeech.QUEUE_FLUSH, which drops anything already
                    // queued. The text itself is also used as the utterance ID.
                    fragment.speech.speak(entryText.toString(), 0, null, entryText.toString());
                    fragment.loading = true;
                    label.setText(fragment.getString(R.string.stopSpeaking));
                } else {
                    label.setText(fragment.getString(R.string.startSpeaking));
                    TextToSpeech speech = fragment.speech;
                    // When speech is null, stop is skipped, but the flag and label still change.
                    if (speech != null) {
                        speech.stop();
                    }
                    fragment.loading = false;
                }
                return;
            }
            case 4: {
                StocksFragment fragment = (StocksFragment) target;
                StringBuilder text = (StringBuilder) firstArg;
                Dialog dialog = (Dialog) secondArg;
                // flagB tracks speaking on the stocks screen. Stopping here also shuts the engine
                // down and dismisses the dialog, unlike case 3, which only stops.
                if (!fragment.flagB) {
                    fragment.textToSpeech.speak(text.toString(), 0, null, text.toString());
                    fragment.flagB = true;
                    ((TextView) dialog.findViewById(R.id.textView116)).setText(fragment.getString(R.string.stopSpeaking));
                } else {
                    TextToSpeech speech = fragment.textToSpeech;
                    if (speech != null) {
                        speech.stop();
                        fragment.textToSpeech.shutdown();
                    }
                    dialog.dismiss();
                    fragment.flagB = false;
                }
                return;
            }
            case 5: {
                Dialog dialog = (Dialog) target;
                EditText first = (EditText) firstArg;
                EditText second = (EditText) secondArg;
                // Clears both fields and puts focus back on the first, ready for another entry.
                dialog.dismiss();
                first.setText("");
                second.setText("");
                first.requestFocus();
                return;
            }
            case 6: {
                showItemDetails details = (showItemDetails) target;
                Dialog dialog = (Dialog) firstArg;
                EditText nameInput = (EditText) secondArg;
                String newName = nameInput.getText().toString().trim();
                // An empty name keeps the dialog open with an error, and nothing is renamed.
                if (newName.equals("")) {
                    nameInput.setError(details.getString(R.string.required));
                    nameInput.requestFocus();
                    return;
                }
                dialog.dismiss();
                details.hideKeyboard();
                StockDatabase stockDatabase = new StockDatabase(details.context);
                // Two different StockDatabase classes are used: the app.stock one for
                // STOCK_TABLE_NEW and the one in the stock package for item rows.
                stock.StockDatabase itemDatabase = new stock.StockDatabase(details.context);
                String oldItemName = details.itemName;
                SQLiteDatabase db = stockDatabase.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("Model_Name", newName);
                // Only rows whose Godown_Name equals stockDatabase.defaultGodown are renamed here,
                // while the next call uses the godown name from prefs.
                db.update("STOCK_TABLE_NEW", values, "Model_Name = ? AND Godown_Name = ? ", new String[]{oldItemName, stockDatabase.defaultGodown});
                db.close();
                // details.itemName still holds the old name at this point. It is reassigned only
                // at the end, after every lookup by the old name is done.
                itemDatabase.updateItemsByName(details.itemName, "Item_Name", newName, details.prefs.getGodownName());
                details.setTitle(newName);
                // The saved name list is changed in place at the old name's index and then saved,
                // so its order is kept. If the old name is absent, the list is left as it is.
                if (details.accountNames.contains(details.itemName)) {
                    int index = details.accountNames.indexOf(details.itemName);
                    details.accountNames.set(index, newName);
                    details.prefs.saveNamesListForStockItems(details.accountNames);
                }
                details.itemName = newName;
                Toast.makeText(details, details.getString(R.string.changedSuccesfully), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                // Reached only with actionId 7, set by the UserPrefs constructor.
                UserPrefs prefs = (UserPrefs) target;
                Dialog dialog = (Dialog) firstArg;
                UserPrefs.CompanyDialogListener listener = (UserPrefs.CompanyDialogListener) secondArg;
                EditText companyName = (EditText) dialog.findViewById(R.id.mainName1);
                EditText address1 = (EditText) dialog.findViewById(R.id.mainName2);
                EditText address2 = (EditText) dialog.findViewById(R.id.mainName3);
                EditText taxId = (EditText) dialog.findViewById(R.id.mainName4);
                EditText phone = (EditText) dialog.findViewById(R.id.mainName5);
                EditText country = (EditText) dialog.findViewById(R.id.mainName6);
                String nameText = companyName.getText().toString().trim();
                String addressText1 = address1.getText().toString().trim();
                String addressText2 = address2.getText().toString().trim();
                String taxText = taxId.getText().toString().trim();
                String phoneText = phone.getText().toString().trim();
                String countryText = country.getText().toString().trim();
                // Only the company name is required; the other five fields may be saved empty.
                if (nameText.equals("")) {
                    companyName.setError(prefs.context.getString(R.string.required));
                    companyName.requestFocus();
                } else {
                    CompanyDao companyDao = new CompanyDao(prefs.context);
                    SQLiteDatabase db = companyDao.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("Name", nameText);
                    values.put("Address1", addressText1);
                    values.put("Address2", addressText2);
                    values.put("Tax_Id", taxText);
                    values.put("Number", phoneText);
                    values.put("Country", countryText);
                    db.insert("COMPANY_DATA_TABLE_NEW", null, values);
                    db.close();
                    GodownDao godownDao = new GodownDao(prefs.context);
                    // The company is also stored through GodownDao as a CompanyRecord with "s" as
                    // the second value. The same record is passed to the listener after the toast.
                    CompanyRecord company = new CompanyRecord(nameText, "s");
                    godownDao.insert(company);
                    Toast.makeText(prefs.context, nameText + " " + prefs.context.getString(R.string.added23), Toast.LENGTH_SHORT).show();
                    listener.onCompanySaved(company);
                }
            }
        }
    }

    /**
     * Each constructor fixes actionId and the argument order that the matching case casts back.
     * This one drives case 5.
     */
    public ReportClickAction(Dialog dialog, EditText editText, EditText editText2) {
        this.actionId = 5;
        this.target = dialog;
        this.firstArg = editText;
        this.secondArg = editText2;
    }

    /**
     * Drives case 1: the group screen, its dialog and the name to record.
     */
    public ReportClickAction(CreateGroup createGroup, Dialog dialog, String str) {
        this.actionId = 1;
        this.target = createGroup;
        this.firstArg = dialog;
        this.secondArg = str;
    }

    /**
     * Drives case 6, the stock item rename.
     */
    public ReportClickAction(showItemDetails showitemdetails, Dialog dialog, EditText editText) {
        this.actionId = 6;
        this.target = showitemdetails;
        this.firstArg = dialog;
        this.secondArg = editText;
    }

    /**
     * Drives case 0. The open animation must come first and the close animation second.
     */
    public ReportClickAction(ReportsFragment reportsFragment, Animation animation, Animation animation2) {
        this.actionId = 0;
        this.target = reportsFragment;
        this.firstArg = animation;
        this.secondArg = animation2;
    }

    /**
     * Drives case 2, saving an entry. It differs from the next overload by taking a Dialog and the
     * name field.
     */
    public ReportClickAction(AccountFragment accountFragment, Dialog dialog, AutoCompleteTextView autoCompleteTextView) {
        this.actionId = 2;
        this.target = accountFragment;
        this.firstArg = dialog;
        this.secondArg = autoCompleteTextView;
    }

    /**
     * Drives case 3, text-to-speech on the account screen.
     */
    public ReportClickAction(AccountFragment accountFragment, StringBuilder sb, TextView textView) {
        this.actionId = 3;
        this.target = accountFragment;
        this.firstArg = sb;
        this.secondArg = textView;
    }

    /**
     * Drives case 4, text-to-speech on the stocks screen shown in a dialog.
     */
    public ReportClickAction(StocksFragment stocksFragment, StringBuilder sb, Dialog dialog) {
        this.actionId = 4;
        this.target = stocksFragment;
        this.firstArg = sb;
        this.secondArg = dialog;
    }

    /**
     * Sets actionId 7, which onClick handles in its default branch to save a company.
     */
    public ReportClickAction(UserPrefs userPrefs, Dialog dialog, UserPrefs.CompanyDialogListener companyDialogListener) {
        this.actionId = 7;
        this.target = userPrefs;
        this.firstArg = dialog;
        this.secondArg = companyDialogListener;
    }
}
