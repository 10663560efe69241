/*
 * Backs up the shop's local SQLite records to a remote service over Retrofit and restores them,
 * driven by two views that call restoreNow and upload_data. A restore starts nine requests at
 * once. Each one pages through a server collection in blocks of up to 50, writes the rows locally
 * and reports to onStepDone, which ends the run at nine reports. An upload first asks for the
 * server's settings document; uploadData then gathers every local table, shifts ids past the
 * server's marks and posts each list in chunks of 50, and onStepDone writes the new marks back.
 * Any failed call ends in showTechnicalError.
 */
package com.pelrenia.accountbook.MenuAcitivities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import balance.BalanceDao;
import balance.BalanceEntry;

import app.billing.Bill;
import app.billing.BillDatabase;

import com.google.firebase.auth.FirebaseAuth;
import com.pelrenia.accountbook.R;

import app.credit.db.CreditDatabase;
import app.credit.db.CreditEntry;

import app.shop.db.EntryDatabase;

import app.cache.AccountGroupRow;
import app.cache.GroupDatabaseHelper;

import app.listeners.ListUtils;
import app.listeners.SingleContentValues;
import app.listeners.TwoContentValues;

import app.stock.StockDatabase;
import app.stock.StockItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import util.ListFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.party.BalanceRecord;
import app.party.PartyDatabaseHelper;

import app.settings.BackupApi;
import app.settings.UserPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.sync.PagedEntryCallback;
import app.sync.BillSyncCallback;
import app.sync.ContentValuesHelper;
import app.sync.GroupSyncCallback;
import app.sync.JsonStrings;
import app.sync.ItemPageCallback;
import app.sync.PrefsHelper;
import app.sync.SettingsCallback;
import app.sync.SyncCallback;


public class DataSyncer extends AppCompatActivity {
    /**
     * Zero, used as the cursor column that holds type_id, as the start index of the restore loops
     * and as the default for missing int prefs such as billNumber.
     */
    public static final int NO_INDEX = 0;
    /**
     * Created in onCreate. It gives the shared preferences (settings.preferences), the server
     * collection names and the stored last-synced numbers, so every other method needs onCreate to
     * have run first.
     */
    public UserPrefs settings;
    /**
     * A single dialog built in onCreate and reused. It is shown when a run starts and dismissed by
     * onStepDone when the run completes, or by showTechnicalError on any failed call.
     */
    public Dialog progressDialog;
    /**
     * Count of steps that have reported in the current run. It is reset to 0 when a run starts and
     * compared against 9 and 10 in onStepDone, and uploads and restores share it.
     */
    public int finishedSteps = 0;

    /**
     * Retrofit proxy built in onCreate. Every request goes through it and is sent asynchronously
     * with enqueue.
     */
    public BackupApi syncApi;
    /**
     * Busy flags that stop a second tap from starting a run while one is active.
     * showTechnicalError clears both, and onStepDone clears each one when its own run completes.
     */
    public boolean restoring = false;
    public boolean uploading = false;
    /**
     * Server-side marks for this run, by index: 0 is the bill number, 1 the last id of the
     * collection uploadCreditNewEntries posts, 2 the debit id, and 3 the last id of the collection
     * uploadCreditEntries posts. uploadData reads all four, so the list needs four entries before
     * it runs; the uploads overwrite them and onStepDone sends them as bN, oC, oD and rC.
     */
    public List<Integer> syncMarks;
    /**
     * The activity itself, used as the Context for databases, toasts and system services.
     */
    public final Context appContext=this;
    /**
     * Lookup pairs that uploadData reads and changes. indexOf on partyNames gives the index used
     * in balances, and partyIds indexes parties the same way. Each key list must line up with its
     * entry list, and all four must be set before uploadData runs; the methods here only read them
     * and replace their elements.
     */
    public List<String> partyNames;
    public List<BalanceEntry> balances;
    public List<String> partyIds;
    public List<BalanceRecord> parties;

