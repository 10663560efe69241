/*
 * Exports the app's account, stock, bill, party, group, company, godown and settings data to
 * fixed-name CSV files in one folder on external storage, and reads those files back into the
 * databases. The backup button runs exportBackup on the UI thread. The restore button shows a
 * non-cancelable loading dialog and starts RestoreThread, which runs restoreBackup and then
 * dismisses that dialog. Export writes each record as comma-joined fields in a fixed order, and
 * restore reads them back by column position, so any change to a writer's field order must be
 * matched in its reader. During restore, toasts go through the Handler made in onCreate, and the
 * shop and godown names read from settings fill in rows that lack their own.
 */
package com.pelrenia.accountbook.DrawerFragments;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import balance.BalanceDao;
import balance.BalanceEntry;

import app.billing.Bill;
import app.billing.BillDatabase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.opencsv.CSVReader;
import com.pelrenia.accountbook.R;

import app.company.Company;
import app.company.CompanyDao;

import app.credit.db.CreditDatabase;
import app.credit.db.CreditEntry;

import app.shop.db.EntryDatabase;

import app.godown.CompanyRecord;
import app.godown.GodownDao;

import app.cache.AccountGroupRow;
import app.cache.GroupDatabaseHelper;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import app.party.BalanceRecord;
import app.party.PartyDatabaseHelper;

import app.settings.PrefEntry;
import app.settings.UserPrefs;

import app.stock.StockDatabase;
import app.stock.StockItem;

public class BackupActivity extends AppCompatActivity {

    /**
     * Activity reference kept as a Context for database helpers, dialogs and toasts, including
     * those built inside the anonymous listeners and RestoreThread.
     */
    public final Context context = this;
    /**
     * Holds only the external-storage write permission; index 0 is what both click handlers check.
     */
    public String[] permissions;
    public Button backupButton;
    public Button restoreButton;
    public AdView adView;
    /**
     * Set by the restore click just before RestoreThread starts, and dismissed by that thread once
     * restoreBackup returns, so it must be assigned first.
     */
    public Dialog loadingDialog;
    public UserPrefs settings;
    /**
     * Created in onCreate on the main thread, so runnables posted to it from RestoreThread run on
     * the UI thread, where toasts can be shown.
     */
    public Handler handler;
    /**
     * Shop name given to restored balance, credit, debit and older-layout party rows that carry no
     * shop value of their own.
     */
    public String defaultTag;
    /**
     * Godown name given to restored Stock_Backup rows whose godown column is empty.
     */
    public String defaultStockTag;
    /**
     * Request code passed with every permission request from the two buttons.
     */
    public static final int STORAGE_REQUEST_CODE = 0;

