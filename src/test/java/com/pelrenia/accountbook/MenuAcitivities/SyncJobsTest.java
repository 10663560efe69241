/*
 * Tests DataSyncer's upload and restore of the app's local tables through a SyncServer on port
 * 8001, which keeps what it receives in a JSON file in a temporary folder. Tables.seed fills the
 * databases with a known set of rows. tapAndWait clicks a button and waits for a given toast. The
 * tests then check the stored JSON, the "lastAdded" marks in the preferences and, after a wipe,
 * that restore rebuilds the rows.
 */
package com.pelrenia.accountbook.MenuAcitivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.testing.Async;
import com.pelrenia.accountbook.testing.Tables;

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
import app.credit.db.CreditDatabase;
import server.SyncServer;

/** Cloud upload and restore (DataSyncer, which is started by intent: the menu's sync item only says "Coming Soon.."). */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File store;
    private SyncServer server;

    @Before
    public void startServer() throws Exception {
        // The server writes to this file, so tests read uploads straight from disk; its
        // "collections" object holds one object per collection, each keyed by document id.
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

    /**
     * Returns the new user's uid, which prefixes every collection name checked below.
     */
    private String signIn() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ravi@shop.in", "secret1");
        shadowOf(Looper.getMainLooper()).idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private DataSyncer open() {
        return Robolectric.buildActivity(DataSyncer.class, new Intent(app, DataSyncer.class)).setup().get();
    }

    /**
     * Records the toast count before the click so an older toast with the same text cannot satisfy
     * the wait; Async.until polls until a newer toast shows the expected string.
     */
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
        Tables.seed(app);
        // The bill mark stored after the upload equals this number, 1, as asserted below.
        prefs().edit().putInt("billNumber", 1).apply();
        tapAndWait(open(), R.id.uploadData, R.string.uploadedSuccess);

        // After an upload the signed-in uid is stored as "userId", and each lastAdded mark has
        // moved to 1, the id of the single seeded row.
        assertEquals(uid, prefs().getString("userId", ""));
        assertEquals(1, prefs().getInt("lastAddedBillNumber", 0));
        assertEquals(1, prefs().getInt("lastAddedCreditNew", 0));
        assertEquals(1, prefs().getInt("lastAddedCreditId", 0));
        assertEquals(1, prefs().getInt("lastAddedDebitId", 0));
        JsonObject kept = JsonParser.parseString(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("collections");
        // Collection names are the uid plus a fixed suffix, and documents are keyed by bill number
        // or group name, with short field names such as "cN" and "gN".
        assertEquals("Ravi", kept.getAsJsonObject(uid + "billcollection").getAsJsonObject("1").get("cN").getAsString());
        assertEquals("Wholesalers", kept.getAsJsonObject(uid + "groupCollection").getAsJsonObject("Wholesalers").get("gN").getAsString());
        // Nine collections in all are stored for the user.
        assertEquals(9, kept.size());

        // a second upload first reads the parties and balances the server has, page by page
        Tables.insert(new CreditDatabase(app), "ROKAD_TABLE_CREDIT_NEW", "type_id", "2", "NAME", "Sita", "Amount", "5", "Date", Tables.DAY,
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
        Tables.seed(app);
        // A second line under the same bill number 1, so restore must bring back every line of a
        // bill, not one per number.
        Tables.insert(new BillDatabase(app), "Bill_Table", "Bill_Id", "2", "Bill_Number", "1", "Customer_Name", "Ravi",
                "Customer_Address", "Main Road", "Customer_Number", "9876543210", "Item_Name", "Dal", "Quantity", "1",
                "Item_Description", "1 kg", "Item_Sales_Rate", "4", "Item_Tax_Rate", "5", "Discount", "0",
                "Final_Amount", "84", "Date", Tables.DAY, "Other_Details", "-", "Shop_Name", "Shop 1");
        prefs().edit().putInt("billNumber", 1).apply();
        tapAndWait(open(), R.id.uploadData, R.string.uploadedSuccess);
        // Acts as a new device: the tables are wiped and the preferences are cleared, except the
        // userId that restore needs.
        Tables.wipe(app);
        prefs().edit().clear().putString("userId", uid).apply();

        tapAndWait(open(), R.id.restoreData, R.string.restoreData3);

        Tables.assertSeeded(app);
        // The restored second line, read back as its columns joined by "|".
        assertEquals("2|1|Dal", Tables.row(app, 0, "SELECT Bill_Id, Bill_Number, Item_Name FROM Bill_Table WHERE Bill_Id = 2"));
        assertEquals(1, prefs().getInt("lastAddedBillNumber", 0));
    }

    @Test
    public void withoutNetworkUserOrServerTheCodesMessagesShow() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        DataSyncer syncer = open();
        shadowOf(cm).setActiveNetworkInfo(null);
        syncer.findViewById(R.id.uploadData).performClick();
        // Offline, both buttons stop at the connect message.
        assertEquals(app.getString(R.string.connect), ShadowToast.getTextOfLatestToast());
        syncer.findViewById(R.id.restoreData).performClick();
        assertEquals(app.getString(R.string.connect), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);

        // Online but with no user signed in, upload shows the technical message and stores no
        // userId.
        syncer.findViewById(R.id.uploadData).performClick();
        assertEquals(app.getString(R.string.technical), ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("userId", null));

        // With the server stopped and a user signed in, both upload and restore report
        // technicalError.
        server.stop();
        server = null;
        signIn();
        tapAndWait(open(), R.id.uploadData, R.string.technicalError);
        DataSyncer restoring = open();
        tapAndWait(restoring, R.id.restoreData, R.string.technicalError);
        // after the error a new tap tries again instead of reporting a restore in progress
        restoring.findViewById(R.id.restoreData).performClick();
        assertNotEquals(app.getString(R.string.alreadyRestore), ShadowToast.getTextOfLatestToast());
    }
}
