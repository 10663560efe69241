package com.pelrenia.accountbook.MenuAcitivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.testing.Async;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.billing.BillDatabase;
import app.cache.GroupDatabaseHelper;
import app.credit.db.CreditDatabase;
import app.party.PartyDatabaseHelper;
import app.shop.db.EntryDatabase;
import balance.BalanceDao;
import server.SyncServer;

/** Cloud upload and restore (DataSyncer, which is started by intent: the menu's sync item only says "Coming Soon.."). */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {
    private static final String DAY = "May 1, 2024";
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File store;
    private SyncServer server;

    @Before
    public void startServer() throws Exception {
        store = new File(folder.getRoot(), "sync.json");
        server = SyncServer.start(8001, store);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.userDetailsString), 0);
    }

    private static void insert(SQLiteOpenHelper helper, String table, String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert(table, null, values);
        db.close();
    }

    /** The row's columns, joined by "|", or null. */
    private static String row(SQLiteOpenHelper helper, String sql) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);
        String found = null;
        if (c.moveToFirst()) {
            StringBuilder sb = new StringBuilder(c.getString(0));
            for (int i = 1; i < c.getColumnCount(); i++) {
                sb.append('|').append(c.getString(i));
            }
            found = sb.toString();
        }
        c.close();
        db.close();
        return found;
    }

    private String signIn() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ravi@shop.in", "secret1");
        shadowOf(Looper.getMainLooper()).idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** One row in every table the upload reads. */
    private void seed() {
        insert(new BillDatabase(app), "Bill_Table", "Bill_Id", "1", "Bill_Number", "1", "Customer_Name", "Ravi",
                "Customer_Address", "Main Road", "Customer_Number", "9876543210", "Item_Name", "Rice", "Quantity", "2",
                "Item_Description", "5 kg", "Item_Sales_Rate", "40", "Item_Tax_Rate", "5", "Discount", "0",
                "Final_Amount", "84", "Date", DAY, "Other_Details", "-", "Shop_Name", "Shop 1");
        prefs().edit().putInt("billNumber", 1).apply();
        insert(new qc.CreditDatabase(app), "Credit_Table", "type_id", "1", "NAME", "Ravi", "Amount", "84", "Date", DAY,
                "ENTRY_TYPE", "Credit", "Hint", "Bill 1", "Receipt_Number", "1", "Party_Group", "Sundry Debtors", "Shop_Name", "Shop 1");
        insert(new CreditDatabase(app), "ROKAD_TABLE_CREDIT_NEW", "type_id", "1", "NAME", "Sita", "Amount", "50", "Date", DAY,
                "ENTRY_TYPE", "Cash", "Shop_Name", "Shop 1");
        insert(new EntryDatabase(app), "ROKAD_TABLE_NEWWW_nw", "type_id", "1", "type", "Sita", "Amount", "20", "Date", DAY,
                "entry", "Bank", "Shop_Name", "Shop 1");
        insert(new app.stock.StockDatabase(app), "STOCK_TABLE_NEW", "Model_Id", "1", "Model_Name", "Rice", "Model_Quantity", "10",
                "IN_today", "12", "OUT_today", "2", "Date", DAY, "Godown_Name", "Godown 1");
        insert(new stock.StockDatabase(app), "STOCK_TABLE_NEW_UPDATED", "Item_Id", "1", "Item_Name", "Rice", "Sales_Rate", "40",
                "Purchase_Rate", "35", "Tax_Rate", "5", "Quantity_Type", "kg", "Quantity", "10", "Bar_Code", "890",
                "Has_Common_Code", "no", "Sales_Date", DAY, "Purchase_Date", DAY, "Godown_Name", "Godown 1");
        insert(new BalanceDao(app), "BALANCE_TABLE", "PARTY_ID", "1", "PARTY_NAME", "Sita", "OPENING_BALANCE", "0",
                "CLOSING_BALANCE", "30", "Date", DAY, "Shop_Name", "Shop 1");
        insert(new GroupDatabaseHelper(app), "Group_Table_database", "Group_Name", "Wholesalers", "Group_Nature", "Credit", "Shop_Name", "Shop 1");
        insert(new PartyDatabaseHelper(app), "Party_Table", "Party_ID", "1", "Party_Name", "Ravi", "Party_Balance", "84",
                "Date", DAY, "Party_Group", "Sundry Debtors", "Shop_Name", "Shop 1");
    }

    private DataSyncer open() {
        return Robolectric.buildActivity(DataSyncer.class, new Intent(app, DataSyncer.class)).setup().get();
    }

    private void tapAndWait(DataSyncer syncer, int button, final int answer) {
        final int shown = ShadowToast.shownToastCount();
        syncer.findViewById(button).performClick();
        Async.until(new Async.Condition() {
            public boolean met() {
                return ShadowToast.shownToastCount() > shown && app.getString(answer).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(app.getString(answer), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyTableIsUploadedForTheUserAndTheMarksAdvance() throws Exception {
        String uid = signIn();
        seed();
        tapAndWait(open(), R.id.uploadData, R.string.uploadedSuccess);

        assertEquals(uid, prefs().getString("userId", ""));
        assertEquals(1, prefs().getInt("lastAddedBillNumber", 0));
        assertEquals(1, prefs().getInt("lastAddedCreditNew", 0));
        assertEquals(1, prefs().getInt("lastAddedCreditId", 0));
        assertEquals(1, prefs().getInt("lastAddedDebitId", 0));
        JsonObject kept = JsonParser.parseString(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("collections");
        assertEquals("Ravi", kept.getAsJsonObject(uid + "billcollection").getAsJsonObject("1").get("cN").getAsString());
        assertEquals("Wholesalers", kept.getAsJsonObject(uid + "groupCollection").getAsJsonObject("Wholesalers").get("gN").getAsString());
        assertEquals(9, kept.size());

        // a second upload first reads the parties and balances the server has, page by page
        insert(new CreditDatabase(app), "ROKAD_TABLE_CREDIT_NEW", "type_id", "2", "NAME", "Sita", "Amount", "5", "Date", DAY,
                "ENTRY_TYPE", "Cash", "Shop_Name", "Shop 1");
        tapAndWait(open(), R.id.uploadData, R.string.uploadedSuccess);
        kept = JsonParser.parseString(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("collections");
        assertEquals(2, kept.getAsJsonObject(uid + "creditCollection").size());
        assertEquals(2, prefs().getInt("lastAddedCreditId", 0));
    }

    @Test
    public void aNewDeviceGetsEveryTableBack() {
        String uid = signIn();
        seed();
        tapAndWait(open(), R.id.uploadData, R.string.uploadedSuccess);
        for (String table : new String[]{"Bill_Table", "Credit_Table", "ROKAD_TABLE_CREDIT_NEW", "ROKAD_TABLE_NEWWW_nw",
                "STOCK_TABLE_NEW", "STOCK_TABLE_NEW_UPDATED", "BALANCE_TABLE", "Group_Table_database", "Party_Table"}) {
            deleteAll(table);
        }
        prefs().edit().clear().putString("userId", uid).apply();

        tapAndWait(open(), R.id.restoreData, R.string.restoreData3);

        assertEquals("1|Ravi|Rice|84", row(new BillDatabase(app), "SELECT Bill_Number, Customer_Name, Item_Name, Final_Amount FROM Bill_Table"));
        assertEquals("Ravi|Credit|Bill 1|1", row(new qc.CreditDatabase(app), "SELECT NAME, ENTRY_TYPE, Hint, Receipt_Number FROM Credit_Table"));
        assertEquals("Sita|Cash|50", row(new CreditDatabase(app), "SELECT NAME, ENTRY_TYPE, Amount FROM ROKAD_TABLE_CREDIT_NEW"));
        assertEquals("Sita|Bank|20", row(new EntryDatabase(app), "SELECT type, entry, Amount FROM ROKAD_TABLE_NEWWW_nw"));
        assertEquals("Rice|10|12|2", row(new app.stock.StockDatabase(app), "SELECT Model_Name, Model_Quantity, IN_today, OUT_today FROM STOCK_TABLE_NEW"));
        assertEquals("Rice|40|35|890", row(new stock.StockDatabase(app), "SELECT Item_Name, Sales_Rate, Purchase_Rate, Bar_Code FROM STOCK_TABLE_NEW_UPDATED"));
        assertEquals("Sita|30", row(new BalanceDao(app), "SELECT PARTY_NAME, CLOSING_BALANCE FROM BALANCE_TABLE"));
        assertEquals("Wholesalers|Credit", row(new GroupDatabaseHelper(app), "SELECT Group_Name, Group_Nature FROM Group_Table_database"));
        assertEquals("1|Ravi|84|Sundry Debtors", row(new PartyDatabaseHelper(app), "SELECT Party_ID, Party_Name, Party_Balance, Party_Group FROM Party_Table"));
        assertEquals(1, prefs().getInt("lastAddedBillNumber", 0));
    }

    private void deleteAll(String table) {
        for (SQLiteOpenHelper helper : new SQLiteOpenHelper[]{new BillDatabase(app), new qc.CreditDatabase(app), new CreditDatabase(app),
                new EntryDatabase(app), new app.stock.StockDatabase(app), new stock.StockDatabase(app), new BalanceDao(app),
                new GroupDatabaseHelper(app), new PartyDatabaseHelper(app)}) {
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[]{table});
            if (c.moveToFirst()) {
                db.delete(table, null, null);
            }
            c.close();
            db.close();
        }
    }

    @Test
    public void withoutNetworkUserOrServerTheCodesMessagesShow() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        DataSyncer syncer = open();
        shadowOf(cm).setActiveNetworkInfo(null);
        syncer.findViewById(R.id.uploadData).performClick();
        assertEquals(app.getString(R.string.connect), ShadowToast.getTextOfLatestToast());
        syncer.findViewById(R.id.restoreData).performClick();
        assertEquals(app.getString(R.string.connect), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);

        syncer.findViewById(R.id.uploadData).performClick();
        assertEquals(app.getString(R.string.technical), ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("userId", null));

        server.stop();
        server = null;
        signIn();
        tapAndWait(open(), R.id.uploadData, R.string.technicalError);
        DataSyncer restoring = open();
        tapAndWait(restoring, R.id.restoreData, R.string.technicalError);
        restoring.findViewById(R.id.restoreData).performClick();
        assertEquals(app.getString(R.string.alreadyRestore), ShadowToast.getTextOfLatestToast());
    }
}