    /**
     * Inflates the backup screen, loads a banner ad, reads the default shop and godown names and
     * wires both buttons before any restore can start, since the restore path reads those names.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_backup_and_restore);

        permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        backupButton = (Button) findViewById(R.id.backUPDATA);
        restoreButton = (Button) findViewById(R.id.restoreDATA);

        // Starts the Mobile Ads SDK; the completion callback is empty, so the ad request below
        // does not wait on it.
        MobileAds.initialize(context, initializationStatus -> {
        });

        adView = (AdView) findViewById(R.id.adView8);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        settings = new UserPrefs(context);
        handler = new Handler();

        // Default values from the settings
        defaultTag = settings.getShopName();
        defaultStockTag = settings.getGodownName();

        backupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 23 and later an ungranted permission triggers the system request and this
                // click ends there; the export runs only on a click made once the permission is
                // held. Below API 23 the check is skipped entirely.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, STORAGE_REQUEST_CODE);
                    return;
                }

                exportBackup();
            }
        });

        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, STORAGE_REQUEST_CODE);
                    return;
                }

                // The dialog ignores outside touches and back, so the user cannot act on the
                // screen while the restore thread writes to the databases.
                loadingDialog = new Dialog(context);
                loadingDialog.setContentView(R.layout.layout_one_time);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                // Restore reads files and writes databases, so it runs off the UI thread and
                // reports back only through handler.
                new RestoreThread().start();

            }
        });

        // The extra defaults to 3; only a value of 1 starts a restore at once, through the
        // button's own click path, so the permission check still applies.
        int b = getIntent().getIntExtra("which",3);
        if (b == 1) {
            restoreButton.performClick();
        }

    }

    // Parses the given dates and formats the latest one before now; always returns an empty string
    public final String findLatestDate(List<String> k) {

        // A TreeSet keeps the parsed dates sorted and drops duplicates, which lets lower() below
        // find the nearest earlier date.
        TreeSet<Date> globalDate = new TreeSet<>();

        // Parses with the default locale's long date style; a string in another shape raises
        // ParseException, is printed and skipped.
        DateFormat newFormat = DateFormat.getDateInstance(DateFormat.LONG);
        Date date;

        for (String p : k) {

            try {
                date = newFormat.parse(p);
                // If parse returns null, the format is rebuilt and the same string parsed once
                // more; a second null leaves that string out.
                if (date == null) {
                    newFormat = DateFormat.getDateInstance(DateFormat.LONG);
                    date = newFormat.parse(p);
                    newFormat = DateFormat.getDateInstance(DateFormat.LONG);
                }

                if (date != null) {
                    globalDate.add(date);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Date currentDate = new Date();
        if (globalDate.size() > 0) {
            // lower gives the greatest date strictly before now, so a set holding only today's
            // instant or later dates gives null. Example: dates of yesterday and tomorrow yield
            // yesterday.
            Date lowerDate = globalDate.lower(currentDate);
            if (lowerDate != null) {
                newFormat.format(lowerDate);
            }
        }
        return "";
    }

    // Creates backup of the data
    public final void exportBackup() {

        // All twelve files go in this single folder under the external storage root; restoreBackup
        // builds the same paths by hand, so folder and file names must stay in step between the
        // two methods.
        File backUpDir = new File(Environment.getExternalStorageDirectory() + "/Stock and account book backup");
        // Stays true when the folder already exists; a failed mkdir skips every write and goes
        // straight to the permission toast at the end.
        boolean success = true;

        if (!backUpDir.exists()) {
            success = backUpDir.mkdir();
        }

        if (success) {

            // Each table below goes to its own file inside its own try block, so a failure in one
            // shows its message and clears success but does not stop the later files. FileWriter
            // without append replaces any earlier file of the same name.
            String uUp = backUpDir + "/" + "Balance_Backup.csv";

            BalanceDao bal = new BalanceDao(context);
            ArrayList<BalanceEntry> bObj = new ArrayList<>();
            bObj.addAll(bal.getAll());

            // Balance rows are date, party name, balance, id, shop name; restore reads the date
            // back as two columns, so it expects six columns from this writer.
            try (FileWriter fw1 = new FileWriter(uUp)) {
                for (int i = 0; i < bObj.size(); i++) {
                    fw1.append(bObj.get(i).date);
                    fw1.append(',');
                    fw1.append(bObj.get(i).partyName);
                    fw1.append(',');
                    fw1.append(bObj.get(i).balance);
                    fw1.append(',');
                    fw1.append(String.valueOf(bObj.get(i).id));
                    fw1.append(',');
                    fw1.append(bObj.get(i).shopName);
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                success = false;
            }

            String cUp = backUpDir + "/" + "Credit_Backup.csv";

            CreditDatabase cBal = new CreditDatabase(context);
            List<CreditEntry> cObj = new ArrayList<>();
            cObj.clear();
            cObj = cBal.getAllEntries();

            // Credit rows are date, name, amount, entry type, type id, shop name; after restore
            // rejoins the date, the type id sits at column 5 and the shop at 6.
            try (FileWriter fw1 = new FileWriter(cUp)) {
                for (int i = 0; i < cObj.size(); i++) {
                    fw1.append(cObj.get(i).getDate());
                    fw1.append(',');
                    fw1.append(cObj.get(i).getName());
                    fw1.append(',');
                    fw1.append(cObj.get(i).getAmount());
                    fw1.append(',');
                    fw1.append(cObj.get(i).getEntryType());
                    fw1.append(',');
                    fw1.append(String.valueOf(cObj.get(i).getTypeId()));
                    fw1.append(',');
                    fw1.append(cObj.get(i).getShopName());
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                success = false;
            }

            String dUp = backUpDir + "/" + "Debit_Backup.csv";

            EntryDatabase dBal = new EntryDatabase(context);
            List<CreditEntry> dObj = new ArrayList<>();
            dObj.clear();
            dObj = dBal.getAll();

            // Debit rows use the credit layout exactly, read from EntryDatabase, and are restored
            // by the same column positions.
            try (FileWriter fw1 = new FileWriter(dUp)) {
                for (int i = 0; i < dObj.size(); i++) {
                    fw1.append(dObj.get(i).getDate());
                    fw1.append(',');
                    fw1.append(dObj.get(i).getName());
                    fw1.append(',');
                    fw1.append(dObj.get(i).getAmount());
                    fw1.append(',');
                    fw1.append(dObj.get(i).getEntryType());
                    fw1.append(',');
                    fw1.append(String.valueOf(dObj.get(i).getTypeId()));
                    fw1.append(',');
                    fw1.append(dObj.get(i).getShopName());
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                success = false;
            }

            String sUp = backUpDir + "/" + "Stock_Backup.csv";

            StockDatabase allSdb = new StockDatabase(context);
            List<StockItem> sDataObj = new ArrayList<>();
            sDataObj.clear();
            sDataObj = allSdb.getAll();

            // Stock rows are date, model name, quantity, in, out, model id, godown; restore takes
            // the id from column 6 and the godown from 7 after rejoining the date.
            try (FileWriter fw1 = new FileWriter(sUp)) {
                for (int i = 0; i < sDataObj.size(); i++) {
                    fw1.append(sDataObj.get(i).getDate());
                    fw1.append(',');
                    fw1.append(sDataObj.get(i).getModelName());
                    fw1.append(',');
                    fw1.append(sDataObj.get(i).getModelQuantity());
                    fw1.append(',');
                    fw1.append(sDataObj.get(i).getInToday());
                    fw1.append(',');
                    fw1.append(sDataObj.get(i).getOutToday());
                    fw1.append(',');
                    fw1.append(String.valueOf(sDataObj.get(i).getModelId()));
                    fw1.append(',');
                    fw1.append(sDataObj.get(i).getGodown());
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                success = false;
            }

            String bilUp = backUpDir + "/" + "Bills_Backup.csv";

            ArrayList<Bill> bilO = new ArrayList<>();
            bilO.addAll(new BillDatabase(context).getAllBills());

            // Bill rows put the id first. Only the customer address is quoted, with inner quotes
            // doubled, so commas inside it stay in one CSV field; every other value is written as
            // is, and a null value is written as the text "null".
            try (FileWriter fw1 = new FileWriter(bilUp)) {
                for (Bill j : bilO) {
                    fw1.append(String.valueOf(j.id));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.billNumber));
                    fw1.append(',');
                    // Example: the address  He said "hi", Main St  is written as  "He said ""hi"",
                    // Main St" , which CSVReader reads back as the original single value.
                    fw1.append('"' + String.valueOf(j.customerAddress).replace("\"", "\"\"") + '"');
                    fw1.append(',');
                    fw1.append(String.valueOf(j.customerName));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.itemName));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.finalAmount));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.date));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.itemTaxRate));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.customerNumber));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.quantity));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.itemDescription));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.otherDetails));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.itemSalesRate));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.discount));
                    fw1.append(',');
                    fw1.append(j.shopName);
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                success = false;
            }

            String recUp = backUpDir + "/" + "Receipts_Backup.csv";

            ArrayList<qc.CreditEntry> recO = new ArrayList<>();
            // Only the entries returned for type 0 are written; restore reads column 0 as the type
            // id and rejoins columns 3 and 4 as the date.
            recO.addAll(new qc.CreditDatabase(context).findEntriesFromType(0));

            try (FileWriter fw1 = new FileWriter(recUp)) {
                for (qc.CreditEntry j : recO) {
                    fw1.append(String.valueOf(j.getTypeId()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getReceiptNumber()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getName()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getDate()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getAmount()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getEntryType()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getHint()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getPartyGroup()));
                    fw1.append(',');
                    fw1.append(j.getShopName());
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                success = false;
            }

            String groupUp = backUpDir + "/" + "Groups_Backup.csv";
            GroupDatabaseHelper group = new GroupDatabaseHelper(context);
            ArrayList<AccountGroupRow> groupO = new ArrayList<>();
            groupO.addAll(group.getGroups());

            // Groups are written as name, nature, note with no id; restore matches them by name.
            try (FileWriter fw1 = new FileWriter(groupUp)) {
                for (AccountGroupRow j : groupO) {
                    fw1.append(String.valueOf(j.groupName));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.groupNature));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.note));
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                success = false;
            }

            String partyNewUp = backUpDir + "/" + "Party_New_Backup.csv";
            ArrayList<BalanceRecord> pO = new ArrayList<>();
            pO.addAll(new PartyDatabaseHelper(context).getAllParties());

            // Party rows put the id first and quote the address as bills do; with the date taking
            // two columns, restore expects 18 columns with the shop name last at index 17.
            try (FileWriter fw1 = new FileWriter(partyNewUp)) {
                for (BalanceRecord j : pO) {
                    fw1.append(String.valueOf(j.partyId));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.partyName));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.balance));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.taxId));
                    fw1.append(',');
                    fw1.append('"' + String.valueOf(j.address).replace("\"", "\"\"") + '"');
                    fw1.append(',');
                    fw1.append(String.valueOf(j.date));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.group));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.bankBranch));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.address2));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.accountHolderName));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.accountNumber));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.ifsc));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.bankName));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.country));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.state));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.pinCode));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.shopName));
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                success = false;
            }

            String stockUp = backUpDir + "/" + "Stocks_New_Backup.csv";
            ArrayList<StockItem> sO = new ArrayList<>();
            sO.addAll(new stock.StockDatabase(context).getAllItems());

            // Twelve values per row, model id first and godown last, none of them quoted.
            try (FileWriter fw1 = new FileWriter(stockUp)) {
                for (StockItem j : sO) {
                    fw1.append(String.valueOf(j.getModelId()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getModelName()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getUnitPrice()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getSellPrice()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getCostPrice()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getDiscount()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getModelQuantity()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getTax()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getTotal()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getBalance()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getNotes()));
                    fw1.append(',');
                    fw1.append(j.getGodown());
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                success = false;
            }

            GodownDao godown = new GodownDao(context);
            String godownUp = backUpDir + "/" + "Godown_Backup.csv";
            ArrayList<CompanyRecord> gO = new ArrayList<>();
            gO.addAll(godown.getAll());

            // Godown rows are id, name, type; restore rebuilds a CompanyRecord from name and type
            // plus the id.
            try (FileWriter fw1 = new FileWriter(godownUp)) {
                for (CompanyRecord j : gO) {
                    fw1.append(String.valueOf(j.id));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.name));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.type));
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                success = false;
            }

            CompanyDao company = new CompanyDao(context);
            String companyUp = backUpDir + "/" + "Company_Backup.csv";
            ArrayList<Company> cO = new ArrayList<>();
            cO.addAll(company.getAll());

            // Company rows are the id then six text values; restore passes columns 1 to 6 to the
            // constructor with the id last.
            try (FileWriter fw1 = new FileWriter(companyUp)) {
                for (Company j : cO) {
                    fw1.append(String.valueOf(j.id));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.name));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.address1));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.address2));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.taxId));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.number));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.country));
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                success = false;
            }

            String setUp = backUpDir + "/" + "Settings_Backup.csv";
            ArrayList<PrefEntry> sett = new ArrayList<>();
            sett.addAll(settings.loadAllSettings());
            // Settings become key,value lines with values unquoted; on restore only the lastRDate
            // value is rejoined across a comma.
            try (FileWriter fw1 = new FileWriter(setUp)) {
                for (PrefEntry q : sett) {
                    fw1.append(String.valueOf(q.getKey()));
                    fw1.append(',');
                    fw1.append(String.valueOf(q.getValue()));
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                success = false;
            }

            // Shown only when every file was written; any failure already showed its own message.
            if (success) {
                Toast.makeText(context, "Backup exported to " + backUpDir, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached only when the backup folder could not be created, which is reported as a
            // permission problem.
            Toast.makeText(context, "Storage permission required to store backup", Toast.LENGTH_SHORT).show();
        }
    }

    // Restores the data from the backup files that exist
    public final void restoreBackup() {

        // Each path repeats a file name from exportBackup; a missing file just skips that table.
        String balReadObj = Environment.getExternalStorageDirectory() + "/Stock and account book backup/Balance_Backup.csv";
        File bUp = new File(balReadObj);
        String creReadObj = Environment.getExternalStorageDirectory() + "/Stock and account book backup/Credit_Backup.csv";
        File cUp = new File(creReadObj);
        String debitReadObj = Environment.getExternalStorageDirectory() + "/Stock and account book backup/Debit_Backup.csv";
        File dUp = new File(debitReadObj);
        String stReadObj = Environment.getExternalStorageDirectory() + "/Stock and account book backup/Stock_Backup.csv";
        File sUp = new File(stReadObj);

        String billsReadObj = Environment.getExternalStorageDirectory() + "/Stock and account book backup/Bills_Backup.csv";
        File billsUp = new File(billsReadObj);
        String recSObj = Environment.getExternalStorageDirectory() + "/Stock and account book backup/Receipts_Backup.csv";
        File recUp = new File(recSObj);
        String groupsDataS = Environment.getExternalStorageDirectory() + "/Stock and account book backup/Groups_Backup.csv";
        File groupsUp = new File(groupsDataS);

        String partiesNewS = Environment.getExternalStorageDirectory() + "/Stock and account book backup/Party_New_Backup.csv";
        File partiesNewUp = new File(partiesNewS);
        String stockNewS = Environment.getExternalStorageDirectory() + "/Stock and account book backup/Stocks_New_Backup.csv";
        File stockNewUp = new File(stockNewS);

        String settingsS = Environment.getExternalStorageDirectory() + "/Stock and account book backup/Settings_Backup.csv";
        File settingsUp = new File(settingsS);
        String companyCsv = Environment.getExternalStorageDirectory() + "/Stock and account book backup/Company_Backup.csv";
        File company = new File(companyCsv);

        String godownCsv = Environment.getExternalStorageDirectory() + "/Stock and account book backup/Godown_Backup.csv";
        File godown = new File(godownCsv);

        // Stays false only when none of the twelve files exist, and decides the "No backup found"
        // toast at the end.
        boolean backUpNo = false;

        try {

            // Lists shared across sections: btP gets party names, cBp date strings, cP stock model
            // names and stockDates stock dates; all are saved to settings after every file is
            // read.
            ArrayList<String> btP = new ArrayList<>();
            ArrayList<String> cBp = new ArrayList<>();
            ArrayList<String> cP = new ArrayList<>();
            ArrayList<String> stockDates = new ArrayList<>();
            cP.clear();
            stockDates.clear();
            btP.clear();
            cBp.clear();
            // Bill number of the last new bill read; it stays "0" when no bill is added and is
            // parsed to int at the end, so a non-numeric bill number throws into the catch.
            String invDate = "0";

            // A backup counts as found once its file is being read, even if reading fails
            if (bUp.exists()) {
                backUpNo = true;
                // CSVReader splits each line on commas and honours double-quoted fields, which is
                // how quoted addresses come back whole.
                CSVReader balC = new CSVReader(new FileReader(bUp.getAbsolutePath()));
                BalanceDao bal = new BalanceDao(context);
                ArrayList<Integer> balSIndex = new ArrayList<>();
                balSIndex.clear();
                // Ids already stored, read once before the loop: rows with these ids update the
                // stored entry in place, and the rest are batched for insert with their own ids.
                balSIndex.addAll(bal.getIds());
                ArrayList<BalanceEntry> baObj = new ArrayList<>();
                baObj.clear();
                String[] dateTime;
                int sIndex;
                while ((dateTime = balC.readNext()) != null) {

                    BalanceEntry balacc = new BalanceEntry();
                    // The date spans columns 0 and 1 and is rejoined here with the comma that
                    // split it.
                    String date = dateTime[0] + "," + dateTime[1];
                    // Six columns is what exportBackup writes: balance 3, id 4, shop 5. Any other
                    // count is read as an older layout with balance at 4 and id at 5, and the shop
                    // falls back to defaultTag; a seven-column row, for example, takes its id from
                    // column 5.
                    if (dateTime.length == 6) {
                        sIndex = Integer.parseInt(dateTime[4]);
                        balacc.balance = dateTime[3];
                        balacc.shopName = dateTime[5];
                    } else {
                        sIndex = Integer.parseInt(dateTime[5]);
                        balacc.balance = dateTime[4];
                        balacc.shopName = defaultTag;
                    }
                    balacc.date = date;
                    balacc.id = sIndex;
                    balacc.partyName = dateTime[2];
                    // The check uses the ids stored before this file was read, so two rows sharing
                    // a new id both go into the insert batch.
                    if (!balSIndex.contains(sIndex)) {
                        baObj.add(balacc);
                    } else {
                        bal.updateEntry(balacc);
                    }

                    // Party names and dates are collected without repeats for the settings lists
                    // saved at the end.
                    if (!btP.contains(dateTime[2])) {
                        btP.add(dateTime[2]);
                    }
                    if (!cBp.contains(date)) {
                        cBp.add(date);
                    }
                }
                balC.close();
                if (baObj.size() > 0) {
                    // New rows are inserted together after the reader closes; updates were already
                    // applied one by one in the loop.
                    bal.insertAllWithId(baObj);
                }
            }

            if (cUp.exists()) {
                backUpNo = true;

                CSVReader cBal = new CSVReader(new FileReader(cUp.getAbsolutePath()));
                CreditDatabase cOb = new CreditDatabase(context);
                ArrayList<Integer> cRep = new ArrayList<>();
                cRep.clear();
                // Credit rows whose type id is already stored are skipped, not updated, so restore
                // leaves stored credit entries as they are.
                cRep.addAll(cOb.getAllTypeIds());

                ArrayList<CreditEntry> carlist = new ArrayList<>();
                carlist.clear();
                String[] cAddA;

                while ((cAddA = cBal.readNext()) != null) {
                    String date = cAddA[0] + "," + cAddA[1];
                    // After the rejoined date: name 2, amount 3, entry type 4, type id 5, shop 6.
                    // A row shorter than seven columns throws ArrayIndexOutOfBoundsException and
                    // ends the whole restore in the catch below.
                    int sIndex = Integer.parseInt(cAddA[5]);
                    CreditEntry creAdd = new CreditEntry();
                    creAdd.setTypeId(sIndex);
                    creAdd.setName(cAddA[2]);
                    creAdd.setDate(date);
                    creAdd.setAmount(cAddA[3]);
                    creAdd.setEntryType(cAddA[4]);
                    // An empty shop column falls back to defaultTag.
                    if (cAddA[6].equals("")) {
                        creAdd.setShopName(defaultTag);
                    } else {
                        creAdd.setShopName(cAddA[6]);
                    }
                    if (!cRep.contains(sIndex)) {
                        carlist.add(creAdd);
                    }
                }
                cBal.close();
                if (carlist.size() > 0) {
                    cOb.insertEntries(carlist);
                }
            }

            if (dUp.exists()) {
                backUpNo = true;

                CSVReader cBal = new CSVReader(new FileReader(dUp.getAbsolutePath()));
                EntryDatabase cOb = new EntryDatabase(context);
                ArrayList<Integer> cRep = new ArrayList<>();
                cRep.clear();
                ArrayList<CreditEntry> carlist = new ArrayList<>();
                carlist.clear();
                // Debit rows follow the credit layout; here the id check comes first, so rows with
                // known ids are not built at all.
                cRep.addAll(cOb.getIds());
                String[] cAddA;

                while ((cAddA = cBal.readNext()) != null) {
                    String date = cAddA[0] + "," + cAddA[1];
                    int sIndex = Integer.parseInt(cAddA[5]);
                    if (!cRep.contains(sIndex)) {
                        CreditEntry creAdd = new CreditEntry();
                        creAdd.setTypeId(sIndex);
                        creAdd.setName(cAddA[2]);
                        creAdd.setDate(date);
                        creAdd.setAmount(cAddA[3]);
                        creAdd.setEntryType(cAddA[4]);
                        if (cAddA[6].equals("")) {
                            creAdd.setShopName(defaultTag);
                        } else {
                            creAdd.setShopName(cAddA[6]);
                        }
                        carlist.add(creAdd);
                    }
                }
                cBal.close();
                if (carlist.size() > 0) {
                    cOb.insertAll(carlist);
                }
            }

            if (sUp.exists()) {
                backUpNo = true;

                CSVReader stRead = new CSVReader(new FileReader(sUp.getAbsolutePath()));
                StockDatabase stDB = new StockDatabase(context);
                ArrayList<Integer> stRep = new ArrayList<>();
                stRep.clear();
                ArrayList<StockItem> stObjNew = new ArrayList<>();
                stObjNew.clear();
                ArrayList<StockItem> stObjExist = new ArrayList<>();
                stObjNew.clear();

                // Known ids are collected and updated in one batch after the loop, while new ones
                // are inserted keeping their ids.
                stRep.addAll(stDB.getAllIds());

                String[] stR;

                while ((stR = stRead.readNext()) != null) {
                    String datetime = stR[0] + "," + stR[1];
                    // After the rejoined date: name 2, quantity 3, in 4, out 5, id 6, godown 7.
                    int index = Integer.parseInt(stR[6]);
                    StockItem objSt = new StockItem();

                    objSt.setModelId(index);
                    objSt.setDate(datetime);
                    objSt.setModelName(stR[2]);
                    objSt.setModelQuantity(stR[3]);
                    objSt.setInToday(stR[4]);
                    objSt.setOutToday(stR[5]);
                    String calcul = stR[7];
                    // An empty godown column takes defaultStockTag.
                    if (calcul.equals("")) {
                        calcul = defaultStockTag;
                    }
                    objSt.setGodown(calcul);

                    if (!stRep.contains(index)) {
                        stObjNew.add(objSt);
                    } else {
                        stObjExist.add(objSt);
                    }
                    // Model names and dates feed the cP and stockDates lists saved to settings at
                    // the end.
                    if (!cP.contains(stR[2])) {
                        cP.add(stR[2]);
                    }
                    if (!stockDates.contains(datetime)) {
                        stockDates.add(datetime);
                    }
                }

                stRead.close();
                if (stObjNew.size() > 0) {
                    stDB.insertAllWithId(stObjNew);
                }
                if (stObjExist.size() > 0) {
                    stDB.updateAll(stObjExist);
                }
            }

            if (billsUp.exists()) {
                backUpNo = true;

                CSVReader invRead = new CSVReader(new FileReader(billsUp.getAbsolutePath()));
                BillDatabase invWriter = new BillDatabase(context);
                ArrayList<Integer> invRep = new ArrayList<>();
                invRep.clear();
                ArrayList<Bill> invData = new ArrayList<>();
                invData.clear();

                // Bills with known ids are skipped and left as stored.
                invRep.addAll(invWriter.getBillIds());

                String[] invArray;

                while ((invArray = invRead.readNext()) != null) {
                    // With the address quoted, the date is the one field that splits, landing in
                    // columns 6 and 7; tax rate then sits at 8 and the shop at 15.
                    String invAddDatetime = invArray[6] + "," + invArray[7];
                    int invAddIndex = Integer.parseInt(invArray[0]);
                    if (!invRep.contains(invAddIndex)) {
                        Bill invObjN = new Bill();
                        invObjN.billNumber = invArray[1];
                        invObjN.customerAddress = invArray[2];
                        invObjN.customerName = invArray[3];
                        invObjN.itemName = invArray[4];
                        invObjN.finalAmount = invArray[5];
                        invObjN.date = invAddDatetime;
                        invObjN.itemTaxRate = invArray[8];
                        invObjN.customerNumber = invArray[9];
                        invObjN.quantity = invArray[10];
                        invObjN.itemDescription = invArray[11];
                        invObjN.otherDetails = invArray[12];
                        invObjN.itemSalesRate = invArray[13];
                        invObjN.discount = invArray[14];
                        invObjN.id = invAddIndex;
                        invObjN.shopName = invArray[15];
                        invData.add(invObjN);
                        // Overwritten for each new bill, so it ends as the number of the last new
                        // row in file order, not the largest.
                        invDate = invArray[1];
                    }
                }

                invRead.close();
                if (invData.size() > 0) {
                    invWriter.saveBills(invData);
                }
            }

            if (recUp.exists()) {
                backUpNo = true;

                CSVReader recRead = new CSVReader(new FileReader(recUp.getAbsolutePath()));
                qc.CreditDatabase recWriter = new qc.CreditDatabase(context);
                ArrayList<Integer> recRep = new ArrayList<>();
                recRep.clear();
                ArrayList<qc.CreditEntry> recData = new ArrayList<>();
                recData.clear();

                // Receipt rows: type id 0, receipt number 1, name 2, date 3 and 4, amount 5, entry
                // type 6, hint 7, group 8, shop 9; known type ids are skipped.
                recRep.addAll(recWriter.getTypeIds());

                String[] recArray;

                while ((recArray = recRead.readNext()) != null) {
                    String invAddDatetime = recArray[3] + "," + recArray[4];
                    int invAddIndex = Integer.parseInt(recArray[0]);
                    if (!recRep.contains(invAddIndex)) {
                        qc.CreditEntry recObjN = new qc.CreditEntry();
                        recObjN.setName(recArray[2]);
                        recObjN.setDate(invAddDatetime);
                        recObjN.setAmount(recArray[5]);
                        recObjN.setEntryType(recArray[6]);
                        recObjN.setHint(recArray[7]);
                        recObjN.setReceiptNumber(recArray[1]);
                        recObjN.setPartyGroup(recArray[8]);
                        recObjN.setShopName(recArray[9]);
                        recObjN.setTypeId(invAddIndex);
                        recData.add(recObjN);
                    }
                }

                recRead.close();
                if (recData.size() > 0) {
                    recWriter.insertEntriesWithType(recData);
                }
            }

            if (groupsUp.exists()) {
                backUpNo = true;

                CSVReader invRead = new CSVReader(new FileReader(groupsUp.getAbsolutePath()));
                GroupDatabaseHelper invWriter = new GroupDatabaseHelper(context);
                ArrayList<String> invRep = new ArrayList<>();
                invRep.clear();
                ArrayList<AccountGroupRow> invData = new ArrayList<>();
                invData.clear();

                // Groups are matched by name; a name already stored keeps its stored nature and
                // note.
                invRep.addAll(invWriter.getGroupNames());

                String[] invArray;

                while ((invArray = invRead.readNext()) != null) {

                    if (!invRep.contains(invArray[0])) {

                        AccountGroupRow invObjN = new AccountGroupRow();
                        invObjN.groupName = invArray[0];
                        invObjN.groupNature = invArray[1];
                        invObjN.note = invArray[2];
                        invData.add(invObjN);
                    }

                }

                invRead.close();
                if (invData.size() > 0) {
                    invWriter.insertGroups(invData);
                }
            }

            if (partiesNewUp.exists()) {
                backUpNo = true;

                CSVReader partNRead = new CSVReader(new FileReader(partiesNewUp.getAbsolutePath()));
                PartyDatabaseHelper partNWriter = new PartyDatabaseHelper(context);
                ArrayList<Integer> partNRep = new ArrayList<>();
                partNRep.clear();
                ArrayList<BalanceRecord> partNData = new ArrayList<>();
                partNData.clear();

                // Parties with known ids are updated one by one in the loop; new ones are batched
                // for a single insert.
                partNRep.addAll(partNWriter.getPartyIds());

                String[] partNArray;

                while ((partNArray = partNRead.readNext()) != null) {

                    String pL;
                    // Columns 5 and 6 are rejoined into one value, and that value is also what
                    // goes into cBp.
                    String phone = partNArray[5] + "," + partNArray[6];
                    // An all-digit first column marks the current layout: id 0, name 1, shop 17.
                    // isNumeric returns true for a length of 0, so an empty first column reaches
                    // parseInt and throws.
                    if (isNumeric(partNArray[0], partNArray[0].length())) {
                        int p = Integer.parseInt(partNArray[0]);
                        String pN = partNArray[1];
                        String openblop = partNArray[17];
                        pL = pN;
                        BalanceRecord parNObjN = new BalanceRecord(pN, partNArray[3], partNArray[4], partNArray[2], phone, partNArray[7],
                                partNArray[9], partNArray[10], partNArray[11], partNArray[12], partNArray[13], partNArray[8], partNArray[14], partNArray[16], partNArray[15]);
                        parNObjN.partyId = p;
                        parNObjN.shopName = openblop;
                        if (!partNRep.contains(p)) {
                            partNData.add(parNObjN);
                        } else {
                            partNWriter.updateParty(parNObjN);
                        }
                    } else {
                        // Older backups join the index and the name in the first column
                        int i = firstNonDigitIndex(partNArray[0], partNArray[0].length());
                        // Example: "12abc" gives i = 2, id 12 and name "abc"; the other columns
                        // sit one position lower than in the current layout. A first column
                        // starting with a non-digit gives i = 0, an empty id string and a
                        // NumberFormatException.
                        int p = Integer.parseInt(partNArray[0].substring(0, i));
                        String pN = partNArray[0].substring(i);
                        pL = pN;
                        BalanceRecord parObjN = new BalanceRecord(pN, partNArray[2], partNArray[3], partNArray[1], phone, partNArray[6], partNArray[8],
                                partNArray[9], partNArray[10], partNArray[11], partNArray[12], partNArray[7], partNArray[13], partNArray[15], partNArray[14]);
                        parObjN.partyId = p;
                        parObjN.shopName = defaultTag;
                        if (!partNRep.contains(p)) {
                            partNData.add(parObjN);
                        } else {
                            partNWriter.updateParty(parObjN);
                        }
                    }

                    // pL is the party name from whichever layout was read.
                    if (!btP.contains(pL)) {
                        btP.add(pL);
                    }
                    if (!cBp.contains(phone)) {
                        cBp.add(phone);
                    }
                }
                partNRead.close();
                if (partNData.size() > 0) {
                    partNWriter.insertParties(partNData);
                }
            }

            ArrayList<String> stockNames = new ArrayList<>();
            stockNames.clear();

            if (stockNewUp.exists()) {
                backUpNo = true;

                CSVReader stockR = new CSVReader(new FileReader(stockNewUp.getAbsolutePath()));
                stock.StockDatabase stW = new stock.StockDatabase(context);
                ArrayList<Integer> stRep = new ArrayList<>();
                stRep.clear();
                // Stocks_New goes to stock.StockDatabase, matched against its item ids rather than
                // the Stock_Backup ids above.
                stRep.addAll(stW.getItemIds());
                ArrayList<StockItem> stObjNew = new ArrayList<>();
                stObjNew.clear();
                ArrayList<StockItem> stObjExist = new ArrayList<>();
                stObjNew.clear();

                String[] stR;

                while ((stR = stockR.readNext()) != null) {
                    // Rows are read as 14 columns: id 0, name 1, columns 9 and 10 and columns 11
                    // and 12 each rejoined around a comma, godown 13; columns 2 to 8 go to the
                    // constructor in the order shown.
                    String datetime = stR[9] + "," + stR[10];
                    String dateCalculation = stR[11] + "," + stR[12];
                    StockItem objSt = new StockItem(stR[1], stR[6], stR[2], stR[4], stR[3], stR[5], stR[7], stR[8], datetime, dateCalculation);
                    objSt.setModelId(Integer.parseInt(stR[0]));
                    objSt.setGodown(stR[13]);
                    if (!stRep.contains(Integer.parseInt(stR[0]))) {
                        stObjNew.add(objSt);
                    } else {
                        stObjExist.add(objSt);
                    }
                    // These names are saved to a separate settings list from the Stock_Backup
                    // names in cP.
                    if (!stockNames.contains(stR[1])) {
                        stockNames.add(stR[1]);
                    }
                }

                stockR.close();
                if (stObjNew.size() > 0) {
                    stW.insertItems(stObjNew);
                }
                if (stObjExist.size() > 0) {
                    stW.updateItems(stObjExist);
                }
            }

            if (settingsUp.exists()) {
                backUpNo = true;

                ArrayList<PrefEntry> settObj = new ArrayList<>();
                settObj.clear();
                CSVReader settRead = new CSVReader(new FileReader(settingsUp.getAbsolutePath()));

                String[] settArray;

                while ((settArray = settRead.readNext()) != null) {
                    // Only the lastRDate value is rejoined across columns 1 and 2; any other value
                    // is taken from column 1 alone, so it ends at its first comma.
                    if (settArray[0].equals("lastRDate")) {
                        settObj.add(new PrefEntry(settArray[0], settArray[1] + "," + settArray[2]));
                    } else {
                        settObj.add(new PrefEntry(settArray[0], settArray[1]));
                    }
                }

                settRead.close();
                if (settObj.size() > 0) {
                    // All settings are restored together after the whole file is read.
                    settings.restoreEntries(settObj);
                }
            }

            if (company.exists()) {
                backUpNo = true;

                CSVReader invRead = new CSVReader(new FileReader(company.getAbsolutePath()));
                CompanyDao invWriter = new CompanyDao(context);
                ArrayList<Integer> invRep = new ArrayList<>();
                invRep.clear();
                ArrayList<Company> invData = new ArrayList<>();
                invData.clear();

                invRep.addAll(invWriter.getIds());

                String[] invArray;

                while ((invArray = invRead.readNext()) != null) {

                    // Companies with known ids are skipped; new ones keep the id from column 0.
                    if (!invRep.contains(Integer.parseInt(invArray[0]))) {

                        invData.add(new Company(invArray[1], invArray[2], invArray[3], invArray[4], invArray[5], invArray[6], Integer.parseInt(invArray[0])));
                    }

                }

                invRead.close();
                if (invData.size() > 0) {
                    invWriter.insertAll(invData);
                }
            }

            if (godown.exists()) {
                backUpNo = true;

                CSVReader invRead = new CSVReader(new FileReader(godown.getAbsolutePath()));
                GodownDao invWriter = new GodownDao(context);
                ArrayList<Integer> invRep = new ArrayList<>();
                invRep.clear();
                ArrayList<CompanyRecord> invData = new ArrayList<>();
                invData.clear();

                invRep.addAll(invWriter.getIds());

                String[] invArray;

                while ((invArray = invRead.readNext()) != null) {

                    // Godowns with known ids are skipped; new ones are inserted keeping their ids.
                    if (!invRep.contains(Integer.parseInt(invArray[0]))) {

                        invData.add(new CompanyRecord(invArray[1], invArray[2], Integer.parseInt(invArray[0])));
                    }

                }

                invRead.close();
                if (invData.size() > 0) {
                    invWriter.insertAllWithId(invData);
                }
            }

            // Reached only if no section threw; with no new bills this stores 0.
            settings.saveLastAddedBillNumber(Integer.parseInt(invDate));
            // Each list is saved only when non-empty, so a restore without the matching file
            // leaves the stored list unchanged.
            if (cP.size() > 0) {
                settings.saveNamesListForStockItems(cP);
            }
            if (stockDates.size() > 0){
                settings.saveDatesListForStockItems(stockDates);
                findLatestDate(stockDates);
            }
            if (stockNames.size() > 0){
                settings.saveNamesListForStockItemsUpdated(stockNames);
            }
            if (cBp.size() > 0) {
                settings.saveDatesListForParties(cBp);
            }
            if (btP.size() > 0) {
                settings.saveNamesListForOldParties(btP);
            }

            // Posted to the main-thread handler because this method runs on RestoreThread; a zero
            // delay just queues it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Backup copied", Toast.LENGTH_SHORT).show();
                }
            }, 0);

        } catch (final Exception e) {
            // Any exception skips the remaining sections and the settings lists, while sections
            // already finished stay in the databases.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    e.printStackTrace();
                    Toast.makeText(context, "Some issues while restoring data", Toast.LENGTH_SHORT).show();
                }
            }, 0);
        }

        // Checked after both success and failure; when no file exists the "Backup copied" toast
        // was already queued, so both appear.
        if (!backUpNo) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "No backup found", Toast.LENGTH_SHORT).show();
                }
            }, 0);
        }
    }

    // True if the first length characters are all digits
    public final boolean isNumeric(String s, int length) {
        // Checks only ASCII '0' to '9'; "12abc" returns false at index 2, and a length of 0
        // returns true. The caller passes the string's full length.
        for (int i = 0; i < length; ++i)
            if (s.charAt(i) < '0' || s.charAt(i) > '9')
                return false;

        return true;
    }

    // Position of the first non-digit character, or 0 if there is none
    public final int firstNonDigitIndex(String s, int length) {
        // Character.isDigit also accepts non-ASCII digits, unlike isNumeric. "12abc" returns 2,
        // while both an all-digit string and one starting with a non-digit return 0.
        for (int i = 0; i < length; i++) {
            if (!Character.isDigit(s.charAt(i)))
                return i;
        }
        return 0;
    }

    /**
     * Runs the restore off the UI thread, then dismisses the dialog the click handler stored in
     * loadingDialog before calling start.
     */
    public class RestoreThread extends Thread {
        @Override
        public void run() {
            restoreBackup();
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner ad before the activity is torn down; adView is null only if onCreate
        // did not reach the lookup.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
