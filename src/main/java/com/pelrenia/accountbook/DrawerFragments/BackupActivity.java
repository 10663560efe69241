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

import balance.BalanceDatabase;
import balance.BalanceEntry;

import app.billing.Bill;
import app.billing.BillDatabase;

import com.google.android.gms.ads.AdView;
import com.pelrenia.accountbook.R;

import company.Company;
import company.CompanyDatabase;

import credit.CreditDatabase;
import credit.LedgerEntry;

import d9.o_2;

import debit.DebitDatabase;

import godown.Godown;
import godown.GodownDatabase;

import group.Group;
import group.GroupDatabase;

import inventory.InventoryDatabase;

import j.i_2;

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

import party.Party;
import party.PartyDatabase;

import q4.e_2;
import q4.l_2;

import receipt.Receipt;
import receipt.ReceiptDatabase;

import settings.Setting;
import settings.SettingsStore;

import stock.StockDatabase;
import app.stock.StockItem;

public class BackupActivity extends i_2 {

    public final Context context = this;
    public String[] permissions;
    public Button backupButton;
    public Button restoreButton;
    public AdView adView;
    public Dialog loadingDialog;
    public SettingsStore settings;
    public Handler handler;
    public String defaultTag;
    public String defaultStockTag;
    public static final int STORAGE_REQUEST_CODE = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_backup_and_restore);

        permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        backupButton = (Button) findViewById(R.id.backUPDATA);
        restoreButton = (Button) findViewById(R.id.restoreDATA);

        l_2.a(context, initializationStatus -> {
        });

        adView = (AdView) findViewById(R.id.adView8);
        e_2.a_2 builder = new e_2.a_2();
        e_2 adRequest = new e_2(builder);
        adView.b(adRequest);

        settings = new SettingsStore(context);
        handler = new Handler();

        // Default values from the settings
        defaultTag = settings.getDefaultTag();
        defaultStockTag = settings.getDefaultStockTag();

        backupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                loadingDialog = new Dialog(context);
                loadingDialog.setContentView(R.layout.layout_one_time);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                new RestoreThread().start();

            }
        });

        int b = getIntent().getIntExtra("which",3);
        if (b == 1) {
            restoreButton.performClick();
        }

    }

    // Parses the given dates and formats the latest one before now; always returns an empty string
    public final String findLatestDate(List<String> k) {

        TreeSet<Date> globalDate = new TreeSet<>();

        DateFormat newFormat = DateFormat.getDateInstance(DateFormat.LONG);
        Date date;

        for (String p : k) {

            try {
                date = newFormat.parse(p);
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
            Date lowerDate = globalDate.lower(currentDate);
            newFormat.format(lowerDate);
        }
        return "";
    }

    // Creates backup of the data
    public final void exportBackup() {

        File backUpDir = new File(Environment.getExternalStorageDirectory() + "/Stock and account book backup");
        boolean success = true;

        if (!backUpDir.exists()) {
            success = backUpDir.mkdir();
        }

        if (success) {

            String uUp = backUpDir + "/" + "Balance_Backup.csv";

            BalanceDatabase bal = new BalanceDatabase(context);
            ArrayList<BalanceEntry> bObj = o_2.a();
            bObj.addAll(bal.getAllBalances());

            try {
                FileWriter fw1 = new FileWriter(uUp);
                for (int i = 0; i < bObj.size(); i++) {
                    fw1.append(bObj.get(i).getDateTime());
                    fw1.append(',');
                    fw1.append(bObj.get(i).getPartyName());
                    fw1.append(',');
                    fw1.append(bObj.get(i).getAmount());
                    fw1.append(',');
                    fw1.append(String.valueOf(bObj.get(i).getIndex()));
                    fw1.append(',');
                    fw1.append(bObj.get(i).getTag());
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            String cUp = backUpDir + "/" + "Credit_Backup.csv";

            CreditDatabase cBal = new CreditDatabase(context);
            List<LedgerEntry> cObj = new ArrayList<>();
            cObj.clear();
            cObj = cBal.getAllEntries();

            try {
                FileWriter fw1 = new FileWriter(cUp);
                for (int i = 0; i < cObj.size(); i++) {
                    fw1.append(cObj.get(i).getDateTime());
                    fw1.append(',');
                    fw1.append(cObj.get(i).getPartyName());
                    fw1.append(',');
                    fw1.append(cObj.get(i).getAmount());
                    fw1.append(',');
                    fw1.append(cObj.get(i).getRemark());
                    fw1.append(',');
                    fw1.append(String.valueOf(cObj.get(i).getIndex()));
                    fw1.append(',');
                    fw1.append(cObj.get(i).getTag());
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            String dUp = backUpDir + "/" + "Debit_Backup.csv";

            DebitDatabase dBal = new DebitDatabase(context);
            List<LedgerEntry> dObj = new ArrayList<>();
            dObj.clear();
            dObj = dBal.getAllEntries();

            try {
                FileWriter fw1 = new FileWriter(dUp);
                for (int i = 0; i < dObj.size(); i++) {
                    fw1.append(dObj.get(i).getDateTime());
                    fw1.append(',');
                    fw1.append(dObj.get(i).getPartyName());
                    fw1.append(',');
                    fw1.append(dObj.get(i).getAmount());
                    fw1.append(',');
                    fw1.append(dObj.get(i).getRemark());
                    fw1.append(',');
                    fw1.append(String.valueOf(dObj.get(i).getIndex()));
                    fw1.append(',');
                    fw1.append(dObj.get(i).getTag());
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            String sUp = backUpDir + "/" + "Stock_Backup.csv";

            StockDatabase allSdb = new StockDatabase(context);
            List<StockItem> sDataObj = new ArrayList<>();
            sDataObj.clear();
            sDataObj = allSdb.getAllStocks();

            try {
                FileWriter fw1 = new FileWriter(sUp);
                for (int i = 0; i < sDataObj.size(); i++) {
                    fw1.append(sDataObj.get(i).getDateTime());
                    fw1.append(',');
                    fw1.append(sDataObj.get(i).getName());
                    fw1.append(',');
                    fw1.append(sDataObj.get(i).getPurchasePrice());
                    fw1.append(',');
                    fw1.append(sDataObj.get(i).getQuantity());
                    fw1.append(',');
                    fw1.append(sDataObj.get(i).getRate());
                    fw1.append(',');
                    fw1.append(String.valueOf(sDataObj.get(i).getIndex()));
                    fw1.append(',');
                    fw1.append(sDataObj.get(i).getTag());
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            String bilUp = backUpDir + "/" + "Bills_Backup.csv";

            ArrayList<Bill> bilO = o_2.a();
            bilO.addAll(new BillDatabase(context).getAllBills());

            try {
                FileWriter fw1 = new FileWriter(bilUp);
                for (Bill j : bilO) {
                    fw1.append(String.valueOf(j.getIndex()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getBillNumber()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getBillType()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getPartyName()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getItems()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getTotal()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getDateTime()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getTax()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getPaid()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getBalance()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getPaymentMode()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getRemark()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getDueDate()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getDiscount()));
                    fw1.append(',');
                    fw1.append(j.getTag());
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String recUp = backUpDir + "/" + "Receipts_Backup.csv";

            ArrayList<Receipt> recO = o_2.a();
            recO.addAll(new ReceiptDatabase(context).getReceipts(0));

            try {
                FileWriter fw1 = new FileWriter(recUp);
                for (Receipt j : recO) {
                    fw1.append(String.valueOf(j.getIndex()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getReceiptNumber()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getPartyName()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getDateTime()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getAmount()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getPaymentMode()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getRemark()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getReference()));
                    fw1.append(',');
                    fw1.append(j.getTag());
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String groupUp = backUpDir + "/" + "Groups_Backup.csv";
            GroupDatabase group = new GroupDatabase(context);
            ArrayList<Group> groupO = o_2.a();
            groupO.addAll(group.getAllGroups());

            try {
                FileWriter fw1 = new FileWriter(groupUp);
                for (Group j : groupO) {
                    fw1.append(String.valueOf(j.getName()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getCategory()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getDescription()));
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String partyNewUp = backUpDir + "/" + "Party_New_Backup.csv";
            ArrayList<Party> pO = o_2.a();
            pO.addAll(new PartyDatabase(context).getAllParties());

            try {
                FileWriter fw1 = new FileWriter(partyNewUp);
                for (Party j : pO) {
                    fw1.append(String.valueOf(j.getIndex()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getName()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getPhone()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getAddress()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getGroup()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getDateTime()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getEmail()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getGstNumber()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getAccountNumber()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getBankName()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getOpeningBalance()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getCity()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getState()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getCountry()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getNote()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getPincode()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getTag()));
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String stockUp = backUpDir + "/" + "Stocks_New_Backup.csv";
            ArrayList<StockItem> sO = o_2.a();
            sO.addAll(new InventoryDatabase(context).getAllItems());

            try {
                FileWriter fw1 = new FileWriter(stockUp);
                for (StockItem j : sO) {
                    fw1.append(String.valueOf(j.getIndex()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getName()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getCategory()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getUnit()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getDescription()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getTaxRate()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getPurchasePrice()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getSalePrice()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getDiscount()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getAddedDateTime()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getCalculationDate()));
                    fw1.append(',');
                    fw1.append(j.getTag());
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            GodownDatabase godown = new GodownDatabase(context);
            String godownUp = backUpDir + "/" + "Godown_Backup.csv";
            ArrayList<Godown> gO = o_2.a();
            gO.addAll(godown.getAllGodowns());

            try {
                FileWriter fw1 = new FileWriter(godownUp);
                for (Godown j : gO) {
                    fw1.append(String.valueOf(j.getId()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getName()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getAddress()));
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            CompanyDatabase company = new CompanyDatabase(context);
            String companyUp = backUpDir + "/" + "Company_Backup.csv";
            ArrayList<Company> cO = o_2.a();
            cO.addAll(company.getAllCompanies());

            try {
                FileWriter fw1 = new FileWriter(companyUp);
                for (Company j : cO) {
                    fw1.append(String.valueOf(j.getId()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getName()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getAddress()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getPhone()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getWebsite()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getEmail()));
                    fw1.append(',');
                    fw1.append(String.valueOf(j.getTaxNumber()));
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String setUp = backUpDir + "/" + "Settings_Backup.csv";
            ArrayList<Setting> sett = o_2.a();
            sett.addAll(settings.getAllSettings());
            try {
                FileWriter fw1 = new FileWriter(setUp);
                for (Setting q : sett) {
                    fw1.append(String.valueOf(q.getKey()));
                    fw1.append(',');
                    fw1.append(String.valueOf(q.getValue()));
                    fw1.append('\n');
                }
                fw1.flush();
                fw1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Toast.makeText(context, "Backup exported to " + backUpDir, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Storage permission required to store backup", Toast.LENGTH_SHORT).show();
        }
    }

    // Restores the data from the backup files that exist
    public final void restoreBackup() {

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

        boolean backUpNo = false;

        try {

            ArrayList<String> btP = new ArrayList<>();
            ArrayList<String> cBp = new ArrayList<>();
            ArrayList<String> cP = new ArrayList<>();
            ArrayList<String> stockDates = new ArrayList<>();
            cP.clear();
            stockDates.clear();
            btP.clear();
            cBp.clear();
            String invDate = "0";

            // A backup counts as found once its file is being read, even if reading fails
            if (bUp.exists()) {
                backUpNo = true;
                mb.d_2 balC = new mb.d_2(new FileReader(bUp.getAbsolutePath()));
                BalanceDatabase bal = new BalanceDatabase(context);
                ArrayList<Integer> balSIndex = new ArrayList<>();
                balSIndex.clear();
                balSIndex.addAll(bal.getBalanceIndexes());
                ArrayList<BalanceEntry> baObj = new ArrayList<>();
                baObj.clear();
                String[] dateTime;
                int sIndex;
                while ((dateTime = balC.m()) != null) {

                    BalanceEntry balacc = new BalanceEntry();
                    String date = dateTime[0] + "," + dateTime[1];
                    if (dateTime.length == 6) {
                        sIndex = Integer.parseInt(dateTime[4]);
                        balacc.setAmount(dateTime[3]);
                        balacc.setTag(dateTime[5]);
                    } else {
                        sIndex = Integer.parseInt(dateTime[5]);
                        balacc.setAmount(dateTime[4]);
                        balacc.setTag(defaultTag);
                    }
                    balacc.setDateTime(date);
                    balacc.setIndex(sIndex);
                    balacc.setPartyName(dateTime[2]);
                    if (!balSIndex.contains(sIndex)) {
                        baObj.add(balacc);
                    } else {
                        bal.updateBalance(balacc);
                    }

                    if (!btP.contains(dateTime[2])) {
                        btP.add(dateTime[2]);
                    }
                    if (!cBp.contains(date)) {
                        cBp.add(date);
                    }
                }
                if (baObj.size() > 0) {
                    bal.addBalances(baObj);
                }
            }

            if (cUp.exists()) {
                backUpNo = true;

                mb.d_2 cBal = new mb.d_2(new FileReader(cUp.getAbsolutePath()));
                CreditDatabase cOb = new CreditDatabase(context);
                ArrayList<Integer> cRep = new ArrayList<>();
                cRep.clear();
                cRep.addAll(cOb.getEntryIndexes());

                ArrayList<LedgerEntry> carlist = new ArrayList<>();
                carlist.clear();
                String[] cAddA;

                while ((cAddA = cBal.m()) != null) {
                    String date = cAddA[0] + "," + cAddA[1];
                    int sIndex = Integer.parseInt(cAddA[5]);
                    LedgerEntry creAdd = new LedgerEntry();
                    creAdd.setIndex(sIndex);
                    creAdd.setPartyName(cAddA[2]);
                    creAdd.setDateTime(date);
                    creAdd.setAmount(cAddA[3]);
                    creAdd.setRemark(cAddA[4]);
                    if (cAddA[6].equals("")) {
                        creAdd.setTag(defaultTag);
                    } else {
                        creAdd.setTag(cAddA[6]);
                    }
                    if (!cRep.contains(sIndex)) {
                        carlist.add(creAdd);
                    }
                }
                if (carlist.size() > 0) {
                    cOb.addEntries(carlist);
                }
            }

            if (dUp.exists()) {
                backUpNo = true;

                mb.d_2 cBal = new mb.d_2(new FileReader(dUp.getAbsolutePath()));
                DebitDatabase cOb = new DebitDatabase(context);
                ArrayList<Integer> cRep = new ArrayList<>();
                cRep.clear();
                ArrayList<LedgerEntry> carlist = new ArrayList<>();
                carlist.clear();
                cRep.addAll(cOb.getEntryIndexes());
                String[] cAddA;

                while ((cAddA = cBal.m()) != null) {
                    String date = cAddA[0] + "," + cAddA[1];
                    int sIndex = Integer.parseInt(cAddA[5]);
                    if (!cRep.contains(sIndex)) {
                        LedgerEntry creAdd = new LedgerEntry();
                        creAdd.setIndex(sIndex);
                        creAdd.setPartyName(cAddA[2]);
                        creAdd.setDateTime(date);
                        creAdd.setAmount(cAddA[3]);
                        creAdd.setRemark(cAddA[4]);
                        if (cAddA[6].equals("")) {
                            creAdd.setTag(defaultTag);
                        } else {
                            creAdd.setTag(cAddA[6]);
                        }
                        carlist.add(creAdd);
                    }
                }
                if (carlist.size() > 0) {
                    cOb.addEntries(carlist);
                }
            }

            if (sUp.exists()) {
                backUpNo = true;

                mb.d_2 stRead = new mb.d_2(new FileReader(sUp.getAbsolutePath()));
                StockDatabase stDB = new StockDatabase(context);
                ArrayList<Integer> stRep = new ArrayList<>();
                stRep.clear();
                ArrayList<StockItem> stObjNew = new ArrayList<>();
                stObjNew.clear();
                ArrayList<StockItem> stObjExist = new ArrayList<>();
                stObjNew.clear();

                stRep.addAll(stDB.getStockIndexes());

                String[] stR;

                while ((stR = stRead.m()) != null) {
                    String datetime = stR[0] + "," + stR[1];
                    int index = Integer.parseInt(stR[6]);
                    StockItem objSt = new StockItem();

                    objSt.setIndex(index);
                    objSt.setDateTime(datetime);
                    objSt.setName(stR[2]);
                    objSt.setPurchasePrice(stR[3]);
                    objSt.setQuantity(stR[4]);
                    objSt.setRate(stR[5]);
                    String calcul = stR[7];
                    if (calcul.equals("")) {
                        calcul = defaultStockTag;
                    }
                    objSt.setTag(calcul);

                    if (!stRep.contains(index)) {
                        stObjNew.add(objSt);
                    } else {
                        stObjExist.add(objSt);
                    }
                    if (!cP.contains(stR[2])) {
                        cP.add(stR[2]);
                    }
                    if (!stockDates.contains(datetime)) {
                        stockDates.add(datetime);
                    }
                }

                if (stObjNew.size() > 0) {
                    stDB.addStocks(stObjNew);
                }
                if (stObjExist.size() > 0) {
                    stDB.updateStocks(stObjExist);
                }
            }

            if (billsUp.exists()) {
                backUpNo = true;

                mb.d_2 invRead = new mb.d_2(new FileReader(billsUp.getAbsolutePath()));
                BillDatabase invWriter = new BillDatabase(context);
                ArrayList<Integer> invRep = new ArrayList<>();
                invRep.clear();
                ArrayList<Bill> invData = new ArrayList<>();
                invData.clear();

                invRep.addAll(invWriter.getBillIndexes());

                String[] invArray;

                while ((invArray = invRead.m()) != null) {
                    String invAddDatetime = invArray[6] + "," + invArray[7];
                    int invAddIndex = Integer.parseInt(invArray[0]);
                    if (!invRep.contains(invAddIndex)) {
                        Bill invObjN = new Bill(invArray[1], invArray[2], invArray[3], invArray[14],
                                invArray[4], invAddDatetime, invArray[5], invArray[13], invArray[11], invArray[12],
                                invArray[9], invArray[8], invArray[10]);
                        invObjN.setIndex(invAddIndex);
                        invObjN.setTag(invArray[15]);
                        invData.add(invObjN);
                        invDate = invArray[1];
                    }
                }

                if (invData.size() > 0) {
                    invWriter.addBills(invData);
                }
            }

            if (recUp.exists()) {
                backUpNo = true;

                mb.d_2 recRead = new mb.d_2(new FileReader(recUp.getAbsolutePath()));
                ReceiptDatabase recWriter = new ReceiptDatabase(context);
                ArrayList<Integer> recRep = new ArrayList<>();
                recRep.clear();
                ArrayList<Receipt> recData = new ArrayList<>();
                recData.clear();

                recRep.addAll(recWriter.getReceiptIndexes());

                String[] recArray;

                while ((recArray = recRead.m()) != null) {
                    String invAddDatetime = recArray[3] + "," + recArray[4];
                    int invAddIndex = Integer.parseInt(recArray[0]);
                    if (!recRep.contains(invAddIndex)) {
                        Receipt recObjN = new Receipt();
                        recObjN.setPartyName(recArray[2]);
                        recObjN.setDateTime(invAddDatetime);
                        recObjN.setAmount(recArray[5]);
                        recObjN.setPaymentMode(recArray[6]);
                        recObjN.setRemark(recArray[7]);
                        recObjN.setReceiptNumber(recArray[1]);
                        recObjN.setReference(recArray[8]);
                        recObjN.setTag(recArray[9]);
                        recObjN.setIndex(invAddIndex);
                        recData.add(recObjN);
                    }
                }

                if (recData.size() > 0) {
                    recWriter.addReceipts(recData);
                }
            }

            if (groupsUp.exists()) {
                backUpNo = true;

                mb.d_2 invRead = new mb.d_2(new FileReader(groupsUp.getAbsolutePath()));
                GroupDatabase invWriter = new GroupDatabase(context);
                ArrayList<String> invRep = new ArrayList<>();
                invRep.clear();
                ArrayList<Group> invData = new ArrayList<>();
                invData.clear();

                invRep.addAll(invWriter.getGroupNames());

                String[] invArray;

                while ((invArray = invRead.m()) != null) {

                    if (!invRep.contains(invArray[0])) {

                        Group invObjN = new Group(invArray[0], invArray[1], invArray[2]);
                        invData.add(invObjN);
                    }

                }

                if (invData.size() > 0) {
                    invWriter.addGroups(invData);
                }
            }

            if (partiesNewUp.exists()) {
                backUpNo = true;

                mb.d_2 partNRead = new mb.d_2(new FileReader(partiesNewUp.getAbsolutePath()));
                PartyDatabase partNWriter = new PartyDatabase(context);
                ArrayList<Integer> partNRep = new ArrayList<>();
                partNRep.clear();
                ArrayList<Party> partNData = new ArrayList<>();
                partNData.clear();

                partNRep.addAll(partNWriter.getPartyIndexes());

                String[] partNArray;

                while ((partNArray = partNRead.m()) != null) {

                    String pL;
                    String phone = partNArray[5] + "," + partNArray[6];
                    if (isNumeric(partNArray[0], partNArray[0].length())) {
                        int p = Integer.parseInt(partNArray[0]);
                        String pN = partNArray[1];
                        String openblop = partNArray[17];
                        pL = pN;
                        Party parNObjN = new Party(pN, partNArray[3], partNArray[4], partNArray[2], phone, partNArray[7],
                                partNArray[9], partNArray[10], partNArray[11], partNArray[12], partNArray[13], partNArray[8], partNArray[14], partNArray[16], partNArray[15]);
                        parNObjN.setIndex(p);
                        parNObjN.setTag(openblop);
                        if (!partNRep.contains(p)) {
                            partNData.add(parNObjN);
                        } else {
                            partNWriter.updateParty(parNObjN);
                        }
                    } else {
                        // Older backups join the index and the name in the first column
                        int i = firstNonDigitIndex(partNArray[0], partNArray[0].length());
                        int p = Integer.parseInt(partNArray[0].substring(0, i));
                        String pN = partNArray[0].substring(i);
                        pL = pN;
                        Party parObjN = new Party(pN, partNArray[2], partNArray[3], partNArray[1], phone, partNArray[6], partNArray[8],
                                partNArray[9], partNArray[10], partNArray[11], partNArray[12], partNArray[7], partNArray[13], partNArray[15], partNArray[14]);
                        parObjN.setIndex(p);
                        parObjN.setTag(defaultTag);
                        if (!partNRep.contains(p)) {
                            partNData.add(parObjN);
                        } else {
                            partNWriter.updateParty(parObjN);
                        }
                    }

                    if (!btP.contains(pL)) {
                        btP.add(pL);
                    }
                    if (!cBp.contains(phone)) {
                        cBp.add(phone);
                    }
                }
                if (partNData.size() > 0) {
                    partNWriter.addParties(partNData);
                }
            }

            ArrayList<String> stockNames = new ArrayList<>();
            stockNames.clear();

            if (stockNewUp.exists()) {
                backUpNo = true;

                mb.d_2 stockR = new mb.d_2(new FileReader(stockNewUp.getAbsolutePath()));
                InventoryDatabase stW = new InventoryDatabase(context);
                ArrayList<Integer> stRep = new ArrayList<>();
                stRep.clear();
                stRep.addAll(stW.getItemIndexes());
                ArrayList<StockItem> stObjNew = new ArrayList<>();
                stObjNew.clear();
                ArrayList<StockItem> stObjExist = new ArrayList<>();
                stObjNew.clear();

                String[] stR;

                while ((stR = stockR.m()) != null) {
                    String datetime = stR[9] + "," + stR[10];
                    String dateCalculation = stR[9] + "," + stR[12];
                    StockItem objSt = new StockItem(stR[1], stR[6], stR[2], stR[4], stR[3], stR[5], stR[7], stR[8], datetime, dateCalculation);
                    objSt.setIndex(Integer.parseInt(stR[0]));
                    objSt.setTag(stR[13]);
                    if (!stRep.contains(Integer.parseInt(stR[0]))) {
                        stObjNew.add(objSt);
                    } else {
                        stObjExist.add(objSt);
                    }
                    if (!stockNames.contains(stR[1])) {
                        stockNames.add(stR[1]);
                    }
                }

                if (stObjNew.size() > 0) {
                    stW.addItems(stObjNew);
                }
                if (stObjExist.size() > 0) {
                    stW.updateItems(stObjExist);
                }
            }

            if (settingsUp.exists()) {
                backUpNo = true;

                ArrayList<Setting> settObj = new ArrayList<>();
                settObj.clear();
                mb.d_2 settRead = new mb.d_2(new FileReader(settingsUp.getAbsolutePath()));

                String[] settArray;

                while ((settArray = settRead.m()) != null) {
                    if (settArray[0].equals("lastRDate")) {
                        settObj.add(new Setting(settArray[0], settArray[1] + "," + settArray[2]));
                    } else {
                        settObj.add(new Setting(settArray[0], settArray[1]));
                    }
                }

                if (settObj.size() > 0) {
                    settings.saveSettings(settObj);
                }
            }

            if (company.exists()) {
                backUpNo = true;

                mb.d_2 invRead = new mb.d_2(new FileReader(company.getAbsolutePath()));
                CompanyDatabase invWriter = new CompanyDatabase(context);
                ArrayList<Integer> invRep = new ArrayList<>();
                invRep.clear();
                ArrayList<Company> invData = new ArrayList<>();
                invData.clear();

                invRep.addAll(invWriter.getCompanyIds());

                String[] invArray;

                while ((invArray = invRead.m()) != null) {

                    if (!invRep.contains(Integer.parseInt(invArray[0]))) {

                        invData.add(new Company(invArray[1], invArray[2], invArray[3], invArray[4], invArray[5], invArray[6], Integer.parseInt(invArray[0])));
                    }

                }

                if (invData.size() > 0) {
                    invWriter.addCompanies(invData);
                }
            }

            if (godown.exists()) {
                backUpNo = true;

                mb.d_2 invRead = new mb.d_2(new FileReader(godown.getAbsolutePath()));
                GodownDatabase invWriter = new GodownDatabase(context);
                ArrayList<Integer> invRep = new ArrayList<>();
                invRep.clear();
                ArrayList<Godown> invData = new ArrayList<>();
                invData.clear();

                invRep.addAll(invWriter.getGodownIds());

                String[] invArray;

                while ((invArray = invRead.m()) != null) {

                    if (!invRep.contains(Integer.parseInt(invArray[0]))) {

                        invData.add(new Godown(invArray[1], invArray[2], Integer.parseInt(invArray[0])));
                    }

                }

                if (invData.size() > 0) {
                    invWriter.addGodowns(invData);
                }
            }

            settings.setLastBillNumber(Integer.parseInt(invDate));
            if (cP.size() > 0) {
                settings.saveStockNames(cP);
            }
            if (stockDates.size() > 0){
                settings.saveStockDates(stockDates);
                findLatestDate(stockDates);
            }
            if (stockNames.size() > 0){
                settings.saveItemNames(stockNames);
            }
            if (cBp.size() > 0) {
                settings.saveAccountDates(cBp);
            }
            if (btP.size() > 0) {
                settings.savePartyNames(btP);
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Backup copied", Toast.LENGTH_SHORT).show();
                }
            }, 0);

        } catch (final Exception e) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    e.printStackTrace();
                    Toast.makeText(context, "Some issues while restoring data", Toast.LENGTH_SHORT).show();
                }
            }, 0);
        }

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
        for (int i = 0; i < length; ++i)
            if (s.charAt(i) < '0' || s.charAt(i) > '9')
                return false;

        return true;
    }

    // Position of the first non-digit character, or 0 if there is none
    public final int firstNonDigitIndex(String s, int length) {
        for (int i = 0; i < length; i++) {
            if (!Character.isDigit(s.charAt(i)))
                return i;
        }
        return 0;
    }

    public class RestoreThread extends Thread {
        @Override
        public void run() {
            restoreBackup();
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }
}
