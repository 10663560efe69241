/*
 * Settings screen as a fragment: it either shows an upgrade prompt and stops, or loads ads,
 * registers a result launcher and attaches listeners to each settings row, PDF toggle and
 * calculator switch. showUpdateDialog builds one shared dialog layout in a different mode for each
 * integer identifier. It can launch an item or group screen, edit a set of saved switches, pick
 * date and number formats, or look up a stock item by name and edit one of its values. The names
 * and entries lists are state shared across calls to showUpdateDialog, its text watcher and its
 * save listener.
 */
package com.pelrenia.accountbook.DrawerFragments;

import app.listeners.CalculatorToggleListener;
import app.listeners.CreditMigrateClickListener;
import app.listeners.NavigateClickListener;
import app.listeners.SaveFieldClickListener;
import app.listeners.SettingsActionHandler;
import app.listeners.SettingsClickListener;
import app.listeners.SwitchSaveClickListener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.actions.ClickActionListener;

import app.dialog.DismissClickListener;
import app.dialog.DispatchingClickListener;
import app.dialog.ReportClickListener;

import app.settings.UserPrefs;

import app.stock.StockItem;

import stock.StockDatabase;

import results.ActivityResultHandler;

import com.google.android.gms.ads.AdView;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.SAccountSection.CreateGroup;
import com.pelrenia.accountbook.StocksSection.AddNewItem;

