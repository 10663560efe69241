/*
 * Records a cash or bank movement for one party. It saves the party's entry and, when the party is
 * not itself the counter account, a mirrored entry for the cash or bank account. It then updates
 * both balances in Party_Table. loadParties fills parallel name, balance and group lists plus the
 * bank list, which add relies on for index lookups; it runs in onCreate and again in onRestart.
 * The transaction type comes from debitSpinner's position and the counter account from modeCrDr;
 * position 2 is a receipt with a date check, the next stored number and possibly a receipt
 * document.
 */
package com.pelrenia.accountbook.SAccountSection;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pelrenia.accountbook.R;

import util.ListFactory;

import app.balance.DateSetListener;
import app.balance.DueAmountWatcher;
import app.balance.GroupLaunchListener;
import app.balance.ResetFormListener;
import app.balance.TransactionTypeListener;

import qc.CreditDatabase;
import qc.CreditEntry;

import app.dialog.DismissClickListener;
import app.dialog.DispatchingClickListener;

import app.export.DocumentExporter;

import app.listeners.FragmentInitCallback;

import app.party.BalanceRecord;
import app.party.PartyDatabaseHelper;

import app.reports.NumberFormatter;

import app.settings.UserPrefs;

import app.ui.actions.ClickActionListener;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;


