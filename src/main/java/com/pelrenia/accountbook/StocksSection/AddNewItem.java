package com.pelrenia.accountbook.StocksSection;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.pelrenia.accountbook.R;

import app.balance.DateSetListener;
import app.dialog.DismissClickListener;
import app.dialog.DispatchingClickListener;
import app.listeners.MultiClickListener;
import app.sales.ui.ExitDialogListener;
import app.settings.UserPrefs;
import app.stock.StockItem;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Adds an item to the item catalogue (STOCK_TABLE_NEW_UPDATED) with its rates, unit, quantity and
 * bar codes, and puts it into the day's stock (STOCK_TABLE_NEW) of the chosen date. With "which"
 * = "update" it steps instead through the stock items that have no catalogue rows yet, and returns
 * RESULT_OK once none is left.
 */
public class AddNewItem extends AppCompatActivity implements ActivityResultCallback<ActivityResult> {
    public static final int DEFAULT_INDEX = 0;
    public final Context context = this;
    public UserPrefs prefs;
    public TextView dateTextView, itemNameLabel;
    public EditText itemNameInput, salesRateInput, purchaseRateInput, taxRateInput, unitInput, quantityInput, commonCodeInput;
    public String todayDate, godown;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * True in "update" mode, which its callers start for a result.
     */
    public boolean forResult = false;
    public List<Boolean> barOptions;
    public Dialog codeAdderDialog;
    public List<EditText> codeInputs;
    public List<TextView> codeNumbers;
    public List<ImageView> codeScanIcons;
    public List<String> selectedCodes, existingCodes, existingNames, pendingNames;
    public int scanTargetIndex;
    public ActivityResultLauncher<Intent> scannerLauncher;