    /**
     * Builds the preference wrapper, the Retrofit client and the progress dialog that every other
     * method relies on; nothing here touches the network.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_sync);
        settings = new UserPrefs(appContext);

        GsonBuilder configBuilder = new GsonBuilder();
        // Lenient parsing lets Gson accept JSON that is not strictly well formed, such as unquoted
        // names, instead of failing the call.
        configBuilder.setLenient();
        Gson jsonConfig = configBuilder.create();
        Retrofit.Builder apiBuilder = new Retrofit.Builder();
        apiBuilder.baseUrl(getString(R.string.baseUrl2));
        GsonConverterFactory converterFactory = GsonConverterFactory.create(jsonConfig);
        apiBuilder.addConverterFactory(converterFactory);
        // Answers on the main thread, as Retrofit does by itself on a device.
        apiBuilder.callbackExecutor(ContextCompat.getMainExecutor(this));
        // BackupApi names each endpoint. Every call below returns a Call that is queued, not run
        // inline.
        syncApi = apiBuilder.build().create(BackupApi.class);
        // The dialog is built through UserPrefs from the layout named "progress"; elsewhere it is
        // only shown and dismissed.
        progressDialog = settings.createLayoutDialog("progress");
    }

    /**
     * Button handler for restore. It refuses to start while a restore is active or when offline;
     * otherwise it starts every restore step at once. Each step keeps paging inside its own
     * callback and reports once to onStepDone, which closes the dialog after nine reports.
     */
    public void restoreNow(View view) {
        if(!restoring) {
            if (isNetworkAvailable()) {
                restoring = true;
                // Counts only this run's reports; a stale count would end the restore too early or
                // never.
                finishedSteps = 0;
                progressDialog.show();
                // Bills, the two credit tables and the debit table resume from the stored
                // last-synced numbers, so only newer rows come back. Stock, balances, parties and
                // items start from offset 0 and reread their whole collection, updating rows that
                // already exist.
                restoreBills();
                restoreCreditNewEntries();
                restoreStock(0);
                restoreCreditEntries();
                restoreDebitEntries();
                restoreBalances(0);
                // The group request sends only the collection name and no lAB, so it is not paged
                // here; GroupSyncCallback gets the reply along with this activity.
                HashMap<String,String> sendingData=new HashMap<>();
                sendingData.put("cN",settings.getGroupCollectionName());
                syncApi.restoreAllGroups(sendingData).enqueue(new
                                                                 GroupSyncCallback(this));
                restoreParties(0);
                restoreItems(0);
            } else {
                // Nothing starts when offline, and the flag stays false so the user can try again.
                Toast.makeText(appContext, getString(R.string.connect), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(appContext, getString(R.string.alreadyRestore), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Button handler for upload. It only resolves the user id and asks for the server's settings
     * document; SettingsCallback receives the reply along with this activity, and the nine upload
     * steps are started from uploadData.
     */
    public void upload_data(View view) {
        if(!uploading) {
            if (isNetworkAvailable()) {
                uploading = true;
                finishedSteps = 0;
                progressDialog.show();
                // A fresh, empty list for this run. uploadData reads indexes 0 to 3, so the four
                // server marks must be added to it before uploadData is called.
                syncMarks = new ArrayList<>();
                syncMarks.clear();
                HashMap<String,String> settingsDoc=new HashMap<>();
                // "no" is the sentinel for a user id that has not been stored yet.
                String uid=settings.preferences.getString("userId","no");
                if(uid.equals("no")){
                    FirebaseAuth authInstance= FirebaseAuth.getInstance();
                    // Falls back to the signed-in Firebase user. With nobody signed in there is no
                    // id to name the settings document, so the run stops here.
                    uid=authInstance.getCurrentUser()==null?null:authInstance.getCurrentUser().getUid();
                    if(uid==null){
                        progressDialog.dismiss();
                        Toast.makeText(appContext,getString(R.string.technical),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Stored so that later uploads skip the Firebase lookup.
                    settings.saveUserId(uid);
                }
                Log.d("MUFU", "getSettings: getting settings");
                // The settings document is named by the user id plus "Settings". onStepDone writes
                // the updated marks under the same name, so each upload starts from the marks the
                // previous one saved.
                settingsDoc.put("cN",uid+"Settings");
                syncApi.getLatestConfig(settingsDoc).enqueue(new SettingsCallback(this));
            } else {
                Toast.makeText(appContext,getString(R.string.connect),Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(appContext, getString(R.string.alreadyuploaded), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the same request as restoreParties, one page of up to 50 parties after the given
     * offset, but the reply goes to ItemPageCallback together with the offset so that callback can
     * keep paging. It is static so it can be called with any DataSyncer instance.
     */
    public static void fetchParties(DataSyncer syncer, int lastAddedPartyId) {
        HashMap<String,String> sendingData=new HashMap<>();
        sendingData.put("cN",syncer.settings.getPartyNewCollectionName());
        sendingData.put("lAB", String.valueOf(lastAddedPartyId));
        syncer.syncApi.restoreNewPartyTypes(sendingData).enqueue(new ItemPageCallback(syncer, lastAddedPartyId));
    }

    /**
     * Sends the same request as restoreBalances, but the page goes to PagedEntryCallback together
     * with the offset instead of being written locally.
     */
    public static void fetchBalances(DataSyncer syncer, int lastAddedBalanceId) {
        HashMap<String,String> sendingData=new HashMap<>();
        sendingData.put("cN",syncer.settings.getPartyCollectionName());
        sendingData.put("lAB", String.valueOf(lastAddedBalanceId));
        syncer.syncApi.restoreOldPartyTypes(sendingData).enqueue(new PagedEntryCallback(syncer, lastAddedBalanceId));
    }

    /**
     * Builds and sends every upload list from local data, in a fixed order: bills, older credit
     * entries, older stock, newer credit entries, debit entries, balances, groups, parties, items.
     * Each upload method reports once, when its last chunk succeeds or when its list is empty; the
     * group list reports through BillSyncCallback, or directly when it is empty. Shifted ids and
     * running party balances depend on syncMarks and the four party lists.
     */
    public static void uploadData(DataSyncer syncer){
        List<Integer> lastAdded=new ArrayList<>();
        lastAdded.clear();
        // Local last-synced numbers, by index: 0 bill number, 1 older credit id, 2 newer credit
        // id, 3 debit id. They are ordered differently from syncMarks.
        lastAdded.addAll(syncer.settings.getLastAddedNumbers());
        BillDatabase billsDb=new BillDatabase(syncer.appContext);
        qc.CreditDatabase creditOldDb=new qc.CreditDatabase(syncer.appContext);
        StockDatabase stockOldDb=new StockDatabase(syncer.appContext);
        SQLiteOpenHelper creditDb=new CreditDatabase(syncer.appContext);
        SQLiteOpenHelper debitDb=new EntryDatabase(syncer.appContext);
        BalanceDao balanceDb=new BalanceDao(syncer.appContext);
        GroupDatabaseHelper groupDb=new GroupDatabaseHelper(syncer.appContext);
        PartyDatabaseHelper partyDb=new PartyDatabaseHelper(syncer.appContext);
        stock.StockDatabase stockNewDb=new stock.StockDatabase(syncer.appContext);
        // One map per bill, each holding its line items under "items".
        ArrayList<HashMap<String, Object>> billList= ListFactory.create();
        // billNumber is the latest local bill number. It is 0 when no bill has been saved, which
        // leaves the loop below empty.
        int lastBillNumber=syncer.settings.preferences.getInt("billNumber",NO_INDEX);
        int lastAddedBillNumber=lastAdded.get(0);
        int uploadedBillNumber=syncer.syncMarks.get(0);
        List<Bill> bills=new ArrayList<>();
        // Walks every bill number after the last uploaded one. Example: a last uploaded number of
        // 5 and a billNumber of 8 send bills 6, 7 and 8, one map each.
        for(int i=lastAddedBillNumber+1;i<=lastBillNumber;i++){
            bills.clear();
            // One bill number can have several rows, one per line item.
            bills.addAll(billsDb.findBillsByNumber(String.valueOf(i)));
            List<HashMap<String,Object>> billItems=new ArrayList<>();
            billItems.clear();
            for(Bill item:bills) {
                HashMap<String,Object> billItem=new HashMap<>();
                billItem.put("iN",item.itemName);
                billItem.put("qU",item.quantity);
                billItem.put("bC",item.itemDescription);
                billItem.put("sR",item.itemSalesRate);
                billItem.put("tR",item.itemTaxRate);
                billItems.add(billItem);
            }
            // Header fields come from the first row, since every row of a bill repeats them; so
            // each bill number in the range needs at least one row.
            HashMap<String,Object> mapToSend=new HashMap<>();
            mapToSend.put("id", bills.get(0).id);
            mapToSend.put("bN", bills.get(0).billNumber);
            mapToSend.put("cN", bills.get(0).customerName);
            mapToSend.put("cA", bills.get(0).customerAddress);
            mapToSend.put("cM", bills.get(0).customerNumber);
            mapToSend.put("dI", bills.get(0).discount);
            mapToSend.put("fM", bills.get(0).finalAmount);
            mapToSend.put("dA", bills.get(0).date);
            mapToSend.put("oD", bills.get(0).otherDetails);
            mapToSend.put("items", billItems);


            billList.add(mapToSend);
        }
        Log.d("MUFU", "uploadData: size is "+billList.size());
        // Each upload method only queues its first request and returns, so the lists below are
        // built and sent while earlier ones are still in flight.
        syncer.uploadBills(billList);
        //oldCredit
        // ids are shifted by how far the server's mark is ahead of the local one
        int lastSyncOldCredit=lastAdded.get(1);
        int lastAddedOldCredit=syncer.syncMarks.get(3);
        int creditOffset=0;
        // Example: a local mark of 10 and a server mark of 14 give an offset of 4, so local entry
        // 11 goes up as id 15, past server rows 11 to 14. When the server mark is not ahead, ids
        // go up unchanged.
        if(lastAddedOldCredit>lastSyncOldCredit){creditOffset=lastAddedOldCredit-lastSyncOldCredit;}
        List<qc.CreditEntry> creditEntries=new ArrayList<>();
        ArrayList<HashMap<String,String>> sendingCredits=new ArrayList<>();
        sendingCredits.clear();
        creditEntries.clear();
        // Reads the older credit table from the id after the local mark onward.
        creditEntries.addAll(creditOldDb.findEntriesFromType(lastSyncOldCredit + 1));
        for(qc.CreditEntry item:creditEntries){
            HashMap<String,String> toSend=new HashMap<>();
            // When the entry's name is a known party key, that party's balance and date are
            // updated in place, so the parties list sent later carries the new total.
            if(syncer.partyIds.contains(item.name)) {
                int partyIndex = syncer.partyIds.indexOf(item.name);
                BalanceRecord balanceEntry = syncer.parties.get(partyIndex);
                String amount = item.amount;
                // "Credit" entries lower the balance and any other type raises it. Example: a
                // balance of "100" and a Credit of "30" give 70.0, stored as "70.0".
                if (item.entryType.equals("Credit")) {
                    amount = "-" + amount;
                }

                // Both strings must parse as numbers; Double.parseDouble throws on anything else
                // and on null.
                double updatedBalance = Double.parseDouble(balanceEntry.balance) + Double.parseDouble(amount);
                balanceEntry.balance = String.valueOf(updatedBalance);
                balanceEntry.date = item.date;
                syncer.parties.set(partyIndex, balanceEntry);
            }
            // Only the id is shifted; the other fields go up as stored.
            toSend.put("id", String.valueOf((item.typeId+creditOffset)));
            toSend.put("aM",item.amount);
            toSend.put("eT",item.entryType);
            toSend.put("dA",item.date);
            toSend.put("pN",item.name);
            toSend.put("hI",item.hint);
            toSend.put("pG",item.partyGroup);
            toSend.put("rN",item.receiptNumber);
            sendingCredits.add(toSend);
        }
        syncer.uploadCreditEntries(sendingCredits);
        //oldStock
        ArrayList<StockItem> stockItems=new ArrayList<>();
        // Older stock has no mark: every row of the current godown is sent on each upload.
        ArrayList<HashMap<String,String>> sendingStocks= ListUtils.clearLists(stockItems);
        stockItems.addAll(stockOldDb.getByGodown(syncer.settings.getGodownName()));
        for(StockItem item:stockItems){
            HashMap<String,String> stockToSend=new HashMap<>();
            stockToSend.put("id", String.valueOf(item.modelId));
            stockToSend.put("qU",item.modelQuantity);
            stockToSend.put("dA",item.date);
            stockToSend.put("iN",item.modelName);
            stockToSend.put("qI",item.inToday);
            stockToSend.put("qO",item.outToday);
            sendingStocks.add(stockToSend);
        }
        syncer.uploadStock(sendingStocks);
        //NewCredit
        int lastSyncNewCredit=lastAdded.get(2);
        int lastAddedNewCredit=syncer.syncMarks.get(1);
        int creditNewOffset=0;
        // Same offset rule as for the older credits, comparing local mark 2 against server mark 1.
        if(lastAddedNewCredit>lastSyncNewCredit){creditNewOffset=lastAddedNewCredit-lastSyncNewCredit;}
        List<CreditEntry> creditNewEntries=new ArrayList<>();
        ArrayList<HashMap<String,String>> sendingCreditsNew=new ArrayList<>();
        sendingCreditsNew.clear();
        creditNewEntries.clear();
        List<CreditEntry> list45=ListFactory.create();
        SQLiteDatabase dbase_creditNew=creditDb.getReadableDatabase();
        // The bound parameter keeps the mark out of the SQL text. Columns are then read by
        // position: 0 type_id, 1 name, 2 amount, 3 date, 4 entry type.
        String table_credit_New = "SELECT * FROM ROKAD_TABLE_CREDIT_NEW WHERE type_id > ?";
        Cursor cursor45 = dbase_creditNew.rawQuery(table_credit_New, new String[]{String.valueOf(lastSyncNewCredit)});
        if (cursor45.moveToFirst()) {
            do {
                // Column 0 must hold an integer string; Integer.parseInt throws otherwise.
                if(Integer.parseInt(cursor45.getString(NO_INDEX))>lastSyncNewCredit) {
                    CreditEntry item = new CreditEntry();
                    item.typeId = Integer.parseInt(cursor45.getString(NO_INDEX));
                    item.name = cursor45.getString(1);
                    item.amount = cursor45.getString(2);
                    item.date = cursor45.getString(3);
                    item.entryType = cursor45.getString(4);
                    list45.add(item);
                }
            } while (cursor45.moveToNext());
        }
        // The cursor and database are closed before this list is uploaded, because the work below
        // only uses the copied entries.
        cursor45.close();
        dbase_creditNew.close();
        creditNewEntries.addAll(list45);
        for(CreditEntry item:creditNewEntries){
            // Every newer credit entry for a known party lowers that party's balance, whatever its
            // entry type. Example: "250" less "50" gives "200.0".
            if(syncer.partyNames.contains(item.name)){
                int index=syncer.partyNames.indexOf(item.name);
                BalanceEntry balanceEntry= syncer.balances.get(index);
                double updatedBalance=Double.parseDouble(balanceEntry.balance)-Double.parseDouble(item.amount);
                balanceEntry.balance=String.valueOf(updatedBalance);
                balanceEntry.date=item.date;
                syncer.balances.set(index,balanceEntry);
            }
            HashMap<String,String> toSend=new HashMap<>();
            // The id is shifted by the newer-credit offset; name, date, type and amount go up as
            // read.
            toSend.put("id", String.valueOf((item.typeId + creditNewOffset)));
            toSend.put("pN",item.name);
            toSend.put("dA",item.date);
            toSend.put("eT",item.entryType);
            toSend.put("aM",item.amount);
            sendingCreditsNew.add(toSend);
        }
        syncer.uploadCreditNewEntries(sendingCreditsNew);
        //NewDebit
        int lastSyncNewDebit=lastAdded.get(3);
        int lastAddedNewDebit=syncer.syncMarks.get(2);
        int debitNewOffset=0;
        // Same offset rule, comparing local mark 3 against server mark 2.
        if(lastAddedNewDebit>lastSyncNewDebit){debitNewOffset=lastAddedNewDebit-lastSyncNewDebit;}
        List<CreditEntry> debitEntries=new ArrayList<>();
        ArrayList<HashMap<String,String>> sendingDebitNew=new ArrayList<>();
        sendingDebitNew.clear();
        debitEntries.clear();
        List<CreditEntry> debitEntriesList=ListFactory.create();
        SQLiteDatabase dbase_debitNew=debitDb.getReadableDatabase();
        // Debit rows have a sixth column, the shop name, which is read into the entry; positions 0
        // to 4 match the credit table.
        String table_debit_New = "SELECT * FROM ROKAD_TABLE_NEWWW_nw WHERE type_id > ?";
        Cursor cursorDebit = dbase_debitNew.rawQuery(table_debit_New, new String[]{String.valueOf(lastSyncNewDebit)});
        if (cursorDebit.moveToFirst()) {
            do {
                if(Integer.parseInt(cursorDebit.getString(NO_INDEX))>lastSyncNewDebit) {
                    CreditEntry item = new CreditEntry();
                    item.typeId = Integer.parseInt(cursorDebit.getString(NO_INDEX));
                    item.name = cursorDebit.getString(1);
                    item.amount = cursorDebit.getString(2);
                    item.date = cursorDebit.getString(3);
                    item.entryType = cursorDebit.getString(4);
                    item.shopName = cursorDebit.getString(5);
                    debitEntriesList.add(item);
                }
            } while (cursorDebit.moveToNext());
        }
        cursorDebit.close();
        dbase_debitNew.close();
        debitEntries.addAll(debitEntriesList);
        for(CreditEntry item:debitEntries){
            // Each debit entry for a known party raises that party's balance. Example: "200.0"
            // plus "75" gives "275.0".
            if(syncer.partyNames.contains(item.name)){
                int index=syncer.partyNames.indexOf(item.name);
                BalanceEntry balanceEntry= syncer.balances.get(index);
                double updatedBalance=Double.parseDouble(balanceEntry.balance)+Double.parseDouble(item.amount);
                balanceEntry.balance=String.valueOf(updatedBalance);
                balanceEntry.date=item.date;
                syncer.balances.set(index,balanceEntry);
            }
            HashMap<String,String> toSend=new HashMap<>();
            toSend.put("id", String.valueOf((item.typeId + debitNewOffset)));
            toSend.put("pN",item.name);
            toSend.put("dA",item.date);
            toSend.put("eT",item.entryType);
            toSend.put("aM",item.amount);
            sendingDebitNew.add(toSend);
        }
        syncer.uploadDebitEntries(sendingDebitNew);
        List<BalanceEntry> balanceEntries=new ArrayList<>();
        ArrayList<HashMap<String,String>> sendingBalanceNew=new ArrayList<>();
        sendingBalanceNew.clear();
        balanceEntries.clear();
        // Local balance rows whose party is not in partyNames go up unchanged. Parties that are in
        // it are sent only from syncer.balances below, which carries the totals just applied.
        balanceEntries.addAll(balanceDb.getAll());
        for(BalanceEntry item:balanceEntries){
            if(!syncer.partyNames.contains(item.partyName)){
                HashMap<String,String> toSend=new HashMap<>();
                toSend.put("id",String.valueOf(item.id));
                toSend.put("pN",item.partyName);
                toSend.put("dA",item.date);
                if(item.balance!=null){
                    toSend.put("cB",item.balance);
                }else{
                    toSend.put("cB",item.balance);
                }
                sendingBalanceNew.add(toSend);
            }
        }
        // Every entry in syncer.balances is sent, with its id, name, latest entry date and running
        // balance.
        for(BalanceEntry item:syncer.balances){
            HashMap<String,String> toSend=new HashMap<>();
            toSend.put("id",String.valueOf(item.id));
            toSend.put("pN",item.partyName);
            toSend.put("dA",item.date);
            if(item.balance!=null){
            toSend.put("cB",item.balance);
            }else{
            toSend.put("cB",item.balance);
            }
            sendingBalanceNew.add(toSend);
        }
        syncer.uploadBalances(sendingBalanceNew);
        //newGroups
        List<AccountGroupRow> groups=new ArrayList<>();
        ArrayList<HashMap<String,String>> sendingGroups=new ArrayList<>();
        sendingGroups.clear();
        groups.clear();
        // All local groups are read, built-in ones included, and filtered below.
        groups.addAll(groupDb.getGroups());
        // Built-in group names are never uploaded; only groups the user added are sent, each with
        // its nature.
        String[] standardGroups=new String[]{"Bank Account","Bank Loan Account","Capital Account","Sundry Creditors","Sundry Debtors","Current Assets","Current Liabilities","Deposits","Direct Expense","Indirect Expense","Direct Income","Indirect Income","Duties & Taxes","Fixed Assets","Investments","Loans & advances","Loans","Cash In Hand"};
        ArrayList<String> standards=new ArrayList<>(Arrays.asList(standardGroups));

        for(AccountGroupRow item:groups){
            if(!standards.contains(item.groupName)){
                HashMap<String,String> map=new HashMap<>();
                map.put("gN",item.groupName);
                map.put("nG",item.groupNature);
                sendingGroups.add(map);
            }
        }
        // An empty group list still counts as a finished step, so the upload can reach nine
        // reports; otherwise the reply goes to BillSyncCallback.
        if(sendingGroups.size()>0){
            HashMap<String,Object> sendingData=new HashMap<>();
            sendingData.put("cN",syncer.settings.getGroupCollectionName());
            sendingData.put("data",sendingGroups);
            syncer.syncApi.updateGroup(sendingData).enqueue(new BillSyncCallback(syncer));
        }else{
            syncer.onStepDone();
        }
        //newParties
        List<BalanceRecord> partyEntries=new ArrayList<>();
        ArrayList<HashMap<String,String>> sendingPartyNew=new ArrayList<>();
        sendingPartyNew.clear();
        partyEntries.clear();
        // Same split as for the balances: parties whose name is not in partyIds go up as stored,
        // and the others go up from syncer.parties below.
        partyEntries.addAll(partyDb.getAllParties());
        for(BalanceRecord item:partyEntries){
            if(!syncer.partyIds.contains(item.partyName)){
                HashMap<String,String> toSend=new HashMap<>();
                toSend.put("id",String.valueOf(item.partyId));
                toSend.put("pN",item.partyName);
                toSend.put("dA",item.date);
                toSend.put("bA",item.balance);
                toSend.put("gN",item.group);
                sendingPartyNew.add(toSend);
            }
        }
        // Every party in syncer.parties is sent, with balance and date as updated by the older
        // credit entries.
        for(BalanceRecord item:syncer.parties){
            HashMap<String,String> toSend=new HashMap<>();
            toSend.put("id",String.valueOf(item.partyId));
            toSend.put("pN",item.partyName);
            toSend.put("dA",item.date);
            toSend.put("bA",item.balance);
            toSend.put("gN",item.group);
            sendingPartyNew.add(toSend);
        }
        syncer.uploadParties(sendingPartyNew);

        //newItems
        List<StockItem> newItems=new ArrayList<>();
        ArrayList<HashMap<String,String>> sendingItemNew=new ArrayList<>();
        sendingItemNew.clear();
        newItems.clear();
        // As with the older stock, every item of the current godown is sent on each upload, with
        // no mark.
        newItems.addAll(stockNewDb.getItemsByGodown(syncer.settings.getGodownName()));
        for(StockItem item:newItems){
                HashMap<String,String> toSend=new HashMap<>();
                // These keys match the ones restoreItems reads back: sR, pR, tR, qT, qU, bC, hU,
                // sD and pD.
                toSend.put("id",String.valueOf(item.modelId));
                toSend.put("iN",item.modelName);
                toSend.put("sR",item.unitPrice);
                toSend.put("pR",item.sellPrice);
                toSend.put("tR",item.costPrice);
                toSend.put("qT",item.discount);
                toSend.put("qU",item.modelQuantity);
                toSend.put("bC",item.tax);
                toSend.put("hU",item.total);
                toSend.put("sD",item.balance);
                toSend.put("pD",item.notes);
                sendingItemNew.add(toSend);
        }
        syncer.uploadItems(sendingItemNew);
    }

    /**
     * Posts bills to the bill collection at most 50 per request, then recurses on the rest from
     * the success callback, so chunks go one after another. Example: 120 bills go as 50, 50 and
     * 20. Only after the last chunk does it store the mark and report one step; an empty list
     * reports at once.
     */
    public final void uploadBills(List<HashMap<String, Object>> billList) {
        if(billList.size()>0){
        HashMap<String,Object> sendingData=new HashMap<>();
        sendingData.put("cN",settings.getBillCollectionName());
        if(billList.size()>50){
            // subList is a view of the caller's list, so that list must not change while chunks
            // are in flight.
            sendingData.put("data",billList.subList(0,50));
        }else{
            sendingData.put("data",billList);
        }
        syncApi.uploadBills(sendingData).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response.code()==200){
                    Log.d("MUFU", "onResponse: response 200 bill");

                    if(billList.size()>50){
                        // The tail is passed on; the new call sends its first 50, and so on until
                        // one chunk of 50 or fewer remains.
                        uploadBills(billList.subList(50,billList.size()));
                    }else {
                        // The last chunk made it, so the local billNumber becomes both the stored
                        // lastAddedBillNumber and server mark 0, which onStepDone sends.
                        PrefsHelper.putIntPref(settings.preferences, "lastAddedBillNumber", settings.preferences.getInt("billNumber", NO_INDEX));
                        syncMarks.set(0, settings.preferences.getInt("billNumber", NO_INDEX));
                        onStepDone();
                    }
                }else{
        Log.d("MUFU", "onResponse: response 400"+response.message());

                    // Any status other than 200, including other 2xx codes, ends the whole run.
                    showTechnicalError(DataSyncer.this);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
        Log.d("MUFU", "onFailure: "+t.getMessage());

                // A network or conversion failure ends the run the same way as a bad status.
                showTechnicalError(DataSyncer.this);
            }
        });
        }else{
            onStepDone();
        }
    }

    /**
     * Ends whichever run is active. It clears both busy flags so the user can try again, closes
     * the dialog and shows a short error toast; it is static so other classes can call it with the
     * activity.
     */
    public static void showTechnicalError(DataSyncer syncer) {
        syncer.uploading = false;
        syncer.restoring = false;
        syncer.progressDialog.dismiss();
        Toast.makeText(syncer.appContext,syncer.getString(R.string.technicalError),Toast.LENGTH_SHORT).show();
    }

    // The dialog closes once all 10 upload steps or all 9 restore steps have reported back.
    // The marks are sent as the last upload step, once the other 9 have reported back.
    public final void onStepDone() {
        // Each call counts one finished step, whichever run is active.
        finishedSteps++;
        if(uploading){
            if(finishedSteps==9){
                HashMap<String,String> sendingMarks=new HashMap<>();
                // cN names the same settings document that upload_data read, so the next upload
                // starts from these marks.
                sendingMarks.put("cN",settings.preferences.getString("userId","no")+"Settings");
                sendingMarks.put("bN",String.valueOf(syncMarks.get(0)));
                sendingMarks.put("oC",String.valueOf(syncMarks.get(1)));
                sendingMarks.put("oD",String.valueOf(syncMarks.get(2)));
                sendingMarks.put("rC",String.valueOf(syncMarks.get(3)));
                syncApi.uploadConfig(sendingMarks).enqueue(new SyncCallback(this));
            }
            // Only here does a successful upload clear its flag and confirm it to the user.
            if(finishedSteps==10){
                uploading=false;
                progressDialog.dismiss();
                Toast.makeText(appContext,getString(R.string.uploadedSuccess),Toast.LENGTH_SHORT).show();
            }
        }else if(finishedSteps==9){
            restoring=false;
            progressDialog.dismiss();
            Toast.makeText(appContext,getString(R.string.restoreData3),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the older credit entries built in uploadData to the collection from
     * getCreditNewCollectionName, 50 per request, as uploadBills does. After the last chunk, the
     * final entry's id, already shifted, becomes pref lastAddedCreditNew and server mark 3; for
     * example, a last id of "15" stores 15. restoreCreditNewEntries reads this same collection
     * back.
     */
    public final void uploadCreditEntries(List<HashMap<String, String>> sendingCredits){
        if(sendingCredits.size()>0) {
            HashMap<String,Object> sendingData=new HashMap<>();
            sendingData.put("cN",settings.getCreditNewCollectionName());
            if(sendingCredits.size()>50){
                sendingData.put("data",sendingCredits.subList(0,50));
            }else{
                sendingData.put("data",sendingCredits);
            }
            syncApi.uploadCredits(sendingData).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if(response.code()==200){
                        Log.d("MUFU", "onResponse: response 200 2");

                        if(sendingCredits.size()>50){
                            uploadCreditEntries(sendingCredits.subList(50,sendingCredits.size()));
                        }else{
                            if(sendingCredits.size()>0){
                                // The id string was built from an int in uploadData, so parsing it
                                // back succeeds.
                                PrefsHelper.putIntPref(settings.preferences, "lastAddedCreditNew", Integer.parseInt(sendingCredits.get(sendingCredits.size() - 1).get("id")));
                                syncMarks.set(3,Integer.valueOf(sendingCredits.get(sendingCredits.size() - 1).get("id")));
                            }
                            onStepDone();
                        }
                    }else{
                        showTechnicalError(DataSyncer.this);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
        Log.d("MUFU", "onResponse: response 200 2"+t.getMessage());

                    showTechnicalError(DataSyncer.this);
                }
            });
        }else{
            onStepDone();
        }
    }
    /**
     * Posts the newer credit entries to the collection from getCreditCollectionName, which
     * restoreCreditEntries reads back. It sends chunks of 50; after the last one, the final
     * entry's shifted id becomes pref lastAddedCreditId and server mark 1, and then one step is
     * reported.
     */
    public final void uploadCreditNewEntries(List<HashMap<String, String>> sendingCredits){
        if(sendingCredits.size()>0) {
            HashMap<String,Object> sendingData=new HashMap<>();
            sendingData.put("cN",settings.getCreditCollectionName());
            if(sendingCredits.size()>50){
                sendingData.put("data",sendingCredits.subList(0,50));
            }else{
                sendingData.put("data",sendingCredits);
            }
            syncApi.serverUpdateCreditDebit(sendingData).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if(response.code()==200){
                        Log.d("MUFU", "onResponse: response 4 bill");

                        if(sendingCredits.size()>50){
                            uploadCreditNewEntries(sendingCredits.subList(50,sendingCredits.size()));
                        }else{
                            if(sendingCredits.size()>0){
                        PrefsHelper.putIntPref(settings.preferences, "lastAddedCreditId", Integer.parseInt(sendingCredits.get(sendingCredits.size() - 1).get("id")));
                                syncMarks.set(1,Integer.parseInt(sendingCredits.get(sendingCredits.size() - 1).get("id")));
                            }
                            onStepDone();
                        }
                    }else{
                        showTechnicalError(DataSyncer.this);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
        Log.d("MUFU", "onResponse: response 200 4"+t.getMessage());

                    showTechnicalError(DataSyncer.this);
                }
            });
        }else{
            onStepDone();
        }
    }

    /**
     * Posts debit entries to the debit collection, which restoreDebitEntries reads back. Chunking
     * works the same way, and the final shifted id becomes pref lastAddedDebitId and server mark
     * 2.
     */
    public final void uploadDebitEntries(List<HashMap<String, String>> sendingDebits){
        if(sendingDebits.size()>0) {
            HashMap<String,Object> sendingData=new HashMap<>();
            sendingData.put("cN",settings.getDebitCollectionName());
            if(sendingDebits.size()>50){
                sendingData.put("data",sendingDebits.subList(0,50));
            }else{
                sendingData.put("data",sendingDebits);
            }
            syncApi.uploadCreditDebit(sendingData).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if(response.code()==200){
                        Log.d("MUFU", "onResponse: response 5 bill");

                        if(sendingDebits.size()>50){
                            uploadDebitEntries(sendingDebits.subList(50,sendingDebits.size()));
                        }else{
                            if(sendingDebits.size()>0){
                        PrefsHelper.putIntPref(settings.preferences, "lastAddedDebitId", Integer.parseInt(sendingDebits.get(sendingDebits.size() - 1).get("id")));
                                syncMarks.set(2,Integer.parseInt(sendingDebits.get(sendingDebits.size() - 1).get("id")));
                            }
                            onStepDone();
                        }
                    }else{
                        showTechnicalError(DataSyncer.this);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
        Log.d("MUFU", "onResponse: response 200 5"+t.getMessage());

                    showTechnicalError(DataSyncer.this);
                }
            });
        }else{
            onStepDone();
        }
    }

    /**
     * Posts the balance list to the party collection that restoreBalances reads, chunked by 50. It
     * keeps no mark, since balances are always sent in full.
     */
    public final void uploadBalances(List<HashMap<String, String>> sendingPartyNew){
        if(sendingPartyNew.size()>0) {
            HashMap<String,Object> sendingData=new HashMap<>();
            sendingData.put("cN",settings.getPartyCollectionName());
            if(sendingPartyNew.size()>50){
                sendingData.put("data",sendingPartyNew.subList(0,50));
            }else{
                sendingData.put("data",sendingPartyNew);
            }
            syncApi.updateParty(sendingData).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if(response.code()==200){
                        Log.d("MUFU", "onResponse: response 6 bill");

                        if(sendingPartyNew.size()>50){
                            uploadBalances(sendingPartyNew.subList(50,sendingPartyNew.size()));
                        }else{
                            onStepDone();
                        }
                    }else{
                        showTechnicalError(DataSyncer.this);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
        Log.d("MUFU", "onResponse: response 200 6"+t.getMessage());

                    showTechnicalError(DataSyncer.this);
                }
            });
        }else{
            onStepDone();
        }
    }
    
    /**
     * Posts the party list to the collection that restoreParties reads, chunked by 50 and with no
     * mark.
     */
    public final void uploadParties(List<HashMap<String, String>> sendingPartyNew){
        if(sendingPartyNew.size()>0) {
            HashMap<String,Object> sendingData=new HashMap<>();
            sendingData.put("cN",settings.getPartyNewCollectionName());
            if(sendingPartyNew.size()>50){
                sendingData.put("data",sendingPartyNew.subList(0,50));
            }else{
                sendingData.put("data",sendingPartyNew);
            }
            syncApi.updateParties(sendingData).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if(response.code()==200){
                        Log.d("MUFU", "onResponse: response 8 bill");

                        if(sendingPartyNew.size()>50){
                            uploadParties(sendingPartyNew.subList(50,sendingPartyNew.size()));
                        }else{
                            onStepDone();
                        }
                    }else{
                        showTechnicalError(DataSyncer.this);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
        Log.d("MUFU", "onResponse: response 200 8"+t.getMessage());

                    showTechnicalError(DataSyncer.this);
                }
            });
        }else{
            onStepDone();
        }
    }
    
    /**
     * Posts older stock rows to the stock-in collection that restoreStock reads, chunked by 50 and
     * with no mark.
     */
    public final void uploadStock(List<HashMap<String, String>> sendingStock){
        if(sendingStock.size()>0) {
            HashMap<String,Object> sendingData=new HashMap<>();
            sendingData.put("cN",settings.getStockInCollectionName());
            if(sendingStock.size()>50){
                sendingData.put("data",sendingStock.subList(0,50));
            }else{
                sendingData.put("data",sendingStock);
            }
            syncApi.updateCommonStocks(sendingData).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if(response.code()==200){
                        Log.d("MUFU", "onResponse: response 3 bill");

                        if(sendingStock.size()>50){
                            uploadStock(sendingStock.subList(50,sendingStock.size()));
                        }else{
                            onStepDone();
                        }
                    }else{
                        showTechnicalError(DataSyncer.this);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
        Log.d("MUFU", "onResponse: response 200 3"+t.getMessage());

                    showTechnicalError(DataSyncer.this);
                }
            });
        }else{
            onStepDone();
        }
    }
    