public class CreditActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * 1 uses the shop's cash account as the counter account, 2 the bank chosen in bankSpinner;
     * method_debit sets it from the clicked view's tag.
     */
    public int modeCrDr = 1;
    public final Context context = this;
    public Spinner debitSpinner;
    public TextView debitDateView;
    public TextView balanceView;
    public UserPrefs appSession;
    public TextView receiptDueView;
    public AutoCompleteTextView partyNameInput;
    public AdView adView;
    /**
     * partyNames, costRateList and partyTypes are parallel: one index gives a party's name, cached
     * balance and group, so they must be filled and changed together.
     */
    public List<String> partyNames;
    /**
     * Parties whose group is "Bank Account" or "Bank Loan Account", in the order bankSpinner shows
     * them.
     */
    public List<String> bankNames;
    public List<String> costRateList;
    public List<String> partyTypes;

    public String shopName;
    public List<BalanceRecord> partyRecords;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Date of the last saved receipt from the "lastRDate" preference, defaulting to today.
     */
    public String lastReceiptDate;
    public EditText quantityEntry1;
    public EditText quantityEntry2;
    public TextView cr_dr_text;
    public LinearLayout selector;
    public String requiredMessage;
    /**
     * entryDate starts as today in long format; lastReceiptNumber is the stored receipt number
     * plus one.
     */
    public String entryDate, lastReceiptNumber;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_activity);
        appSession = new UserPrefs(context);
        shopName = appSession.getShopName();

        if (!appSession.isSubscriptionValid()) {
            MobileAds.initialize(context, FragmentInitCallback.creditCallback);
            adView = findViewById(R.id.adView14);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }


        requiredMessage = getString(R.string.required);
        debitDateView = findViewById(R.id.debitDateTextView);
        Calendar c = Calendar.getInstance();
        entryDate = DateFormat.getDateInstance(DateFormat.LONG).format(c.getTime());
        // entryDate must keep the long date format, since add parses it with the same formatter.
        debitDateView.setText(entryDate);
        dateSetListener = new DateSetListener(this);

        findViewById(R.id.debitDate).setOnClickListener(new ClickActionListener(this, c));
        findViewById(R.id.partyTaker2).setOnClickListener(new GroupLaunchListener(this, 0));
        findViewById(R.id.partyTaker).setOnClickListener(new GroupLaunchListener(this, 1));

        partyNames = new ArrayList<>();
        bankNames = new ArrayList<>();
        partyRecords = new ArrayList<>();
        costRateList = new ArrayList<>();
        partyTypes = new ArrayList<>();
        partyNames.clear();
        bankNames.clear();
        partyRecords.clear();
        costRateList.clear();
        partyTypes.clear();
        partyNameInput = findViewById(R.id.partyNameDebit);


        selector = findViewById(R.id.selector2);
        cr_dr_text = findViewById(R.id.textView79);

        quantityEntry1 = findViewById(R.id.quantityEntry2);
        quantityEntry2 = findViewById(R.id.quantityEntry3);

        debitSpinner = findViewById(R.id.spinner);
        // bankSpinner is looked up before loadParties, which sets its adapter.
        bankSpinner = findViewById(R.id.spinner3);
        receiptDueView = findViewById(R.id.receiptDue2);

        balanceView = findViewById(R.id.textView76);

        loadParties();


        UserPrefs appSession1 = this.appSession;
        Calendar c1 = Calendar.getInstance();
        lastReceiptDate = appSession1.preferences.getString("lastRDate", DateFormat.getDateInstance(DateFormat.LONG).format(c1.getTime()));

        // Example: a stored "lastRNumber" of "41" gives "42"; with nothing stored, the default "0"
        // gives "1".
        lastReceiptNumber = String.valueOf(Integer.parseInt(this.appSession.preferences.getString("lastRNumber", "0")) + 1);
        partyNameInput.addTextChangedListener(new DueAmountWatcher(this));

        debitSpinner.setOnItemSelectedListener(new TransactionTypeListener(this));
    }

    public void cancel(View view) {
        onBackPressed();
    }

    public void add(View view) {

        // Position 1 books the party as Debit and keeps the amount positive. Positions 0 and 2
        // book it as Credit and negate the amount, and 2 is also the receipt. Any other position
        // books Credit without negating.
        int selectedPosition = debitSpinner.getSelectedItemPosition();

        // A receipt may not be dated before the last saved receipt
        if (selectedPosition == 2) {
            DateFormat formatter = DateFormat.getDateInstance(DateFormat.LONG);
            Date lastCrDate;
            try {
                // Both dates are parsed with the formatter that produced them; text that does not
                // parse blocks the save with the same message.
                Date currentDebitDate = formatter.parse(entryDate);
                lastCrDate = formatter.parse(lastReceiptDate);
                if (currentDebitDate.before(lastCrDate) && currentDebitDate != lastCrDate) {
                    Toast.makeText(context, getString(R.string.selectDate), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
                Toast.makeText(context, getString(R.string.selectDate), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        PartyDatabaseHelper databaseHelper = new PartyDatabaseHelper(context);
        String inputName = this.partyNameInput.getText().toString().trim();
        String amount = quantityEntry1.getText().toString().trim();
        String comment = quantityEntry2.getText().toString().trim();
        // The counter account defaults to the shop's cash account.
        String currentUserName = databaseHelper.getCashInHandName(shopName);

        if (modeCrDr == 2) {
            if (bankNames.size() > 0) {
                // In bank mode the selected bank is the counter account; with no bank parties the
                // save stops here.
                currentUserName = bankNames.get(bankSpinner.getSelectedItemPosition());
            } else {
                Toast.makeText(context, getString(R.string.NoBank), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (!inputName.equals("")) {
            if (!amount.equals("")) {

                // Only names in partyNames are saved, because the group lookups by index below
                // need the name to be in the list.
                if (partyNames.contains(inputName)) {
                    String receiptNumber2;
                    if (selectedPosition == 2) {
                        // Saving the date and number here makes the next receipt's date check and
                        // numbering start from this one.
                        receiptNumber2 = lastReceiptNumber;
                        this.appSession.saveString("lastRDate", entryDate);
                        this.appSession.saveString("lastRNumber", lastReceiptNumber);
                    } else {
                        receiptNumber2 = "no";
                    }

                    String currentUserType1 = "Debit";
                    String currentUserType2 = "Credit";

                    if (selectedPosition != 1) {
                        currentUserType1 = "Credit";
                        currentUserType2 = "Debit";
                    }
                    CreditEntry creditAddData = new CreditEntry();
                    creditAddData.name = inputName;
                    creditAddData.amount = amount;
                    creditAddData.date = entryDate;
                    creditAddData.shopName = shopName;

                    creditAddData.entryType = currentUserType1;
                    creditAddData.hint = comment;
                    creditAddData.receiptNumber = receiptNumber2;
                    // partyTypes shares indexes with partyNames, so this yields the party's group.
                    creditAddData.partyGroup = partyTypes.get(partyNames.indexOf(inputName));
                    CreditDatabase creditDatabase = new CreditDatabase(this.context);
                    creditDatabase.insertEntry(creditAddData);

                    // The same entry object is changed to the counter account and inserted again,
                    // keeping amount, date and comment; a party that is itself the counter account
                    // gets only one entry.
                    if (!inputName.equals(currentUserName)) {
                        creditAddData.entryType = currentUserType2;
                        creditAddData.name = currentUserName;
                        creditAddData.receiptNumber = "no";
                        creditAddData.shopName = shopName;
                        creditAddData.partyGroup = partyTypes.get(partyNames.indexOf(currentUserName));
                        creditDatabase.insertEntry(creditAddData);
                    }

                    if (selectedPosition == 0 || selectedPosition == 2) {
                        // Example: position 0 with amount "500" becomes "-500".
                        amount = "-" + amount;
                    }

                    BalanceRecord record1 = databaseHelper.getParty(inputName, shopName);
                    BalanceRecord record2 = databaseHelper.getParty(currentUserName, shopName);
                    record1.date = entryDate;
                    record2.date = entryDate;
                    DecimalFormat df = this.appSession.getDecimalFormat();
                    // NumberFormatter combines the signed amount with the old balance; the result
                    // is also handed to ResetFormListener.
                    record1.balance = NumberFormatter.format(amount, Double.parseDouble(record1.balance), df);
                    databaseHelper.updateParty(record1);
                    if (!inputName.equals(currentUserName)) {
                        // The counter account moves the other way by subtracting the signed
                        // amount: 1000 with "-500" becomes 1500, and 1000 with position 1 and
                        // "500" becomes 500. Its cached value in costRateList is updated at the
                        // matching index.
                        record2.balance = df.format(Double.parseDouble(record2.balance) - Double.parseDouble(amount));
                        databaseHelper.updateParty(record2);
                        costRateList.set(partyNames.indexOf(currentUserName), record2.balance);
                    }

                    // With storage access the receipt document is created; otherwise access is requested
                    boolean dialogShow = true;
                    if (selectedPosition == 2) {
                        if (ContextCompat.checkSelfPermission(appSession.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            DocumentExporter pdfExporter = new DocumentExporter(context, this);
                            pdfExporter.createReceiptPdf(receiptNumber2);
                            // With the permission granted, the receipt document is made and the
                            // success dialog is skipped.
                            dialogShow = false;
                        } else {
                            // Request code 1; the success dialog below is still shown in this
                            // case.
                            ActivityCompat.requestPermissions(CreditActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    }
                    if (dialogShow) {
                        Dialog addShopDialog = appSession.createLayoutDialog("error_message");
                        TextView textView16 = addShopDialog.findViewById(R.id.textView12);

                        Button dialogOkButton = addShopDialog.findViewById(R.id.button17);
                        Button no = addShopDialog.findViewById(R.id.button2);


                        textView16.setText(getString(R.string.addedSuccessfully));

                        no.setText(getString(R.string.Yes));
                        // Yes (button2) passes the party, its new balance and the transaction
                        // position to ResetFormListener.
                        no.setOnClickListener(new ResetFormListener(this, inputName, record1.balance, selectedPosition, addShopDialog));
                        dialogOkButton.setText(getString(R.string.No));
                        dialogOkButton.setOnClickListener(new ClickActionListener(this, addShopDialog));
                        addShopDialog.show();
                    }

                } else {
                    partyNameInput.setError(new StringBuilder(inputName).append(" ").append(getString(R.string.notInPartyList)).toString());
                    partyNameInput.requestFocus();
                }
            } else {
                quantityEntry1.setError(requiredMessage);
                quantityEntry1.requestFocus();
            }
        } else {
            partyNameInput.setError(requiredMessage);
            partyNameInput.requestFocus();
        }

    }

    public Spinner bankSpinner;

    public void method_debit(View view) {

        // The tag must be an integer string; 1 hides the bank selector and its label, and any
        // other value shows them.
        modeCrDr = Integer.parseInt(String.valueOf(view.getTag()));
        if (modeCrDr == 1) {
            selector.setVisibility(View.GONE);
            cr_dr_text.setVisibility(View.GONE);
        } else {

            selector.setVisibility(View.VISIBLE);
            cr_dr_text.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; button2 is No and button17 is Yes.
        Dialog addShopDialog = appSession.createLayoutDialog("error_message");
        TextView textView16 = addShopDialog.findViewById(R.id.textView12);

        Button dialogOkButton = addShopDialog.findViewById(R.id.button17);
        Button no = addShopDialog.findViewById(R.id.button2);


        textView16.setText(getString(R.string.areYouSureCredit));
        no.setText(getString(R.string.No));
        no.setOnClickListener(new DismissClickListener(addShopDialog, 14));
        dialogOkButton.setText(getString(R.string.Yes));
        dialogOkButton.setOnClickListener(new DispatchingClickListener(this, addShopDialog));
        addShopDialog.show();
    }

    /**
     * Fills the party lists from Party_Table. It runs again when the screen is shown again, so a
     * party made with "New party" can be used at once.
     */
    public final void loadParties() {
        // Clearing all five lists first keeps repeated calls from adding duplicates.
        partyNames.clear();
        bankNames.clear();
        partyRecords.clear();
        costRateList.clear();
        partyTypes.clear();
        // A progress dialog stays up while the table is read.
        Dialog progressDialog = appSession.createLayoutDialog("progress");
        progressDialog.show();

        String shop;
        PartyDatabaseHelper databaseHelper = new PartyDatabaseHelper(context);
        List<BalanceRecord> records = partyRecords;
        shop = shopName;
        if (shop == null || shop.equals("")) {
            shop = databaseHelper.shopName;
        }
        List<BalanceRecord> recordList = ListFactory.create();
        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM Party_Table WHERE Shop_Name =? ", new String[]{shop});
        // Rows are read from last to first, and a name already added is skipped, so the latest row
        // for a name wins. Example: rows A, B, A' give partyNames [A, B] holding A' balance and
        // group.
        if (cursor.moveToLast()) {
            do {
                BalanceRecord pendingOrderData = new BalanceRecord();
                // Columns used: 1 name, 2 balance, 6 group, 16 shop.
                pendingOrderData.balance = cursor.getString(2);
                pendingOrderData.partyName = cursor.getString(1);
                pendingOrderData.group = cursor.getString(6);
                pendingOrderData.shopName = cursor.getString(16);
                recordList.add(pendingOrderData);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        sqLiteDatabase.close();
        records.addAll(recordList);

        for (BalanceRecord record : partyRecords) {

            if (!partyNames.contains(record.partyName)) {
                partyNames.add(record.partyName);
                costRateList.add(record.balance);
                partyTypes.add(record.group);
                if (record.group.equals("Bank Account") || record.group.equals("Bank Loan Account"))
                    bankNames.add(record.partyName);
            }
        }
        progressDialog.dismiss();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, partyNames);
        // New adapters are set on each load, so the autocomplete and bank spinner reflect the
        // reloaded lists.
        partyNameInput.setAdapter(adapter);
        bankSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, bankNames));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadParties();
    }

    @Override
    public void onPause() {
        super.onPause();
        // adView exists only when ads were loaded in onCreate.
        if (adView != null) {
            adView.destroy();
        }
    }
}