    /**
     * Handed to MultiClickListener (kind 7), which closes outer.codeAdderDialog.
     */
    public class CodeAdderThread {
        public final AddNewItem outer = AddNewItem.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_item);
        prefs = new UserPrefs(context);
        godown = prefs.getGodownName();
        forResult = "update".equals(getIntent().getStringExtra("which"));
        scannerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);

        itemNameInput = findViewById(R.id.itemNameNew);
        itemNameLabel = findViewById(R.id.itemNameLabelNew);
        salesRateInput = findViewById(R.id.salesRateNew);
        purchaseRateInput = findViewById(R.id.purchaseRateNew);
        taxRateInput = findViewById(R.id.taxRateNew);
        unitInput = findViewById(R.id.unitNew);
        quantityInput = findViewById(R.id.quantityNew);
        commonCodeInput = findViewById(R.id.commonCodeNew);
        dateTextView = findViewById(R.id.dateTextNew);

        // Only the rates chosen in the settings are asked for; the others are stored as "0".
        List<Boolean> rates = prefs.getRates();
        salesRateInput.setVisibility(rates.get(0) ? View.VISIBLE : View.GONE);
        purchaseRateInput.setVisibility(rates.get(1) ? View.VISIBLE : View.GONE);
        taxRateInput.setVisibility(rates.get(2) ? View.VISIBLE : View.GONE);
        // Order uniqueBar, commonBar, manual: one code per unit, one code for all units, no code.
        barOptions = prefs.getBarOptions();
        findViewById(R.id.addCodesNew).setVisibility(barOptions.get(0) ? View.VISIBLE : View.GONE);
        findViewById(R.id.commonCodeLayoutNew).setVisibility(barOptions.get(1) ? View.VISIBLE : View.GONE);

        Calendar calendar = Calendar.getInstance();
        todayDate = DateFormat.getDateInstance(DateFormat.LONG).format(calendar.getTime());
        dateTextView.setText(todayDate);
        dateSetListener = new DateSetListener(this);
        dateTextView.setOnClickListener(new DispatchingClickListener(this, calendar));

        selectedCodes = new ArrayList<>();
        existingCodes = new ArrayList<>();
        existingNames = new ArrayList<>();
        pendingNames = new ArrayList<>();
        stock.StockDatabase catalogue = new stock.StockDatabase(context);
        for (StockItem item : catalogue.getItemsByGodown(godown)) {
            if (item.tax != null && !item.tax.equals("no") && !existingCodes.contains(item.tax)) {
                existingCodes.add(item.tax);
            }
        }
        existingNames.addAll(catalogue.getItemNames(godown));
        if (forResult) {
            // The day's stock items still missing from the catalogue, shown one at a time.
            for (String name : prefs.getNamesListForStockItems()) {
                if (!existingNames.contains(name) && !pendingNames.contains(name)) {
                    pendingNames.add(name);
                }
            }
            itemNameInput.setVisibility(View.GONE);
            itemNameLabel.setVisibility(View.VISIBLE);
            showNextName();
        } else {
            existingNames.addAll(prefs.getNamesListForStockItems());
        }
    }

    /**
     * Update mode: shows the next item waiting for its catalogue rows, or returns RESULT_OK when
     * none is left.
     */
    public final void showNextName() {
        if (pendingNames.size() > 0) {
            itemNameLabel.setText(pendingNames.get(0));
            pendingNames.remove(0);
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Empties the form for the next item; in update mode it moves to the next name.
     */
    public final void resetForm() {
        itemNameInput.setText("");
        salesRateInput.setText("");
        purchaseRateInput.setText("");
        taxRateInput.setText("");
        unitInput.setText("");
        quantityInput.setText("");
        commonCodeInput.setText("");
        selectedCodes.clear();
        itemNameInput.requestFocus();
        if (forResult) {
            showNextName();
        }
    }

    public void addItem(View view) {
        String name = forResult ? itemNameLabel.getText().toString() : itemNameInput.getText().toString().trim();
        String quantity = quantityInput.getText().toString().trim();
        String commonCode = commonCodeInput.getText().toString().trim();
        if (name.equals("") || (!forResult && existingNames.contains(name))) {
            itemNameInput.setError(getString(name.equals("") ? R.string.required : R.string.alreadyPresent));
            itemNameInput.requestFocus();
            return;
        }
        if (quantity.equals("")) {
            quantityInput.setError(getString(R.string.required));
            quantityInput.requestFocus();
            return;
        }
        // Codes for each unit must match the quantity; otherwise a common code, or with manual
        // entry allowed, no code at all.
        if (selectedCodes.size() > 0) {
            if (selectedCodes.size() != Double.parseDouble(quantity)) {
                quantityInput.setError(getString(R.string.addCode));
                quantityInput.requestFocus();
                return;
            }
        } else if (!commonCode.equals("")) {
            if (existingCodes.contains(commonCode)) {
                commonCodeInput.setError(getString(R.string.alreadyPresent));
                commonCodeInput.requestFocus();
                return;
            }
        } else if (!barOptions.get(2)) {
            quantityInput.setError(getString(R.string.addCode));
            quantityInput.requestFocus();
            return;
        }

        stock.StockDatabase catalogue = new stock.StockDatabase(context);
        if (selectedCodes.size() > 0) {
            for (String code : selectedCodes) {
                catalogue.insertItem(buildCatalogueRow(name, "1", code, "yes"));
            }
            existingCodes.addAll(selectedCodes);
        } else {
            catalogue.insertItem(buildCatalogueRow(name, quantity, commonCode.equals("") ? "no" : commonCode, "no"));
            if (!commonCode.equals("")) {
                existingCodes.add(commonCode);
            }
        }
        List<String> catalogueNames = prefs.getNamesListForStockItemsUpdated();
        if (!catalogueNames.contains(name)) {
            catalogueNames.add(name);
            prefs.saveNamesListForStockItemsUpdated(catalogueNames);
        }
        existingNames.add(name);

        if (forResult) {
            // The item already has its rows in the day's stock.
            Toast.makeText(context, name + " " + getString(R.string.changedSuccesfully), Toast.LENGTH_SHORT).show();
            resetForm();
            return;
        }
        addToDayStock(name, quantity);

        Dialog addedDialog = prefs.createLayoutDialog("error_message");
        ((TextView) addedDialog.findViewById(R.id.textView12)).setText(getString(R.string.addedSuccessfully));
        Button yes = addedDialog.findViewById(R.id.button2);
        Button no = addedDialog.findViewById(R.id.button17);
        // Yes adds another item; No goes back to the main screen.
        yes.setText(getString(R.string.Yes));
        yes.setOnClickListener(new DispatchingClickListener(this, addedDialog));
        no.setText(getString(R.string.No));
        no.setOnClickListener(new ExitDialogListener(this, addedDialog, 0));
        addedDialog.show();
    }

    /**
     * One catalogue row in the godown: rates as entered ("0" when empty or not asked), unit,
     * quantity and bar code; "yes" in Has_Common_Code marks a code of one unit. Unsold ("no") and
     * bought on todayDate.
     */
    public final StockItem buildCatalogueRow(String name, String quantity, String code, String unitCode) {
        StockItem row = new StockItem();
        row.modelName = name;
        row.unitPrice = rateOf(salesRateInput);
        row.sellPrice = rateOf(purchaseRateInput);
        row.costPrice = rateOf(taxRateInput);
        row.discount = unitInput.getText().toString().trim();
        row.modelQuantity = quantity;
        row.tax = code;
        row.total = unitCode;
        row.balance = "no";
        row.notes = todayDate;
        row.godown = godown;
        return row;
    }

    private String rateOf(EditText input) {
        String rate = input.getText().toString().trim();
        return input.getVisibility() != View.VISIBLE || rate.equals("") ? "0" : rate;
    }

    /**
     * The item's row in the day's stock of todayDate, and of each later saved date, as the simple
     * add-item dialog of the stock screen does; the names and dates lists are kept with them.
     */
    public final void addToDayStock(String name, String quantity) {
        app.stock.StockDatabase dayStock = new app.stock.StockDatabase(context);
        List<StockItem> rows = new ArrayList<>();
        rows.add(new StockItem(name, quantity, "0", "0", todayDate));
        List<String> dates = prefs.getDatesListForStockItems();
        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG);
        try {
            Date chosen = format.parse(todayDate);
            for (String date : dates) {
                try {
                    Date saved = format.parse(date);
                    if (saved.after(chosen)) {
                        rows.add(new StockItem(name, quantity, "0", "0", format.format(saved)));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        for (StockItem row : rows) {
            row.godown = godown;
        }
        dayStock.insertAll(rows);
        List<String> names = prefs.getNamesListForStockItems();
        if (!names.contains(name)) {
            names.add(name);
            prefs.saveNamesListForStockItems(names);
        }
        if (!dates.contains(todayDate)) {
            dates.add(todayDate);
            prefs.saveDatesListForStockItems(dates);
        }
    }

    /**
     * Opens code_adder_dialog for one code per unit of the quantity, ten fields at a time.
     */
    public void openCodeAdder(View view) {
        String quantity = quantityInput.getText().toString().trim();
        if (quantity.equals("") || quantity.contains(".") || Integer.parseInt(quantity) <= 0) {
            quantityInput.setError(getString(R.string.enter_quantity1));
            quantityInput.requestFocus();
            return;
        }
        selectedCodes.clear();
        codeAdderDialog = prefs.createLayoutDialog("code_adder_dialog");
        codeInputs = new ArrayList<>();
        codeNumbers = new ArrayList<>();
        codeScanIcons = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            codeInputs.add((EditText) codeAdderDialog.findViewById(getResources().getIdentifier("fi" + i, "id", getPackageName())));
            codeNumbers.add((TextView) codeAdderDialog.findViewById(getResources().getIdentifier("sn" + i, "id", getPackageName())));
            codeScanIcons.add((ImageView) codeAdderDialog.findViewById(getResources().getIdentifier("imc" + i, "id", getPackageName())));
        }
        showCodeFields(Integer.parseInt(quantity));
        codeAdderDialog.findViewById(R.id.cancelAddingDescription).setOnClickListener(new MultiClickListener(new CodeAdderThread()));
        codeAdderDialog.show();
    }

    /**
     * Shows one empty field per code still missing, at most ten, numbered after the codes taken.
     */
    public final void showCodeFields(int missing) {
        for (int i = 0; i < 10; i++) {
            int visibility = i < missing ? View.VISIBLE : View.GONE;
            codeInputs.get(i).setVisibility(visibility);
            codeNumbers.get(i).setVisibility(visibility);
            codeScanIcons.get(i).setVisibility(visibility);
            codeInputs.get(i).setText("");
            codeInputs.get(i).setError(null);
            codeNumbers.get(i).setText(String.valueOf(selectedCodes.size() + 1 + i));
        }
    }

    /**
     * Takes the codes of the shown fields when none is empty, repeated or already in the catalogue;
     * closes the dialog once every unit has its code.
     */
    public void addCodesToList(View view) {
        List<String> taken = new ArrayList<>();
        for (EditText codeInput : codeInputs) {
            if (codeInput.getVisibility() != View.VISIBLE) {
                break;
            }
            String code = codeInput.getText().toString().trim();
            if (code.equals("") || taken.contains(code) || selectedCodes.contains(code) || existingCodes.contains(code)) {
                codeInput.setError(getString(code.equals("") ? R.string.required : R.string.alreadyPresent));
                codeInput.requestFocus();
                return;
            }
            taken.add(code);
        }
        selectedCodes.addAll(taken);
        int missing = Integer.parseInt(quantityInput.getText().toString().trim()) - selectedCodes.size();
        if (missing > 0) {
            showCodeFields(missing);
        } else {
            codeAdderDialog.dismiss();
            Toast.makeText(context, getString(R.string.codesAdded), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The view tag tells which field gets the scanned code: 0 to 9 the code dialog's fields, 12
     * the common code.
     */
    public void codeScannerClicked(View view) {
        scanTargetIndex = Integer.parseInt(String.valueOf(view.getTag()));
        if (prefs.hasCameraPermission()) {
            scannerLauncher.launch(new Intent(context, Scanner_Item.class));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            String code = result.getData().getStringExtra("code");
            EditText target = scanTargetIndex == 12 ? commonCodeInput : codeInputs.get(scanTargetIndex);
            target.setText(code);
            target.setError(null);
        }
    }

    public void cancel(View view) {
        onBackPressed();
    }

    /**
     * Asks first: No stays, Yes leaves (returning RESULT_CANCELED in update mode).
     */
    @Override
    public void onBackPressed() {
        Dialog exitDialog = prefs.createLayoutDialog("error_message");
        ((TextView) exitDialog.findViewById(R.id.textView12)).setText(getString(R.string.previousChange));
        Button no = exitDialog.findViewById(R.id.button2);
        Button yes = exitDialog.findViewById(R.id.button17);
        no.setText(getString(R.string.No));
        no.setOnClickListener(new DismissClickListener(exitDialog, 24));
        yes.setText(getString(R.string.Yes));
        yes.setOnClickListener(new ExitDialogListener(this, exitDialog, 1));
        exitDialog.show();
    }
}