import util.ListFactory;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class Settings extends Fragment {
    /**
     * Code passed to the upgrade prompt's listeners; showConfirmDialog passes 1 to
     * NavigateClickListener instead.
     */
    public static final int DEFAULT_CODE = 0;
    /**
     * entries holds the stock rows found by the latest name lookup in the dialog, and names holds
     * the suggestions for that lookup; both lists are created in onCreateView.
     */
    public List<StockItem>entries;public Context context;
    public List<String>names;
    /**
     * Created on both exit paths of onCreateView but never shown in this class.
     */
    public Dialog progressDialog;
   public ActivityResultLauncher<Intent>launcher;
    /**
     * dateFormat holds the value of prefs.getGodownName(), read once when the view is created.
     */
    public String companyName,dateFormat;
    public UserPrefs prefs;
public AdView adView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        context=requireContext();
        prefs=new UserPrefs(context);
        companyName=prefs.getShopName();
        dateFormat=prefs.getGodownName();

        // When the upgrade check fails, only the prompt is set up and the method returns early, so
        // no ads load, launcher stays unregistered and no row gets a listener.
        if (!prefs.isUpdatedToNewVersion()){
            Dialog dialog=prefs.createLayoutDialog("error_message");
            TextView dialogHeadline = dialog.findViewById(R.id.textView12);
            Button dialogNoButton = dialog.findViewById(R.id.button2);
            Button dialogYesButton = dialog.findViewById(R.id.button17);
            dialogHeadline.setText(getString(R.string.upgrade));
            dialogNoButton.setText(getString(R.string.No));
            // No and Yes go to different listeners, both given the dialog so they can close it,
            // and both using DEFAULT_CODE.
            dialogNoButton.setOnClickListener(new CreditMigrateClickListener(this, dialog,DEFAULT_CODE));
            dialogYesButton.setText(getString(R.string.Yes));
            dialogYesButton.setOnClickListener(new NavigateClickListener(this, dialog, DEFAULT_CODE));
            dialog.show();
            progressDialog=prefs.createLayoutDialog("progress");
            return view;
        }
        // Ads are requested only without a valid subscription. Otherwise adView stays null, which
        // onDestroy() checks for.
        if (!prefs.isSubscriptionValid()) {
            MobileAds.initialize(requireContext(), SettingsActionHandler.CASE_ZERO);
            // Any earlier ad view is destroyed before the reference is replaced with the one in
            // the new layout.
            if (adView != null) adView.destroy();
            adView = view.findViewById(R.id.adView11);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
        }
     entries=new ArrayList<>();
    names=new ArrayList<>();
     names.clear();
     entries.clear();

        // registerForActivityResult has to run while the fragment is being created; results from
        // screens started through launcher go to an ActivityResultHandler holding this fragment.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));
      // Each settings row gets its own fixed integer code, here 6 to 11 and below 0 to 5; the
      // listener receives it along with this fragment.
      view.findViewById(R.id.txt).setOnClickListener(new SettingsClickListener(this,6));
      view.findViewById(R.id.txt2).setOnClickListener(new SettingsClickListener(this, 7));
      view.findViewById(R.id.txt3).setOnClickListener(new SettingsClickListener(this, 8));
      view.findViewById(R.id.txt4).setOnClickListener(new SettingsClickListener(this, 9));
      view.findViewById(R.id.txt5).setOnClickListener(new SettingsClickListener(this, 10));
      view.findViewById(R.id.txt6).setOnClickListener(new SettingsClickListener(this, 11));

      view.findViewById(R.id.txt8).setOnClickListener(new SettingsClickListener(this, 0));
      view.findViewById(R.id.txt9).setOnClickListener(new SettingsClickListener(this, 1));
      view.findViewById(R.id.txt17).setOnClickListener(new SettingsClickListener(this, 2));
      view.findViewById(R.id.txt10).setOnClickListener(new SettingsClickListener(this, 3));
      view.findViewById(R.id.txt11).setOnClickListener(new SettingsClickListener(this, 4));
      view.findViewById(R.id.txt7).setOnClickListener(new SettingsClickListener(this, 5));
        /*----------------------------------------------------------------------------
                                   PDF Format Settings
          ---------------------------------------------------------------------------*/
        TextView showAppIcon = view.findViewById(R.id.txt14);
        TextView showAppName = view.findViewById(R.id.txt15);
        // The text changes only when the flag is true, which is also the default when the key is
        // missing; when it is false, the layout's own text stays.
        if (prefs.preferences.getBoolean("showAppImagePDF", true)) {
            showAppIcon.setText(getString(R.string.showAppImage));
        }
        if (prefs.preferences.getBoolean("showAppNamePDF", true)) {
            showAppName.setText(getString(R.string.showAppName));
        }
        showAppIcon.setOnClickListener(new ClickActionListener(this, showAppIcon));
        showAppName.setOnClickListener(new DispatchingClickListener(this, showAppName));
        /*------------------------------------------------------------------------------------------------
                                                  Calculator Settings
          ----------------------------------------------------------------------------------------------*/
        Switch calculatorSwitch = view.findViewById(R.id.switch10);
        // An absent "showCalculator" key counts as on.
        calculatorSwitch.setChecked(prefs.preferences.getBoolean("showCalculator", true));
        calculatorSwitch.setOnCheckedChangeListener(new CalculatorToggleListener(this));
        progressDialog=prefs.createLayoutDialog("progress");
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is null when the subscription was valid or the upgrade prompt returned early, so
        // there is nothing to release in those cases.
        if (adView!=null){
            adView.destroy();
        }
    }

    /*--------------------------------------------------------------------------------------------------------------
                   Show Update Dialog to update switches, opening item or group screen and updating stock details
    ---------------------------------------------------------------------------------------------------------------*/
    public final void showUpdateDialog(int identifier) {
        if (identifier == 6 || identifier == 8) {
            if (identifier == 6) {
                // These two cases open no dialog; the screen runs with extra "which" set to
                // "update", and its result reaches the launcher's handler.
                launcher.launch(new Intent(context, AddNewItem.class).putExtra("which", "update"));
            } else {
                launcher.launch(new Intent(context, CreateGroup.class).putExtra("which", "update"));
            }
            return;
        }
        String str = getString(R.string.required);
        // A single database instance per call is shared by the text watcher and the save listener
        // created below.
        StockDatabase stockDatabase = new StockDatabase(context);
        // names is replaced, not appended to. Names are loaded only for identifiers below 5 and
        // while no lookup has filled entries.
        if (identifier < 5 && entries.isEmpty()) {
            names.clear();
            names.addAll(prefs.getNamesListForStockItemsUpdated());
            //names of entries to provide auto suggestions in updating values
        }
        Dialog dialog = prefs.createLayoutDialog("update_dialiog_setting");
        TextView dialogHeadline = dialog.findViewById(R.id.textView56);
        int array;
        // Only identifiers 1 to 4 set a headline here. The default case sets array but leaves the
        // headline alone; 5, 21 and 9 overwrite it below, while identifiers such as 0, 7, 10 or 11
        // reach the value editor with the layout's own headline.
        switch (identifier) {
            case 1:
                array = R.string.change_sales_rate;
                dialogHeadline.setText(getString(array));
                break;
            case 2:
                array = R.string.change_purchase_rate;
                dialogHeadline.setText(getString(array));
                break;
            case 3:
                array = R.string.change_tax_rate;
                dialogHeadline.setText(getString(array));
                break;
            case 4:
                array = R.string.change_bar_codes_Setting;
                dialogHeadline.setText(getString(array));
                break;
            default:
                array = R.string.change_sales_rate;
                break;
        }

        // Both switch modes hide section c1; 5 shows section c2 and 21 shows section c4.
        if (identifier == 5 || identifier == 21) {
            if (identifier == 5) {
                array = R.string.change_new_item;
            } else {
                array = R.string.newBill;
            }
            dialogHeadline.setText(getString(array));
            dialog.findViewById(R.id.c1).setVisibility(View.GONE);

            if (identifier == 5){
                dialog.findViewById(R.id.c2).setVisibility(View.VISIBLE);
            }
            else
                dialog.findViewById(R.id.c4).setVisibility(View.VISIBLE);
            // For 5 the states are the bar options followed by the rates; for 21 they are the
            // customer mobile and address flags, both false by default.
            List<Boolean>switchStates=new ArrayList<>();
            switchStates.clear();
            //get saved values using shared preference
            if (identifier == 5) {
                switchStates.addAll(prefs.getBarOptions());
                switchStates.addAll(prefs.getRates());
            }
            else {
                switchStates.add(prefs.preferences.getBoolean("customerMob", false));
                switchStates.add(prefs.preferences.getBoolean("customerAddress", false));
            }

            List<Switch>switches=ListFactory.newList();
            // For identifier 5 the loop resolves the ids "switch4" through "switch9" by name at
            // runtime, giving six switches in that order.
            int index=4;
            if (identifier==5)
                while (index<10){
                    String text= "switch" + index;
                    switches.add(dialog.findViewById(getResources().getIdentifier(text, "id", context.getPackageName())));
                    index++;
                }
            else {
                switches.add(dialog.findViewById(R.id.switch11));
                switches.add(dialog.findViewById(R.id.switch12));
            }
            index=0;
            // States are applied by position, so the first state sets the first switch, and so on;
            // the loop runs over the state list, so every state needs a switch at the same index.
            while (index< switchStates.size()){
                switches.get(index).setChecked(switchStates.get(index));
                index++;
            }

            // The save listener gets the same ordered switch list, so it can read the states back
            // by position.
            dialog.findViewById(R.id.ADDENTRY2).setOnClickListener(new SwitchSaveClickListener(this, identifier, switches,dialog));
        }
        else if (identifier == 9) {
            dialogHeadline.setText(getString(R.string.common_setting));
            dialog.findViewById(R.id.c1).setVisibility(View.GONE);
            dialog.findViewById(R.id.c3).setVisibility(View.VISIBLE);
            List<Boolean> booleans = new ArrayList<>();
            // Only the stored value "2" preselects a button: "dF" defaults to "1" and "nOC"
            // defaults to "3", and in both cases the group keeps the layout's own selection.
            booleans.add(prefs.preferences.getString("dF", "1").equals("2"));
            booleans.add(prefs.preferences.getString("nOC", "3").equals("2"));

            RadioGroup dateFormatGroup = dialog.findViewById(R.id.radioGroup3);
            RadioGroup commaGroup = dialog.findViewById(R.id.commaGroup);
             if (booleans.get(0)){
                 dateFormatGroup.check(R.id.radioButton11);
             }
            
            if (booleans.get(1)){
                commaGroup.check(R.id.comma1);
            }

            // The save listener receives both groups and reads the choices when it is clicked.
            dialog.findViewById(R.id.ADDENTRY2).setOnClickListener(new ReportClickListener(this,dateFormatGroup,commaGroup,dialog));
        }
        else {
            AutoCompleteTextView etName = dialog.findViewById(R.id.textView59);
            EditText etPriceToChange = dialog.findViewById(R.id.entryAMOUNT2);
            Spinner spinner= dialog.findViewById(R.id.spinner);
            LinearLayout linearLayout=dialog.findViewById(R.id.selector1);


            // The adapter wraps the shared names list, which is filled only for identifiers below
            // 5; for other identifiers it keeps whatever an earlier call loaded.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
            etName.setAdapter(arrayAdapter);

            etName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit first hides the tax selector and its label, so they reappear only
                    // after a fresh match.
                    linearLayout.setVisibility(View.GONE);
                    dialog.findViewById(R.id.textView64).setVisibility(View.GONE);
                    String name = etName.getText().toString().trim();
                    // A lookup runs only when the trimmed text exactly equals a suggested name; a
                    // partial name changes nothing beyond the hiding above.
                    if (names.contains(name)) {
                        entries.clear();
                        entries.addAll(stockDatabase.findByName(name));
                        if (entries.size() > 0) {
                            // The first matching row supplies the value: identifier 1 fills
                            // unitPrice, 2 fills sellPrice, 3 fills costPrice and 4 fills the tax.
                            StockItem item= entries.get(0);
                            switch (identifier){
                                case 1:
                                    etPriceToChange.setText(item.unitPrice);
                                    break;
                                case 2:
                                    etPriceToChange.setText(item.sellPrice);
                                    break;
                                case 3:
                                    etPriceToChange.setText(item.costPrice);
                                    break;
                                case 4:
                                    // When the first row's total is not "no", the tax of every row
                                    // with this name whose total is "yes" goes into the spinner;
                                    // for example, two such rows with taxes "5" and "12" give two
                                    // choices.
                                    if (!item.total.equals("no")) {
                                            List<String> taxProfile = ListFactory.newList();
                                            for (StockItem entry : entries) {
                                                if (entry.modelName.equals(name) && entry.total.equals("yes")) {
                                                    taxProfile.add(entry.tax);}
                                            }
                                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, taxProfile);
                                            spinner.setAdapter(arrayAdapter);
                                            linearLayout.setVisibility(View.VISIBLE);
                                            dialog.findViewById(R.id.textView64).setVisibility(View.VISIBLE);
                                    }
                                    else
                                        etPriceToChange.setText(item.tax);
                                    break;
                            }
                        }
                    }
                }
            });
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a tax in the spinner copies its text into the value field.
                    if (spinner.getItemAtPosition(position)!=null) {
                        etPriceToChange.setText(spinner.getItemAtPosition(position).toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The save listener receives every view, the identifier, the database and the
            // "required" message so it can check the input and save it.
            dialog.findViewById(R.id.ADDENTRY2).setOnClickListener(new SaveFieldClickListener(this, etPriceToChange, etName, linearLayout, spinner, identifier, stockDatabase, dialog, str));
        }
        // The close icon and the cancel button both just dismiss the dialog, with different codes.
        dialog.findViewById(R.id.imc11).setOnClickListener(new DismissClickListener(dialog, 5));
        dialog.findViewById(R.id.CANCELENTRY2).setOnClickListener(new DismissClickListener(dialog, 6));
        dialog.show();
    }


    /*------------------------------------------------------------------------------------------------
                               CONFIRMATION DIALOG
      --------------------------------------------------------------------------------------------------*/
    public final void showConfirmDialog() {
        Dialog dialog = prefs.createLayoutDialog("error_message");
        TextView dialogHeading = dialog.findViewById(R.id.textView12);
        Button dialogNoButton = dialog.findViewById(R.id.button2);
        Button dialogYesButton = dialog.findViewById(R.id.button17);

        dialogHeading.setText(getString(R.string.areYouSure3));
        dialogNoButton.setText(getString(R.string.No));
        dialogNoButton.setOnClickListener(new DismissClickListener(dialog, 7));
        dialogYesButton.setText(getString(R.string.Yes));
        dialogYesButton.setOnClickListener(new NavigateClickListener(this, dialog, 1));
        dialog.show();
    }
}