    /**
     * Posts items to the collection that restoreItems reads, chunked by 50 and with no mark.
     */
    public final void uploadItems(List<HashMap<String, String>> sendingItems){
        if(sendingItems.size()>0) {
            HashMap<String,Object> sendingData=new HashMap<>();
            sendingData.put("cN",settings.getStockNewCollectionName());
            if(sendingItems.size()>50){
                sendingData.put("data",sendingItems.subList(0,50));
            }else{
                sendingData.put("data",sendingItems);
            }
            syncApi.updateStocks(sendingData).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if(response.code()==200){
                        Log.d("MUFU", "onResponse: response 200 9");

                        if(sendingItems.size()>50){
                            uploadItems(sendingItems.subList(50,sendingItems.size()));
                        }else{
                            onStepDone();
                        }
                    }else{
                        showTechnicalError(DataSyncer.this);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
        Log.d("MUFU", "onResponse: response 200 9"+t.getMessage());

                    showTechnicalError(DataSyncer.this);
                }
            });
        }else{
            onStepDone();
        }
    }
    /**
     * Returns true only when the system reports an active network that is connected. A missing
     * ConnectivityManager or network, or a NullPointerException while asking, gives false. It says
     * nothing about whether the server answers.
     */
    public final boolean isNetworkAvailable() {
        boolean check = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = null;
            if (connectivityManager != null) {
                activeNetwork = connectivityManager.getActiveNetworkInfo();
            }
            check = activeNetwork != null && activeNetwork.isConnected();
        } catch (NullPointerException ignored) {
        }
        return check;
    }

    /**
     * Pages balances from the party collection into BALANCE_TABLE. lastAddedCreditId is the paging
     * offset sent as lAB, starting at 0. Each row is matched on PARTY_ID: missing rows are
     * inserted, and existing ones get their name, closing balance, date and shop name replaced.
     */
    public final void restoreBalances(int lastAddedCreditId) {
        HashMap<String,String> sendingData=new HashMap<>();
        sendingData.put("cN",settings.getPartyCollectionName());
        sendingData.put("lAB", String.valueOf(lastAddedCreditId));
        syncApi.restoreOldPartyTypes(sendingData).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if(response.code()==200){
                    // The body is the page as a JSON array of up to 50 entries.
                    JsonArray data=response.body();

                    // Each read and write below opens and closes its own database handle for every
                    // row.
                    BalanceDao balanceDb=new BalanceDao(appContext);
                    for(int i = NO_INDEX; i<data.size(); i++){
                        JsonObject item=data.get(i).getAsJsonObject();
                        // Fields are read by key with JsonStrings.readString; the keys match the
                        // ones uploadData sends.
                        String id=JsonStrings.readString(item,"id");
                        String name=JsonStrings.readString(item,"pN");
                        String date=JsonStrings.readString(item,"dA");
                        String balance=JsonStrings.readString(item,"cB");
                        int avoidedConflict=Integer.parseInt(id);
                        int lastAddedId=Integer.parseInt(id);
                        SQLiteDatabase db =balanceDb.getReadableDatabase();
                        // Only an int is concatenated here, since the id was parsed above; a
                        // non-numeric id throws at parseInt.
                        String sql = "SELECT * FROM BALANCE_TABLE WHERE PARTY_ID = " + (lastAddedId);
                        Cursor cursor = db.rawQuery(sql, null);
                        // moveToFirst is false for an empty result, so no row means the party is
                        // new.
                        boolean doesNotExist=!cursor.moveToFirst();
                        cursor.close();
                        db.close();
                        if (doesNotExist) {
                            SQLiteDatabase dbase_ad_new_add4=balanceDb.getWritableDatabase();
                            ContentValues values = SingleContentValues.singleValue("PARTY_NAME", name);
                            ContentValuesHelper.putEntry(avoidedConflict, values, "PARTY_ID", "OPENING_BALANCE", "0");
                            values.put("CLOSING_BALANCE", balance);
                            values.put("Date", date);
                            values.put("Shop_Name", balanceDb.shopName);
                            dbase_ad_new_add4.insert("BALANCE_TABLE", null, values);
                            dbase_ad_new_add4.close();
                        } else {
                            SQLiteDatabase dbase_ad_new_add4=balanceDb.getWritableDatabase();
                            // The update leaves PARTY_ID and OPENING_BALANCE as they are.
                            ContentValues values = TwoContentValues.twoPairValues("PARTY_NAME", name, "CLOSING_BALANCE", balance);
                            values.put("Date", date);
                            values.put("Shop_Name", balanceDb.shopName);
                            dbase_ad_new_add4.update("BALANCE_TABLE", values, "PARTY_ID=?", new String[]{String.valueOf(avoidedConflict)});
                            dbase_ad_new_add4.close();
                        }
                    }
                    // A full page of 50 means more may follow, so the next page starts 50 further
                    // on. Example: offset 0 returns 50 rows, then offset 50 returns 12 and the
                    // step reports. With exactly 50 rows in all, one more request returns none
                    // before the step reports.
                    if(data.size()==50){
                        restoreBalances((lastAddedCreditId+50));
                    }else{
                        onStepDone();
                    }
                }else{
                    showTechnicalError(DataSyncer.this);
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                showTechnicalError(DataSyncer.this);
            }
        });
    }

    /**
     * Pages bills from the bill collection into Bill_Table, one row per line item. lAB is the
     * stored bill mark. After each page, the last bill's number is stored as lastAddedBillNumber,
     * and the next request then reads the marks again.
     */
    public final void restoreBills(){
        HashMap<String,String> sendingData=new HashMap<>();
        sendingData.put("cN",settings.getBillCollectionName());
        sendingData.put("lAB", String.valueOf(settings.getLastAddedNumbers().get(NO_INDEX)));
        syncApi.restoreAllBills(sendingData).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if(response.code()==200){
                    JsonArray data=response.body();
                    BillDatabase db=new BillDatabase(appContext);
                    for(int i = NO_INDEX; i<data.size(); i++){
                        JsonObject item=data.get(i).getAsJsonObject();
                        String id=JsonStrings.readString(item,"id");
                        Log.d("MUFU", "restoreBills: id is "+id);
                        String billNumber=item.get("bN").getAsJsonPrimitive().getAsString();
                        String customerName=JsonStrings.readString(item,"cN");
                        String address=JsonStrings.readString(item,"cA");
                        String phone=JsonStrings.readString(item,"cM");
                        String discount=JsonStrings.readString(item,"dI");
                        String finalAmount=JsonStrings.readString(item,"fM");
                        String date=JsonStrings.readString(item,"dA");
                        String otherDetails=JsonStrings.readString(item,"oD");
                        // "items" must be an array; each entry becomes its own row that repeats
                        // the bill's header fields.
                        JsonArray billItems=item.get("items").getAsJsonArray();
                        for(int j=0;j<billItems.size();j++){
                            JsonObject billItem=billItems.get(j).getAsJsonObject();
                            String itemName=JsonStrings.readString(billItem,"iN");
                            String quantity=JsonStrings.readString(billItem,"qU");
                            String itemDescription=JsonStrings.readString(billItem,"bC");
                            String itemSalesRate=JsonStrings.readString(billItem,"sR");
                            String itemTaxRate=JsonStrings.readString(billItem,"tR");
                            // Each bill line is a row of its own. The upload names the last row's id and
                            // lists the lines from that row back, as they were saved one after another.
                            int billId= Integer.parseInt(id)-j;

                            SQLiteDatabase dbase_bills = db.getWritableDatabase();
                            ContentValues bill = new ContentValues();

                            // Example: id "42" with three lines stores Bill_Id 42, 41 and 40, all
                            // under the same Bill_Number.
                            ContentValuesHelper.putEntry(billId, bill, "Bill_Id", "Bill_Number", billNumber);
                            bill.put("Customer_Name", customerName);
                            bill.put("Customer_Address", address);
                            bill.put("Customer_Number", phone);
                            bill.put("Discount", discount);
                            bill.put("Final_Amount", finalAmount);
                            bill.put("Date", date);
                            bill.put("Item_Name", itemName);
                            bill.put("Quantity", quantity);
                            bill.put("Item_Description", itemDescription);
                            bill.put("Item_Sales_Rate", itemSalesRate);
                            bill.put("Item_Tax_Rate", itemTaxRate);
                            bill.put("Other_Details", otherDetails);
                            bill.put("Shop_Name", db.shopName);

                            dbase_bills.insert("Bill_Table", null, bill);
                            dbase_bills.close();
                        }
                        // Only the last bill of the page moves the mark, so the next request asks
                        // for bills after it.
                        if(i==(data.size()-1)){
                            PrefsHelper.putIntPref(settings.preferences, "lastAddedBillNumber", Integer.parseInt(billNumber));
                        }
                    }
                    // Unlike the other restores, this one repeats on 50 or more and passes no
                    // offset; the next lAB comes from settings.getLastAddedNumbers() again.
                    if(data.size()>=50){
                        restoreBills();
                    }else{
                        onStepDone();
                    }
                }else{
                    showTechnicalError(DataSyncer.this);
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                showTechnicalError(DataSyncer.this);
            }
        });
    }

    /**
     * Pages the collection from getCreditCollectionName, which uploadCreditNewEntries fills, into
     * ROKAD_TABLE_CREDIT_NEW. lAB is stored mark 2, and rows whose type_id already exists are
     * skipped, not updated. The last row of each page is stored as lastAddedCreditId, and a full
     * page of 50 asks again from the marks.
     */
    public final void restoreCreditEntries() {
        HashMap<String,String> sendingData=new HashMap<>();
        sendingData.put("cN",settings.getCreditCollectionName());
        sendingData.put("lAB", String.valueOf(settings.getLastAddedNumbers().get(2)));
        syncApi.restoreDebits(sendingData).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if(response.code()==200){
                    JsonArray data=response.body();
                    CreditDatabase creditDb=new CreditDatabase(appContext);
                    for(int i = NO_INDEX; i<data.size(); i++){
                        JsonObject item=data.get(i).getAsJsonObject();
                        String id=JsonStrings.readString(item,"id");
                        String name=JsonStrings.readString(item,"pN");
                        String date=JsonStrings.readString(item,"dA");
                        String entryType=JsonStrings.readString(item,"eT");
                        String amount=JsonStrings.readString(item,"aM");
                        int avoidedConflict=Integer.parseInt(id);
                        int lastAddedId=Integer.parseInt(id);
                        SQLiteDatabase db = creditDb.getReadableDatabase();
                        // Existence check by type_id, using the int parsed above.
                        String sql = "SELECT * FROM ROKAD_TABLE_CREDIT_NEW WHERE type_id = " + (lastAddedId);
                        Cursor cursor = db.rawQuery(sql, null);
                        boolean doesNotExist=!cursor.moveToFirst();
                        cursor.close();
                        db.close();
                        if (doesNotExist) {
                            SQLiteDatabase dbase_ad_new_add4=creditDb.getWritableDatabase();
                            ContentValues values = SingleContentValues.singleValue("NAME", name);
                            ContentValuesHelper.putEntry(avoidedConflict, values, "type_id", "Amount", amount);
                            values.put("Date", date);
                            values.put("ENTRY_TYPE", entryType);
                            values.put("Shop_Name", creditDb.shopName);
                            dbase_ad_new_add4.insert("ROKAD_TABLE_CREDIT_NEW", null, values);
                            dbase_ad_new_add4.close();
                        }
                        if(i==(data.size()-1)){
                            PrefsHelper.putIntPref(settings.preferences, "lastAddedCreditId", Integer.parseInt(id));
                        }
                    }
                    if(data.size()==50){
                        restoreCreditEntries();
                    }else{
                        onStepDone();
                    }
                }else{
                    showTechnicalError(DataSyncer.this);
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                showTechnicalError(DataSyncer.this);
            }
        });

    }
    
    /**
     * Pages the collection from getCreditNewCollectionName, which uploadCreditEntries fills, into
     * Credit_Table through the older credit database. lAB is stored mark 1, and every row is
     * passed to insert with no lookup first. The last id of each page is stored as
     * lastAddedCreditNew, and a full page of 50 asks again.
     */
    public final void restoreCreditNewEntries(){
        HashMap<String,String> sendingData=new HashMap<>();
        sendingData.put("cN",settings.getCreditNewCollectionName());
        sendingData.put("lAB", String.valueOf(settings.getLastAddedNumbers().get(1)));
        syncApi.restoreAllCredits(sendingData).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if(response.code()==200){
                    JsonArray data=response.body();
                    qc.CreditDatabase db=new qc.CreditDatabase(appContext);
                    for(int i = NO_INDEX; i<data.size(); i++){
                        JsonObject item=data.get(i).getAsJsonObject();
                        String id=JsonStrings.readString(item,"id");
                        String amount=JsonStrings.readString(item,"aM");
                        // name holds eT and entry holds pN. They go to ENTRY_TYPE and NAME
                        // respectively, the same pairing uploadData sends.
                        String name=JsonStrings.readString(item,"eT");
                        String date=JsonStrings.readString(item,"dA");
                        String entry=JsonStrings.readString(item,"pN");
                        String hint=JsonStrings.readString(item,"hI");
                        String partyGroup=JsonStrings.readString(item,"pG");
                        String receipt=JsonStrings.readString(item,"rN");
                        int creditId=Integer.parseInt(id);
                        SQLiteDatabase dbase_credit = db.getWritableDatabase();
                        ContentValues creditEntry = SingleContentValues.singleValue("NAME", entry);
                        ContentValuesHelper.putEntry(creditId, creditEntry, "type_id", "Amount", amount);
                        creditEntry.put("Date", date);
                        creditEntry.put("ENTRY_TYPE", name);
                        creditEntry.put("Hint", hint);
                        creditEntry.put("Receipt_Number", receipt);
                        creditEntry.put("Party_Group", partyGroup);
                        creditEntry.put("Shop_Name", db.shopName);
                        // Credit_Table is written through the same older credit database that
                        // uploadData reads with findEntriesFromType.
                        dbase_credit.insert("Credit_Table", null, creditEntry);
                        dbase_credit.close();
                        if(i==(data.size()-1)){
                            PrefsHelper.putIntPref(settings.preferences, "lastAddedCreditNew", Integer.parseInt(id));
                        }
                    }
                    if(data.size()==50){
                        restoreCreditNewEntries();
                    }else{
                        onStepDone();
                    }
                }else{
                    showTechnicalError(DataSyncer.this);
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                showTechnicalError(DataSyncer.this);
            }
        });
    }
    
    /**
     * Pages the debit collection, which uploadDebitEntries fills, into ROKAD_TABLE_NEWWW_nw. lAB
     * is stored mark 3, and rows whose type_id already exists are skipped. The last row of each
     * page is stored as lastAddedDebitId, and a full page asks again.
     */
    public final void restoreDebitEntries() {
        HashMap<String,String> sendingData=new HashMap<>();
        sendingData.put("cN",settings.getDebitCollectionName());
        sendingData.put("lAB", String.valueOf(settings.getLastAddedNumbers().get(3)));
        syncApi.restoreCredits(sendingData).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if(response.code()==200){
                    JsonArray data=response.body();
                    EntryDatabase db=new EntryDatabase(appContext);
                    for(int i = NO_INDEX; i<data.size(); i++){
                        JsonObject item=data.get(i).getAsJsonObject();
                        String id=JsonStrings.readString(item,"id");
                        String name=JsonStrings.readString(item,"pN");
                        String date=JsonStrings.readString(item,"dA");
                        String entryType=JsonStrings.readString(item,"eT");
                        String amount=JsonStrings.readString(item,"aM");
                        int avoidedConflict=Integer.parseInt(id);
                        int lastAddedId=Integer.parseInt(id);
                        SQLiteDatabase sqLiteDatabase=db.getReadableDatabase();
                        String existQuery = "SELECT * FROM ROKAD_TABLE_NEWWW_nw WHERE type_id = " + (lastAddedId);
                        Cursor cursor = sqLiteDatabase.rawQuery(existQuery, null);
                        boolean doesNotExist=!cursor.moveToFirst();
                        cursor.close();
                        sqLiteDatabase.close();
                        if (doesNotExist) {
                            SQLiteDatabase dbase_ad_new_add4=db.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            // The party name is stored in the type column and the entry type in
                            // the entry column.
                            ContentValuesHelper.putEntry(avoidedConflict, values, "type_id", "type", name);
                            values.put("Amount", amount);
                            values.put("Date", date);
                            values.put("entry", entryType);
                            values.put("Shop_Name", db.shopName);
                            dbase_ad_new_add4.insert("ROKAD_TABLE_NEWWW_nw", null, values);
                            dbase_ad_new_add4.close();
                        }
                        if(i==(data.size()-1)){
                            PrefsHelper.putIntPref(settings.preferences, "lastAddedDebitId", Integer.parseInt(id));
                        }
                    }
                    if(data.size()==50){
                        restoreDebitEntries();
                    }else{
                        onStepDone();
                    }
                }else{
                    showTechnicalError(DataSyncer.this);
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                showTechnicalError(DataSyncer.this);
            }
        });
    }

    /**
     * Pages the parties collection into Party_Table through PartyDatabaseHelper, starting from
     * offset lastAddedPartyId and moving 50 further for each full page. Each party is matched on
     * Party_ID: new ones are inserted, and existing ones are replaced through updateParty.
     */
    public final void restoreParties(int lastAddedPartyId) {
        HashMap<String,String> sendingData=new HashMap<>();
        sendingData.put("cN",settings.getPartyNewCollectionName());
        sendingData.put("lAB", String.valueOf(lastAddedPartyId));
        syncApi.restoreNewPartyTypes(sendingData).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if(response.code()==200){
                    JsonArray data=response.body();

                    PartyDatabaseHelper db=new PartyDatabaseHelper(appContext);
                    for(int i = NO_INDEX; i<data.size(); i++){
                        JsonObject item=data.get(i).getAsJsonObject();
                        String id=JsonStrings.readString(item,"id");
                        // pN, dA, bA and gN are read straight from the object, so each one must be
                        // present and be a JSON primitive.
                        String partyName=item.get("pN").getAsJsonPrimitive().getAsString();

                        String date=item.get("dA").getAsJsonPrimitive().getAsString();
                        String balance=item.get("bA").getAsJsonPrimitive().getAsString();
                        String group=item.get("gN").getAsJsonPrimitive().getAsString();
                        int avoidedConflict=Integer.parseInt(id);
                        int lastAddedId=Integer.parseInt(id);
                        SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();
                        String assistantQuery = "SELECT * FROM Party_Table WHERE Party_ID = " + (lastAddedId);
                        Cursor cursor = sqLiteDatabase.rawQuery(assistantQuery, null);
                        boolean doesNotExist=!cursor.moveToFirst();
                        cursor.close();
                        sqLiteDatabase.close();
                        // Written as the upload's party reader keeps them (ItemPageCallback).
                        BalanceRecord party=new BalanceRecord(partyName,"no","",balance,date,group,"","","","","","","","","");
                        // The server id is carried into the record as partyId, the same value the
                        // existence check above used.
                        party.partyId=avoidedConflict;
                        if (doesNotExist) {
                            // insertParties takes a list, so the single party is wrapped in one.
                            db.insertParties(Collections.singletonList(party));
                        } else {
                            db.updateParty(party);
                        }
                    }
                    // A full page means more may follow, so the next offset is 50 further on.
                    if(data.size()==50){
                        restoreParties((lastAddedPartyId+50));
                    }else{
                        onStepDone();
                    }
                }else{
                    showTechnicalError(DataSyncer.this);
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                showTechnicalError(DataSyncer.this);
            }
        });
    }

    /**
     * Pages items from the collection uploadItems fills into STOCK_TABLE_NEW_UPDATED. The
     * parameter is the paging offset, starting at 0 and growing by 50. Every row is filed under
     * the database's godownName.
     */
    public final void restoreItems(int lastAddedPartyId) {
        HashMap<String,String> sendingData=new HashMap<>();
        sendingData.put("cN",settings.getStockNewCollectionName());
        sendingData.put("lAB", String.valueOf(lastAddedPartyId));
        syncApi.restoreNewStockTypes(sendingData).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if(response.code()==200){
                    JsonArray data=response.body();

                    stock.StockDatabase stockDb=new stock.StockDatabase(appContext);
                    for(int i = NO_INDEX; i<data.size(); i++){
                        JsonObject item=data.get(i).getAsJsonObject();

                        String id=JsonStrings.readString(item,"id");
                        String itemName=JsonStrings.readString(item,"iN");
                        String salesRate=JsonStrings.readString(item,"sR");
                        String purchaseRate=JsonStrings.readString(item,"pR");
                        String taxRate=JsonStrings.readString(item,"tR");
                        String quantityType=JsonStrings.readString(item,"qT");
                        String quantity=JsonStrings.readString(item,"qU");
                        String hsnCode=JsonStrings.readString(item,"bC");
                        String commonStockCount=JsonStrings.readString(item,"hU");
                        String salesDate=JsonStrings.readString(item,"sD");
                        String purchaseDate=JsonStrings.readString(item,"pD");

                        int avoidedConflict=Integer.parseInt(id);
                        // isItemMissing decides by Item_Id whether the row is inserted or updated.
                        if(stockDb.isItemMissing(Integer.parseInt(id))) {
                            SQLiteDatabase dbase_ad_new_add4 = stockDb.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            ContentValuesHelper.putEntry(avoidedConflict, values, "Item_Id", "Item_Name", itemName);
                            values.put("Sales_Rate", salesRate);
                            values.put("Purchase_Rate", purchaseRate);
                            values.put("Tax_Rate", taxRate);
                            values.put("Quantity_Type", quantityType);
                            values.put("Quantity", quantity);
                            values.put("Bar_Code", hsnCode);
                            values.put("Has_Common_Code", commonStockCount);
                            values.put("Sales_Date", salesDate);
                            values.put("Purchase_Date", purchaseDate);
                            values.put("Godown_Name", stockDb.godownName);
                            dbase_ad_new_add4.insert("STOCK_TABLE_NEW_UPDATED", null, values);
                            dbase_ad_new_add4.close();
                        }else{
                            SQLiteDatabase databasePayments = stockDb.getWritableDatabase();
                            ContentValues valuesPayments = TwoContentValues.twoPairValues("Item_Name", itemName, "Sales_Rate", salesRate);
                            valuesPayments.put("Purchase_Rate", purchaseRate);
                            valuesPayments.put("Tax_Rate", taxRate);
                            valuesPayments.put("Quantity_Type", quantityType);
                            valuesPayments.put("Quantity", quantity);
                            valuesPayments.put("Bar_Code", hsnCode);
                            valuesPayments.put("Has_Common_Code", commonStockCount);
                            valuesPayments.put("Sales_Date", salesDate);
                            valuesPayments.put("Purchase_Date", purchaseDate);
                            valuesPayments.put("Godown_Name", stockDb.godownName);
                            // The update keeps Item_Id and replaces every other restored column.
                            databasePayments.update("STOCK_TABLE_NEW_UPDATED", valuesPayments, "Item_Id=?", new String[]{String.valueOf(avoidedConflict)});
                            databasePayments.close();
                        }
                    }
                    if(data.size()==50){
                        restoreItems((lastAddedPartyId+50));
                    }else{
                        onStepDone();
                    }
                }else{
                    showTechnicalError(DataSyncer.this);
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                showTechnicalError(DataSyncer.this);
            }
        });
    }

    /**
     * Pages older stock from the stock-in collection that uploadStock fills into STOCK_TABLE_NEW,
     * with an offset that starts at 0 and grows by 50. Rows are matched on Model_Id: missing ones
     * are inserted, and existing ones get their name, quantity, daily in and out, date and godown
     * replaced.
     */
    public final void restoreStock(int lastAddedStockId) {
        HashMap<String,String> sendingData=new HashMap<>();
        sendingData.put("cN",settings.getStockInCollectionName());
        sendingData.put("lAB", String.valueOf(lastAddedStockId));
        syncApi.restoreOldStockTypes(sendingData).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if(response.code()==200){
                    JsonArray data=response.body();

                    StockDatabase db=new StockDatabase(appContext);
                    for(int i = NO_INDEX; i<data.size(); i++){
                        JsonObject item=data.get(i).getAsJsonObject();


                        String id=JsonStrings.readString(item,"id");

                        String quantity=JsonStrings.readString(item,"qU");
                        String date=JsonStrings.readString(item,"dA");
                        String name=JsonStrings.readString(item,"iN");
                        String inToday=JsonStrings.readString(item,"qI");
                        String outToday=JsonStrings.readString(item,"qO");
                        int avoidedConflict=Integer.parseInt(id);
                        int lastAddedId=Integer.parseInt(id);
                        SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();
                        String assistantQuery = "SELECT * FROM STOCK_TABLE_NEW WHERE Model_Id = " + (lastAddedId);
                        Cursor cursor = sqLiteDatabase.rawQuery(assistantQuery, null);
                        boolean doesNotExist=!cursor.moveToFirst();
                        cursor.close();
                        sqLiteDatabase.close();
                        if (doesNotExist) {
                            SQLiteDatabase sqliteDatabaseDebitsNew=db.getWritableDatabase();
                            ContentValues values = SingleContentValues.singleValue("Model_Name", name);
                            ContentValuesHelper.putEntry(avoidedConflict, values, "Model_Id", "Model_Quantity", quantity);
                            values.put("IN_today", inToday);
                            values.put("OUT_today", outToday);
                            values.put("Date", date);
                            // Restored rows are filed under the database's defaultGodown.
                            values.put("Godown_Name", db.defaultGodown);
                            sqliteDatabaseDebitsNew.insert("STOCK_TABLE_NEW", null, values);
                            sqliteDatabaseDebitsNew.close();
                        } else {
                            SQLiteDatabase databasePayments = db.getWritableDatabase();
                            ContentValues values = TwoContentValues.twoPairValues("Model_Name", name, "Model_Quantity", quantity);
                            values.put("IN_today", inToday);
                            values.put("OUT_today", outToday);
                            values.put("Date", date);
                            values.put("Godown_Name", db.defaultGodown);
                            databasePayments.update("STOCK_TABLE_NEW", values, "Model_Id=?", new String[]{String.valueOf(avoidedConflict)});
                            databasePayments.close();
                        }
                    }
                    // Same paging as the other offset restores: 50 rows means asking again at the
                    // offset plus 50.
                    if(data.size()==50){
                        restoreStock((lastAddedStockId+50));
                    }else{
                        onStepDone();
                    }
                }else{
                    showTechnicalError(DataSyncer.this);
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                showTechnicalError(DataSyncer.this);
            }
        });
    }

}
