/*
 * Collects a new party's details from a form and inserts them as one row of Party_Table. The
 * "which" extra picks the mode. "frag" is the free-entry mode, where pendingPartyNames holds
 * existing names and is used to reject duplicates. Any other value is party flow: the name field
 * is hidden, and pendingPartyNames is a queue of names from the balance records, shown one at a
 * time by showNextPartyName until it runs out and the activity finishes with RESULT_OK. After
 * saving, add asks through a dialog whether to enter another party.
 */
package com.pelrenia.accountbook.SAccountSection;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.balance.AccountTypeListener;
import app.balance.DialogButtonListener;
import balance.BalanceDao;
import balance.BalanceEntry;
import app.cache.GroupDatabaseHelper;
import app.dialog.DismissClickListener;
import app.listeners.TwoContentValues;
import app.party.PartyDatabaseHelper;
import app.settings.UserPrefs;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pelrenia.accountbook.R;

import util.ListFactory;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class CreateAccount extends AppCompatActivity {
    public EditText partyNameField,taxIdField,balanceField,addressField,addressField2,mobileField;
    public Spinner firstSpinner, secondSpinner,thirdSpinner;
    public ConstraintLayout bankDetailsLayout ;
    public static final int DEFAULT_VALUE = 0;
    public UserPrefs settings;
    public TextView currentPartyName;
    /**
     * isPartyFlow is set once in onCreate from the "which" extra. hasShop mirrors
     * isUpdatedToNewVersion and only matters outside party flow.
     */
    public boolean isPartyFlow = false,hasShop = false;
    public List <String> bankNames;
    /**
     * Starts with the party names of the balance records. In party flow it is consumed from the
     * front; otherwise it grows with each saved name and serves as the duplicate list.
     */
    public List <String> pendingPartyNames;
    /**
     * Bank detail fields: clearFields empties every one of them, and add reads at most the first
     * five by position.
     */
    public List<EditText> editTexts;
    public final Context context = this;
    public RelativeLayout adContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_account_activity);
        setTitle(getString(R.string.createAccount));

        String which = getIntent().getStringExtra("which");

        // The extra must be present, because equals on a missing value throws
        // NullPointerException. Any value other than "frag" turns on party flow.
        if(!which.equals("frag")){
            isPartyFlow = true;
        }

        settings = new UserPrefs(context);
        if(!settings.isSubscriptionValid())
        {
            // The banner is requested only outside party flow and only without a valid
            // subscription. onRequestFilled adds it to adContainer, and the other callbacks do
            // nothing.
            if(!isPartyFlow) {
                adContainer = findViewById(R.id.adView4);
                AdColony.configure(this, "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
                AdColony.requestAdView("YOUR_ADCOLONY_ZONE_ID", new AdColonyAdViewListener() {
                    @Override
                    public void onRequestFilled(AdColonyAdView ad) {
                      /*With this set ad*/
                        adContainer.addView(ad);

                    }

                    @Override
                    public void onClicked(AdColonyAdView ad) {
                    }

                    @Override
                    public void onClosed(AdColonyAdView ad) {
                    }

                    @Override
                    public void onRequestNotFilled(AdColonyZone error) {
                    }

                    @Override
                    public void onLeftApplication(AdColonyAdView ad) {
                    }

                    @Override
                    public void onOpened(AdColonyAdView ad) {
                    }
                }, AdColonyAdSize.BANNER);


            }
        }

        hasShop = settings.isUpdatedToNewVersion();

        final String required = getString(R.string.required);

        partyNameField  = findViewById(R.id.partyNameEntry) ;
        taxIdField = findViewById(R.id.taxIdentry);
        balanceField = findViewById(R.id.balanceEntry);
        addressField = findViewById(R.id.partyAddressEntry);
        addressField2  = findViewById(R.id.partyAddressEntry2) ;
        mobileField = findViewById(R.id.MobEntry);
        firstSpinner = findViewById(R.id.spinner6);
        secondSpinner = findViewById(R.id.spinner7);
        thirdSpinner = findViewById(R.id.spinner8);
        bankDetailsLayout = findViewById(R.id.bank_details_constraint);
        currentPartyName = findViewById(R.id.partyNameEntry2);

        bankNames = new ArrayList<>();
        editTexts = new ArrayList<>();
        pendingPartyNames = new ArrayList<>();

        /* Initialize all the Arrays*/
        editTexts.clear();
        bankNames.clear();
        pendingPartyNames.clear();
        ArrayList<BalanceEntry> allAccountRecord = new ArrayList<>();
        allAccountRecord.clear();
        BalanceDao balanceDao = new BalanceDao(context);
        allAccountRecord .addAll(balanceDao.getAll());
        // Every balance record's party name is queued in getAll order. Duplicates are kept, so in
        // party flow the same name can be offered twice.
        for (BalanceEntry entry :allAccountRecord){
            pendingPartyNames.add(entry.partyName);
        }

        if (!isPartyFlow){
            if(hasShop){
                ArrayList<String> allCreditNames = ListFactory.create();
                PartyDatabaseHelper partyDatabaseHelper = new PartyDatabaseHelper(context);
                /* gets the account by an array-list*/
                allCreditNames.addAll(partyDatabaseHelper.getPartyNames(settings.getShopName()));
                // Party names of the current shop are appended only if they are not already
                // present, which widens the duplicate check beyond the balance records.
                for (String string : allCreditNames){
                    if(!pendingPartyNames.contains(string)){
                        pendingPartyNames.add(string);
                    }

                }
            }
        }
       if(isPartyFlow){
           partyNameField.setVisibility(View.GONE);
           currentPartyName.setVisibility(View.VISIBLE);
           // Shows the first queued name at once. With an empty queue, this call already finishes
           // the activity with RESULT_OK during onCreate.
           showNextPartyName();

       }


        GroupDatabaseHelper groupDatabaseHelper = new GroupDatabaseHelper(context);
        // The group names fill the third spinner. Position 0 is what a fresh form and clearFields
        // select, and AccountTypeListener reacts to each selection.
        bankNames.addAll(groupDatabaseHelper.getGroupNames());

        ArrayAdapter<String> thirdSpinnerArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, bankNames);
        thirdSpinner.setAdapter(thirdSpinnerArrayAdapter);
        thirdSpinner.setOnItemSelectedListener(new AccountTypeListener(this));
    }



    /**
     * Resets every input and hides the bank details. In party flow it also advances to the next
     * queued name, so calling it finishes the activity when the queue is empty.
     */
    public final void clearFields(){
        partyNameField.setText("");
        taxIdField.setText("");
        balanceField.setText("");
        addressField2.setText("");
        addressField.setText("");
        mobileField.setText("");
        firstSpinner.setSelection(0);
        secondSpinner.setSelection(0);
        thirdSpinner.setSelection(0);
        for(EditText editText : editTexts){
            editText.setText("");
        }

        bankDetailsLayout.setVisibility(View.GONE);
        if(isPartyFlow){
            showNextPartyName();
        }
    }
    /**
     * Takes the head of the queue. For example, with [A, B] the label shows A and the list becomes
     * [B]; after B is shown and removed, the next call sets RESULT_OK and finishes.
     */
    public final void showNextPartyName(){
        if(pendingPartyNames.size() > 0){
            currentPartyName.setText(pendingPartyNames.get(0));
            pendingPartyNames.remove(0);
        }
        else{
            Intent i = new Intent();
            setResult(RESULT_OK,i);
            finish();
        }
    }

    public void add(View view) {

        YoYo.with(Techniques.Tada).duration(500).playOn(view);
       final Calendar calendar = Calendar.getInstance();
        String billDate = DateFormat.getDateInstance(DateFormat.LONG).format(calendar.getTime());

        // Outside party flow the typed name is used; in party flow the shown label replaces it.
        String  name = Objects.requireNonNull(partyNameField.getText().toString());

        if(isPartyFlow){
            name = currentPartyName.getText().toString();
        }

        String  taxId = Objects.requireNonNull(taxIdField.getText().toString()),
                balanceAmount = Objects.requireNonNull(balanceField.getText().toString()),
                address = Objects.requireNonNull(addressField.getText().toString()),
                address2 = Objects.requireNonNull(addressField2.getText().toString()),
                mobile = Objects.requireNonNull(mobileField.getText().toString());
        int acNature = firstSpinner.getSelectedItemPosition();

        // An empty name, or outside party flow a name already listed, is not saved.
        if (name.trim().equals("") || (!isPartyFlow && pendingPartyNames.contains(name.trim()))) {
            partyNameField.setError(getString(R.string.required));
            partyNameField.requestFocus();
            return;
        }
        name = name.trim();
        // Position 1 of the nature spinner is "To Pay", stored as a negative balance.
        if (balanceAmount.trim().equals("")) {
            balanceAmount = "0";
        } else if (acNature == 1) {
            // For example, " 250 " with To Pay selected is stored as "-250". With any other nature
            // the text is kept untrimmed.
            balanceAmount = "-" + balanceAmount.trim();
        }
        // The bank fields exist only after a bank group was picked: holder, number, IFSC, bank, branch.
        String[] bank = {"", "", "", "", ""};
        // A missing field leaves its slot empty, and fields past the fifth are ignored.
        for (int i = 0; i < editTexts.size() && i < bank.length; i++) {
            bank[i] = editTexts.get(i).getText().toString().trim();
        }
        PartyDatabaseHelper partyDatabaseHelper = new PartyDatabaseHelper(context);
        SQLiteDatabase partyDB = partyDatabaseHelper.getWritableDatabase();
        ContentValues cv = TwoContentValues.twoPairValues("Party_Name", name, "Date", billDate);
        cv.put("Party_Balance", balanceAmount);
        cv.put("Party_Address", address);
        // A blank tax id is stored as "no"; a non-blank one is stored as typed, without trimming.
        cv.put("Party_Tax_Id", taxId.trim().equals("") ? "no" : taxId);
        // Takes the group at the spinner's current position, or an empty group when no groups
        // exist.
        cv.put("Party_Group", bankNames.size() > 0 ? bankNames.get(thirdSpinner.getSelectedItemPosition()) : "");
        cv.put("Party_Address2", address2);
        cv.put("Account_Holder_Name", bank[0]);
        cv.put("Account_Number", bank[1]);
        cv.put("IFSC", bank[2]);
        cv.put("Bank_Name", bank[3]);
        cv.put("Bank_Branch", bank[4]);
        cv.put("Country", "");
        cv.put("State", "");
        cv.put("Pin_Code", "");
        // Shop_Name comes from the helper, not from the preferences read in onCreate.
        cv.put("Shop_Name", partyDatabaseHelper.shopName);
        partyDB.insert("Party_Table", null, cv);
        partyDB.close();
        // Adds the saved name to the duplicate list, so the same name is rejected if it is entered
        // again in this session. In party flow the name was already taken off the queue.
        if (!isPartyFlow) {
            pendingPartyNames.add(name);
        }

        Dialog addedDialog = settings.createLayoutDialog("error_message");
        ((TextView) addedDialog.findViewById(R.id.textView12)).setText(getString(R.string.addedSuccessfully));
        Button yes = addedDialog.findViewById(R.id.button2);
        Button no = addedDialog.findViewById(R.id.button17);
        // Yes clears the form for the next party (the next pending name in party flow); No leaves.
        yes.setText(getString(R.string.Yes));
        yes.setOnClickListener(new DialogButtonListener(this, addedDialog, 0));
        no.setText(getString(R.string.No));
        no.setOnClickListener(new DialogButtonListener(this, addedDialog, 1));
        addedDialog.show();
        }






    /**
     * Goes through onBackPressed, so leaving always asks for confirmation first.
     */
    public void cancel(View view) {
        YoYo.with(Techniques.Tada).duration(500).playOn(view);
        onBackPressed();
    }
    public void clear(View view) {
        YoYo.with(Techniques.Tada).duration(500).playOn(view);
        clearFields();
    }


    /**
     * super is not called, so Back only opens this dialog, and leaving depends on the Yes
     * listener. The buttons swap roles compared with add: here button17 is Yes, and button2 is No,
     * which dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

        Dialog errorMessageDialog = settings.createLayoutDialog("error_message");

        Button yes =  errorMessageDialog.findViewById(R.id.button17);
        Button no =  errorMessageDialog.findViewById(R.id.button2);
        TextView error_header = errorMessageDialog.findViewById(R.id.textView12);
        error_header.setText(getString(R.string.areYouSureAccount));
        no.setText(getString(R.string.No));
        no.setOnClickListener(new DismissClickListener(errorMessageDialog,12));
        yes.setText(getString(R.string.Yes));
        yes.setOnClickListener(new DialogButtonListener(this, errorMessageDialog, 1));
        errorMessageDialog.show();

    }

}
