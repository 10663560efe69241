/*
 * Saves a new group or a new party, or moves parties out of the balance list into Party_Table,
 * depending on the "which" extra read in onCreate. onCreate sets the mode flags and fills
 * groupNames from Group_Table_database for the spinner. It also fills existingNames, which
 * add_group checks every new name against. In update mode existingNames also works as a queue:
 * showNextParty shows and removes its first name, and add_group copies that party's balance and
 * entries into the party and credit tables. add_group then deletes the party's old rows and calls
 * showNextParty again until the queue is empty. Cancel and back both go through a confirmation
 * dialog.
 */
package com.pelrenia.accountbook.SAccountSection;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pelrenia.accountbook.R;

import app.ui.actions.ClickActionListener;

import balance.BalanceDao;


import app.shop.db.EntryDatabase;

import qc.CreditDatabase;
import qc.CreditEntry;

import util.ListFactory;

import app.dialog.DismissClickListener;
import app.dialog.DispatchingClickListener;

import app.cache.GroupDatabaseHelper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.listeners.PrivacyCreateGroupCallback;
import app.listeners.TwoContentValues;

import app.party.PartyDatabaseHelper;

import app.reports.ReportClickAction;

import app.settings.UserPrefs;


public class CreateGroup extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    public final Context context = this;
    public UserPrefs appSession;
    /**
     * Source list for the spinner in every mode except group mode; add_group reads the chosen
     * group by spinner position, so this list and the adapter must keep the same order.
     */
    public List<String> groupNames;
    public EditText partyNameInput;
    public TextView partyNameView;

    /**
     * Names add_group refuses as duplicates: group names in group mode, and party names from
     * BalanceDao plus PartyDatabaseHelper in the create modes. In update mode it holds only the
     * BalanceDao names and is consumed from the front by showNextParty.
     */
    public List<String> existingNames;
    public AdView adView;
    /**
     * onCreate sets at most one of these flags; "frag" sets none, so add_group then takes the
     * plain new-party branch.
     */
    public boolean isUpdateMode = false;
    public boolean isGroupMode = false;
    public Spinner groupSpinner;
    public boolean isFromBill = false;
    public String shopName;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_group);
        appSession = new UserPrefs(context);
        shopName = appSession.getShopName();
        // Ads load only without a valid subscription. Otherwise adView stays null, which onDestroy
        // checks.
        if (!appSession.isSubscriptionValid()) {
            MobileAds.initialize(context, PrivacyCreateGroupCallback.createGroupCallback);
            adView = findViewById(R.id.adView13);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        // An unrecognised value leaves every flag false, and the screen then behaves like "frag".
        String variable = getIntent().getStringExtra("which");

        partyNameInput = findViewById(R.id.partyNameDebit2);
        partyNameView = findViewById(R.id.partyNameEntry3);
        TextView view10 = findViewById(R.id.textView83);
        groupSpinner = findViewById(R.id.spinner4);
        TextView view = findViewById(R.id.textView82);

        switch (variable) {
            case "bill":
                isFromBill = true;
                view.setText(getString(R.string.createAccount));
                this.setTitle(getString(R.string.createAccount));
                break;
            case "update":
                isUpdateMode = true;
                this.setTitle(getString(R.string.updateGroup));
                view.setText(getString(R.string.updateGroup));
                partyNameInput.setVisibility(View.GONE);
                partyNameView.setVisibility(View.VISIBLE);
                break;
            case "group":
                view10.setText(getString(R.string.nature));
                this.setTitle(getString(R.string.createNewGroup));
                view.setText(getString(R.string.createNewGroup));
                isGroupMode = true;

                break;
            case "frag":
                this.setTitle(getString(R.string.createAccount));
                view.setText(getString(R.string.createAccount));
                break;
        }

        groupNames = new ArrayList<>();
        existingNames = new ArrayList<>();
        existingNames.clear();
        groupNames.clear();

        GroupDatabaseHelper groupHelper = new GroupDatabaseHelper(context);
        List<String> names = groupNames;
        String shop = shopName;
        // A null or empty session shop name falls back to the helper's own shopName for the query.
        if (shop == null || shop.equals("")) {
            shop = groupHelper.shopName;
        }
        List<String> groupList = ListFactory.create();
        SQLiteDatabase database = groupHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM Group_Table_database WHERE Shop_Name =?", new String[]{shop});
        // Rows are walked from last to first, so the newest group comes first in the spinner;
        // column 1 is taken as the group name.
        if (cursor.moveToLast()) {
            do {
                groupList.add(cursor.getString(1));
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        database.close();
        names.addAll(groupList);
        PartyDatabaseHelper partyHelper = new PartyDatabaseHelper(context);
        // A non-empty name means the shop already has a cash account, so "Cash In Hand" is dropped
        // from the choices; remove takes out only the first match.
        String cashInHandName = partyHelper.getCashInHandName(shopName);
        boolean hasCashAccount = !cashInHandName.equals("");
        if (hasCashAccount) {
            groupNames.remove("Cash In Hand");
        }

        // Group mode sets no adapter here, because add_group reads the nature from
        // R.array.natureList rather than from groupNames.
        if (!isGroupMode) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, groupNames);
            groupSpinner.setAdapter(adapter);

            BalanceDao balanceDao = new BalanceDao(context);
            List<String> limitTitles = balanceDao.getPartyNames(shopName);
            existingNames.addAll(limitTitles);

            // Update mode leaves out the PartyDatabaseHelper names, so existingNames lists only
            // the parties still waiting, and the first one is shown at once.
            if (isUpdateMode) {
                showNextParty();
            } else {

                List<String> gujName = partyHelper.getPartyNames(shopName);
                existingNames.addAll(gujName);

            }


        }
        else {
            // In group mode a new group may not reuse an existing group name.
            existingNames.addAll(groupNames);
        }



    }

    // Shows the next party still waiting for a group; closes the screen when none are left
    public final void showNextParty() {

        // Removing the shown name is what lets add_group accept it: the duplicate check runs
        // against existingNames, and the displayed name is no longer in it.
        if (existingNames.size() > 0) {
            partyNameView.setText(existingNames.get(0));
            existingNames.remove(0);
        } else {
            Toast.makeText(context, getString(R.string.allParties), Toast.LENGTH_SHORT).show();
            // RESULT_OK with an empty Intent tells the caller that the whole queue was handled.
            setResult(RESULT_OK, new Intent());
            finish();
        }

    }

    /**
     * Takes a View so it can serve as a layout click handler; it picks the group or nature,
     * validates the name, writes according to the mode flags, then closes, moves to the next
     * queued party or asks whether to go on.
     */
    public void add_group(View view) {

        Calendar c = Calendar.getInstance();
        // Stored as text in the device's long date format, the same DateFormat.LONG format
        // CreditActivity uses for its entry dates.
        String todayDate = DateFormat.getDateInstance(DateFormat.LONG).format(c.getTime());
        String groupNature = null;
        if (isGroupMode) {
            // The nature is read from the resource array by position, so the spinner's entries
            // must line up with R.array.natureList.
            groupNature = this.getResources().getStringArray(R.array.natureList)[groupSpinner.getSelectedItemPosition()];
        } else {
            groupNature = groupNames.get(groupSpinner.getSelectedItemPosition());
        }
        String inputText = partyNameInput.getText().toString().trim();

        if (isUpdateMode) {
            // Update mode ignores the hidden input and saves the name that showNextParty put on
            // screen.
            inputText = partyNameView.getText().toString();
        }

        // An empty name and a name already in existingNames end in the same error below. Example:
        // with existingNames [A, B], typing "A" is rejected and "C" is saved.
        if (!inputText.equals("") && !existingNames.contains(inputText)) {
            if (isGroupMode) {
                String TABLE_NAME_Group = "Group_Table_database";
                String COL_Group_NAME = "Group_Name",
                        Group_Nature = "Group_Nature";

                GroupDatabaseHelper groupHelperdatabasehelper = new GroupDatabaseHelper(context);
                SQLiteDatabase groupDB = groupHelperdatabasehelper.getWritableDatabase();
                ContentValues cv = TwoContentValues.twoPairValues(COL_Group_NAME, inputText, Group_Nature, groupNature);

                // Shop_Name comes from the helper's shopName, not from the session value used for
                // the reads in onCreate.
                cv.put("Shop_Name", groupHelperdatabasehelper.shopName);
                groupDB.insert(TABLE_NAME_Group, null, cv);
                groupDB.close();

            } else if (isUpdateMode) {
                String TABLE_NAME_PARTY = "Party_Table",
                        COLUMN_PARTY_NAME = "Party_Name",
                        DATE = "Date",
                        Party_Balance = "Party_Balance",
                        Party_Address = "Party_Address",
                        Party_TAX_Id = "Party_Tax_Id",
                        Party_Group = "Party_Group",
                        Party_Address2 = "Party_Address2",

                        Account_Holder_Name = "Account_Holder_Name",
                        Account_Number = "Account_Number",
                        IFSC = "IFSC",
                        Bank_Name = "Bank_Name",
                        Bank_Branch = "Bank_Branch",
                        Country = "Country",
                        State = "State",
                        Pin_Code = "Pin_Code";

                PartyDatabaseHelper partyHelper = new PartyDatabaseHelper(context);
                EntryDatabase entryDatabase = new EntryDatabase(context);
                CreditDatabase creditDatabase = new CreditDatabase(context);
                app.credit.db.CreditDatabase creditDatabase2 = new app.credit.db.CreditDatabase(context);
                BalanceDao balanceDatabaseHelper = new BalanceDao(context);
                // The closing balance is read before the BALANCE_TABLE row is deleted below, and
                // it becomes the party's Party_Balance.
                String openingBalancecc = balanceDatabaseHelper.getClosingBalance(inputText, shopName);

                SQLiteDatabase partyDB = partyHelper.getWritableDatabase();
                ContentValues cv = TwoContentValues.twoPairValues(COLUMN_PARTY_NAME, inputText, DATE, todayDate);

                cv.put(Party_Balance, openingBalancecc);
                cv.put(Party_Address, "");
                cv.put(Party_TAX_Id, "no");
                cv.put(Party_Group, groupNature);
                cv.put(Party_Address2, "");
                cv.put(Account_Holder_Name, "");
                cv.put(Account_Number, "");
                cv.put(IFSC, "");
                cv.put(Bank_Name, "");
                cv.put(Bank_Branch, "");
                cv.put(Country, "");
                cv.put(State, "");
                cv.put(Pin_Code, "");
                cv.put("Shop_Name", partyHelper.shopName);

                partyDB.insert(TABLE_NAME_PARTY, null, cv);
                partyDB.close();

                String shopName2;
                shopName2 = shopName;
                if (shopName2 == null || shopName2.equals("")) {
                    shopName2 = balanceDatabaseHelper.shopName;
                }
                SQLiteDatabase favDB = balanceDatabaseHelper.getWritableDatabase();
                String TABLE_NAME_FAV_GROUP = "BALANCE_TABLE";
                String COL_FAV_GROUP_NAME = "PARTY_NAME",
                        _ShopName_ = "Shop_Name";
                // Deletes the party's old balance row, matched on name and shop, now that
                // Party_Table holds its balance.
                favDB.delete(TABLE_NAME_FAV_GROUP, COL_FAV_GROUP_NAME + "=? AND " + _ShopName_ + " =? ", new String[]{inputText, shopName2});
                favDB.close();


                List<app.credit.db.CreditEntry> cashWayDataList = new ArrayList<>();
                cashWayDataList.clear();
                // Entries from EntryDatabase are copied as Debit entries, and those from the
                // second credit database as Credit entries. Each copy keeps amount, date and name,
                // takes the chosen group, and gets the old entryType as its hint, or an empty hint
                // when that is null.
                cashWayDataList.addAll(entryDatabase.getByType(inputText, shopName));

                List<CreditEntry> creditAddDataList3 = new ArrayList<>();
                creditAddDataList3.clear();

                for (app.credit.db.CreditEntry cashData : cashWayDataList) {
                    CreditEntry creditAddData = new CreditEntry();
                    creditAddData.amount = cashData.amount;
                    creditAddData.date = cashData.date;
                    creditAddData.shopName = shopName;
                    creditAddData.entryType = "Debit";
                    if (cashData.entryType != null) {
                        creditAddData.hint = cashData.entryType;
                    } else {
                        creditAddData.hint = "";
                    }
                    creditAddData.receiptNumber = "no";
                    creditAddData.name = cashData.name;
                    creditAddData.partyGroup = groupNature;
                    creditAddDataList3.add(creditAddData);
                }
                // Both batches must be inserted before the deletes below, which remove the source
                // rows for this name.
                creditDatabase.insertEntries(creditAddDataList3);
                cashWayDataList.clear();

                cashWayDataList.addAll(creditDatabase2.getEntriesByName(inputText, shopName));
                List<CreditEntry> creditAddDataList4 = new ArrayList<>();
                creditAddDataList4.clear();

                for (app.credit.db.CreditEntry cashData : cashWayDataList) {
                    CreditEntry creditAddData = new CreditEntry();
                    creditAddData.amount = cashData.amount;
                    creditAddData.date = cashData.date;
                    creditAddData.shopName = shopName;
                    creditAddData.entryType = "Credit";
                    if (cashData.entryType != null) {
                        creditAddData.hint = cashData.entryType;
                    } else {
                        creditAddData.hint = "";
                    }
                    creditAddData.receiptNumber = "no";
                    creditAddData.name = cashData.name;
                    creditAddData.partyGroup = groupNature;
                    creditAddDataList4.add(creditAddData);
                }
                creditDatabase.insertEntries(creditAddDataList4);


                String TABLE_NAME_ROKAD = "ROKAD_TABLE_NEWWW_nw";
                String COL_NAME_ROKAD = "type";
                String _ShopName = "Shop_Name";
                String shopName3;
                shopName3 = shopName;
                if (shopName3 == null || shopName3.equals("")) {
                    shopName3 = entryDatabase.shopName;
                }
                SQLiteDatabase sd = entryDatabase.getWritableDatabase();
                // The ROKAD_TABLE_NEWWW_nw rows for the party are matched on the type column
                // holding its name; they are deleted only after being copied above.
                sd.delete(TABLE_NAME_ROKAD, COL_NAME_ROKAD + "=? AND " + _ShopName + " =? ", new String[]{inputText, shopName3});
                sd.close();

                String TABLE_NAME_ROKAD2 = "ROKAD_TABLE_CREDIT_NEW";
                String COL_NAME_ROKAD2 = "NAME";
                String shopName4;
                shopName4 = shopName;
                if (shopName4 == null || shopName4.equals("")) {
                    shopName4 = creditDatabase2.shopName;
                }

                SQLiteDatabase sd2 = creditDatabase2.getWritableDatabase();
                // Same clean-up for the second credit table, matched on its NAME column.
                sd2.delete(TABLE_NAME_ROKAD2, COL_NAME_ROKAD2 + "=? AND " + _ShopName + " =? ", new String[]{inputText, shopName4});
                sd2.close();
            } else {

                String TABLE_NAME_Party = "Party_Table",
                        COLUMN_Party_NAME = "Party_Name",
                        DATE = "Date",
                        Party_Balance = "Party_Balance",
                        Party_Address = "Party_Address",
                        Party_TAX_Id = "Party_Tax_Id",
                        Party_Group = "Party_Group",
                        Party_Address2 = "Party_Address2",
                        Account_Holder_Name = "Account_Holder_Name",
                        Account_Number = "Account_Number",
                        IFSC = "IFSC",
                        Bank_Name = "Bank_Name",
                        Bank_Branch = "Bank_Branch",
                        Country = "Country",
                        State = "State",
                        Pin_Code = "Pin_Code";

                PartyDatabaseHelper partyDatabse = new PartyDatabaseHelper(context);
                SQLiteDatabase partyDB = partyDatabse.getWritableDatabase();
                ContentValues cv = TwoContentValues.twoPairValues(COLUMN_Party_NAME, inputText, DATE, todayDate);

                // A new party starts at a balance of "0" with empty address and bank fields.
                cv.put(Party_Balance, "0");
                cv.put(Party_Address, "");
                cv.put(Party_TAX_Id, "no");
                cv.put(Party_Group, groupNature);
                cv.put(Party_Address2, "");

                cv.put(Account_Holder_Name, "");
                cv.put(Account_Number, "");
                cv.put(IFSC, "");
                cv.put(Bank_Name, "");
                cv.put(Bank_Branch, "");
                cv.put(Country, "");
                cv.put(State, "");
                cv.put(Pin_Code, "");
                cv.put("Shop_Name", partyDatabse.shopName);

                partyDB.insert(TABLE_NAME_Party, null, cv);
                partyDB.close();
            }
            // When opened from a bill, the new name goes back to the caller in the "msg" extra and
            // the screen closes.
            if (isFromBill) {
                Intent intent = new Intent();
                intent.putExtra("msg", inputText);
                setResult(RESULT_OK, intent);

                finish();

            } else if (isUpdateMode) {
                Toast.makeText(context, new StringBuilder(inputText).append(" ").append(getString(R.string.changedSuccesfully)).toString(), Toast.LENGTH_SHORT).show();
                // The spinner returns to its first entry so the previous choice is not carried
                // over to the next party.
                groupSpinner.setSelection(0);
                showNextParty();
            } else {
                // The other modes stay open and ask through a Yes/No dialog; Yes (button2) passes
                // the saved name to ReportClickAction.
                Dialog addShopDialog = appSession.createLayoutDialog("error_message");
                TextView textView16 = addShopDialog.findViewById(R.id.textView12);

                Button dialogOkButton = addShopDialog.findViewById(R.id.button17);
                Button no = addShopDialog.findViewById(R.id.button2);


                textView16.setText(getString(R.string.addedSuccessfully));

                no.setText(getString(R.string.Yes));
                no.setOnClickListener(new ReportClickAction(this, addShopDialog, inputText));

                dialogOkButton.setText(getString(R.string.No));
                dialogOkButton.setOnClickListener(new DispatchingClickListener(this, addShopDialog));

                addShopDialog.show();
            }

        } else {
            // The error always goes on partyNameInput, for a duplicate name as well as an empty
            // one.
            partyNameInput.setError(getString(R.string.required));
            partyNameInput.requestFocus();
        }
    }

    public void cancel_group(View view) {
        // Cancel shares the back-press confirmation instead of closing directly.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // Same error_message layout as in add_group, but here button2 is labelled No and button17
        // Yes, the reverse of add_group's dialog.
        Dialog addShopDialog = appSession.createLayoutDialog("error_message");
        TextView textView16 = addShopDialog.findViewById(R.id.textView12);

        Button dialogOkButton = addShopDialog.findViewById(R.id.button17);
        Button no = addShopDialog.findViewById(R.id.button2);


        textView16.setText(getString(R.string.previousChange));
        no.setText(getString(R.string.No));
        no.setOnClickListener(new DismissClickListener(addShopDialog, 13));
        dialogOkButton.setText(getString(R.string.Yes));
        dialogOkButton.setOnClickListener(new ClickActionListener(this, addShopDialog));
        addShopDialog.show();
    }

    @Override
    public void onDestroy() {
        // adView stays null when the subscription was valid, because onCreate never looked it up.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
