package com.pelrenia.accountbook.StocksSection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrenia.accountbook.PdfDesigns.pdfDownloaded;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.testing.ShadowPdfDocument;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.party.BalanceRecord;
import app.party.PartyDatabaseHelper;
import app.stock.StockItem;

/**
 * The sales bill and purchase entry (SalesActivities), driven through its views as the user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class SalesJobsTest {

    private Application app;
    private SharedPreferences prefs;
    private String today;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getString(R.string.userDetailsString), 0);
        prefs.edit().putString("companyName", "Ram Traders").apply();
        today = DateFormat.getDateInstance(DateFormat.LONG).format(Calendar.getInstance().getTime());
        List<BalanceRecord> parties = new ArrayList<>();
        parties.add(party(1, "Cash In Hand", "Cash In Hand"));
        new PartyDatabaseHelper(app).insertParties(parties);
    }

    @Test
    public void cashSaleSavesTheBillAndOpensTheInvoice() throws Exception {
        catalogue("Pen", "50", "18", "10", "no", "no");
        dayStock("Pen", "10", today);
        SalesActivities sales = start(false);

        addLine(sales, "Pen", "2");
        ((TextView) sales.findViewById(R.id.autoCompleteTextView)).setText("Asha");
        tap(sales, "Save");
        Dialog payment = ShadowDialog.getLatestDialog();
        payment.findViewById(R.id.button37).performClick();
        idle();
        Dialog remember = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.wantToADd), ((TextView) remember.findViewById(R.id.textView12)).getText().toString());
        remember.findViewById(R.id.button2).performClick();
        idle();

        Intent viewer = shadowOf(sales).getNextStartedActivity();
        assertNotNull(viewer);
        assertEquals(pdfDownloaded.class.getName(), viewer.getComponent().getClassName());
        assertEquals("BillNumber1.pdf", viewer.getStringExtra("fileName"));
        String pdf = readPdf("BillNumber1.pdf");
        assertTrue(pdf, pdf.contains("Asha\n"));
    }

    // ---- helpers ----

    private static BalanceRecord party(int id, String name, String group) {
        BalanceRecord r = new BalanceRecord();
        r.partyId = id;
        r.partyName = name;
        r.group = group;
        r.balance = "0";
        r.taxId = "no";
        r.date = DateFormat.getDateInstance(DateFormat.LONG).format(Calendar.getInstance().getTime());
        return r;
    }

    private void catalogue(String name, String rate, String tax, String qty, String code, String unitCode) {
        StockItem row = new StockItem(name, qty, rate, tax, rate, "pcs", code, unitCode, "no", today);
        new stock.StockDatabase(app).insertItem(row);
    }

    private void dayStock(String name, String qty, String date) {
        List<StockItem> rows = new ArrayList<>();
        rows.add(new StockItem(name, qty, "0", "0", date));
        new app.stock.StockDatabase(app).insertAll(rows);
    }

    private SalesActivities start(boolean purchase) throws InterruptedException {
        Intent intent = new Intent(app, SalesActivities.class).putExtra("purchase", purchase);
        SalesActivities sales = Robolectric.buildActivity(SalesActivities.class, intent).setup().get();
        for (int i = 0; i < 100 && sales.loadingDialog.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(sales.loadingDialog.isShowing());
        return sales;
    }

    private void addLine(SalesActivities sales, String item, String qty) {
        tap(sales, "Add item");
        ((TextView) sales.findViewById(R.id.itemNameItemBill)).setText(item);
        ((TextView) sales.findViewById(R.id.quantityEntryBill)).setText(qty);
        tap(sales, "Add");
    }

    private static void tap(SalesActivities sales, String text) {
        View v = byText(sales.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, v);
        v.performClick();
        idle();
    }

    private static View byText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private String readPdf(String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/Bill/Rough/" + name);
        assertTrue(f.getPath(), f.exists());
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
