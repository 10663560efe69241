/*
 * Drives the sales and purchase screen, SalesActivities, from start to finish under Robolectric.
 * Buttons are clicked by their visible text and dialog views by id. Each test then checks totals,
 * toasts, started activities, SQLite rows and the written PDF invoice. Catalogue and day stock are
 * seeded through the two stock databases before the screen starts, and start waits for its loading
 * dialog to close. The main looper is flushed after every click, so posted work and new dialogs
 * exist before the next assertion. Preferences written in setUp or in a test, such as billNumber
 * or billLastDate, must be in place before start is called.
 */
package com.pelrenia.accountbook.StocksSection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.PdfDesigns.pdfDownloaded;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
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
    /**
     * Current day in long date format. The tests expect the same string back in billDate,
     * Sales_Date and billLastDate, so plain string equality works.
     */
    private String today;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The user-details preferences file, named by a string resource. Tests write flags such as
        // customerMob or billNumber here before starting the screen.
        prefs = app.getSharedPreferences(app.getString(R.string.userDetailsString), 0);
        // The invoice is expected to show this name in upper case, as RAM TRADERS.
        prefs.edit().putString("companyName", "Ram Traders").apply();
        today = DateFormat.getDateInstance(DateFormat.LONG).format(Calendar.getInstance().getTime());
        List<BalanceRecord> parties = new ArrayList<>();
        // Party 1, Cash In Hand, is the account that the cash sale and the purchase tests expect a
        // cash payment to be booked against.
        parties.add(party(1, "Cash In Hand", "Cash In Hand"));
        new PartyDatabaseHelper(app).insertParties(parties);
    }

    /** Lines by name, running totals, the list of lines and removing one. */
    @Test
    public void billLinesAddUpAndALineCanBeRemoved() throws Exception {
        // Pen sells at 50 with 18% tax and Book at 100 with 5%. dayStock gives each a matching
        // day-stock row for today.
        catalogue("Pen", "50", "18", "2", "no", "no");
        catalogue("Book", "100", "5", "1", "no", "no");
        dayStock("Pen", "2", today);
        dayStock("Book", "1", today);
        SalesActivities sales = start(false);

        tap(sales, "Add item");
        ((TextView) sales.findViewById(R.id.itemNameItemBill)).setText("Pen");
        // Typing a known name fills the rate and tax labels before any quantity is entered.
        assertEquals("Sales Rate 50", text(sales, R.id.saleRateScanBill));
        assertEquals("Tax Rate 18%", text(sales, R.id.taxRateScanBill));
        // byText returns the first shown match in view order. Here the test expects that match to
        // be the adder's Cancel: the adder hides and no line is added.
        tap(sales, "Cancel");
        assertEquals(View.GONE, sales.findViewById(R.id.itemAdderConstraintBill).getVisibility());
        assertEquals(0, sales.addedItems.size());

        addLine(sales, "Pen", "2");
        // 2 × 50 = 100; 18% of 100 = 18; 100 + 18 = 118.
        assertTotals(sales, "100", "18", "118");
        ((TextView) sales.findViewById(R.id.taxEditTextBill)).setText("3");
        addLine(sales, "Book", "1");
        // Book adds 100 and 5 tax, giving 200 and 23. The total of 220 is 223 less the 3 typed
        // into taxEditTextBill, so that field is expected to come off the final total.
        assertTotals(sales, "200", "23", "220");

        tap(sales, "View added items");
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView lines = list.findViewById(R.id.addedItemRecycleView);
        // A RecyclerView creates no child views until it is measured and laid out; without this,
        // getChildAt would return null.
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 1000);
        assertEquals(2, lines.getAdapter().getItemCount());
        // Child 0 is the Pen line. Its delete asks for confirmation, and button17 confirms it.
        lines.getChildAt(0).findViewById(R.id.addedItemDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button17).performClick();
        idle();
        assertEquals(1, sales.addedItems.size());
        assertEquals("Book", sales.addedItems.get(0).modelName);
        // With Pen gone: 100 + 5 = 105, less the 3 still in the field, gives 102.
        assertTotals(sales, "100", "5", "102");
    }

    /** Serial codes typed or scanned into the field their icon names, then sold by code. */
    @Test
    public void serialCodesAreScannedIntoTheirFields() throws Exception {
        // The camera permission is granted up front, because the scan steps below expect the
        // scanner to be started straight away.
        prefs.edit().putBoolean("commonBar", false).putBoolean("manual", false).apply();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Phone gets three catalogue rows, one per unit code from IM1 to IM3 with unit code "yes",
        // backed by 3 units of day stock.
        catalogue("Phone", "1000", "12", "1", "IM1", "yes");
        catalogue("Phone", "1000", "12", "1", "IM2", "yes");
        catalogue("Phone", "1000", "12", "1", "IM3", "yes");
        dayStock("Phone", "3", today);
        SalesActivities sales = start(false);

        addLine(sales, "Phone", "2");
        // A coded item refuses the line until its codes are given. The error is placed on the
        // quantity field.
        assertEquals(app.getString(R.string.addCode), ((TextView) sales.findViewById(R.id.quantityEntryBill)).getError().toString());
        assertEquals(0, sales.addedItems.size());

        sales.findViewById(R.id.button14).performClick();
        Dialog codes = ShadowDialog.getLatestDialog();
        // The code dialog shows one field per unit asked for: quantity 2 shows fi1 and fi2 but
        // hides fi3.
        assertEquals(View.VISIBLE, codes.findViewById(R.id.fi2).getVisibility());
        assertEquals(View.GONE, codes.findViewById(R.id.fi3).getVisibility());
        // The icon beside a field picks where the scanned code lands, so imc2 fills fi2.
        codes.findViewById(R.id.imc2).performClick();
        scan(sales, "IM3");
        assertEquals("IM3", ((TextView) codes.findViewById(R.id.fi2)).getText().toString());
        codes.findViewById(R.id.imc1).performClick();
        scan(sales, "IM9");
        // IM9 matches no catalogue code, so fi1 gets an out-of-stock error instead of the code.
        assertEquals(app.getString(R.string.outOfStock), ((TextView) codes.findViewById(R.id.fi1)).getError().toString());
        ((TextView) codes.findViewById(R.id.fi1)).setText("IM1");
        tapIn(codes, "Add codes");
        assertEquals(app.getString(R.string.codesAdded), ShadowToast.getTextOfLatestToast());
        assertFalse(codes.isShowing());

        tap(sales, "Add");
        assertEquals(2, sales.addedItems.size());
        // Each line holds its unit's code in the tax field. sorted compares the two codes without
        // depending on line order.
        assertEquals("IM1,IM3", sorted(sales.addedItems.get(0).tax, sales.addedItems.get(1).tax));
        // 2 × 1000 = 2000; 12% tax is 240; the total is 2240.
        assertTotals(sales, "2000", "240", "2240");
    }

    /** The bill date is picked; a sale may not predate the last bill. */
    @Test
    public void aSaleMayNotPredateTheLastBill() throws Exception {
        // The last bill is dated three days back, in the same long format as today.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_MONTH, -3);
        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG);
        prefs.edit().putString("billLastDate", format.format(last.getTime())).apply();
        SalesActivities sales = start(false);

        Calendar before = (Calendar) last.clone();
        before.add(Calendar.DAY_OF_MONTH, -1);
        // A day before the last bill is refused with a toast, and the bill keeps today's date.
        pickDate(sales, before);
        assertEquals(app.getString(R.string.selectDate), ShadowToast.getTextOfLatestToast());
        assertEquals(today, sales.billDate);

        Calendar after = (Calendar) last.clone();
        after.add(Calendar.DAY_OF_MONTH, 1);
        // A day after the last bill is accepted into billDate and shown in billDateText.
        pickDate(sales, after);
        assertEquals(format.format(after.getTime()), sales.billDate);
        assertEquals(sales.billDate, text(sales, R.id.billDateText));
    }

    /** A new customer paying on credit is remembered, and the next bill fills in the details. */
    @Test
    public void aRememberedCustomerIsFilledInOnTheNextBill() throws Exception {
        // Both the mobile and the address fields are switched on. The mobileOnly check below shows
        // that ed1 is the address field and ed2 the mobile field.
        prefs.edit().putBoolean("customerMob", true).putBoolean("customerAddress", true).apply();
        catalogue("Pen", "50", "18", "10", "no", "no");
        dayStock("Pen", "10", today);
        SalesActivities sales = start(false);
        addLine(sales, "Pen", "1");
        ((TextView) sales.findViewById(R.id.autoCompleteTextView)).setText("Asha");
        ((TextView) sales.findViewById(R.id.ed1)).setText("MG Road");
        ((TextView) sales.findViewById(R.id.ed2)).setText("98450");
        tap(sales, "Save");
        // button39 in the payment dialog is the credit choice, which debits the customer's own
        // account.
        ShadowDialog.getLatestDialog().findViewById(R.id.button39).performClick();
        idle();
        Dialog remember = ShadowDialog.getLatestDialog();
        // button17 accepts the offer to remember the new customer.
        remember.findViewById(R.id.button17).performClick();
        idle();
        assertFalse(remember.isShowing());
        assertEquals(pdfDownloaded.class.getName(), shadowOf(sales).getNextStartedActivity().getComponent().getClassName());
        // 1 × 50 plus 18% gives 59, debited to Asha.
        assertEquals("Asha|59|Debit", row("Credit_Database", "SELECT NAME, Amount, ENTRY_TYPE FROM Credit_Table"));
        // After one remembered customer, the names list holds just that name.
        assertEquals("Asha", prefs.getString("customerNameList", ""));

        SalesActivities next = start(false);
        ((TextView) next.findViewById(R.id.autoCompleteTextView)).setText("Asha");
        // Typing a remembered name fills address and mobile. An unknown name such as Ravi clears
        // them again.
        assertEquals("MG Road", text(next, R.id.ed1));
        assertEquals("98450", text(next, R.id.ed2));
        ((TextView) next.findViewById(R.id.autoCompleteTextView)).setText("Ravi");
        assertEquals("", text(next, R.id.ed1));

        // With customerAddress off, a freshly started screen hides ed1 and keeps ed2.
        prefs.edit().putBoolean("customerMob", true).putBoolean("customerAddress", false).apply();
        SalesActivities mobileOnly = start(false);
        assertEquals(View.GONE, mobileOnly.findViewById(R.id.ed1).getVisibility());
        assertEquals(View.VISIBLE, mobileOnly.findViewById(R.id.ed2).getVisibility());
    }

    /** Paid from a bank: the bank is debited and the day's stock and catalogue change. */
    @Test
    public void bankPaymentBooksTheBankAndTakesTheStock() throws Exception {
        // Adding a Bank Account party gives the bank choice something to list.
        List<BalanceRecord> banks = new ArrayList<>();
        banks.add(party(2, "SBI", "Bank Account"));
        new PartyDatabaseHelper(app).insertParties(banks);
        catalogue("Pen", "50", "18", "10", "no", "no");
        dayStock("Pen", "10", today);
        SalesActivities sales = start(false);
        addLine(sales, "Pen", "2");
        ((TextView) sales.findViewById(R.id.autoCompleteTextView)).setText("Asha");
        tap(sales, "Save");
        Dialog payment = ShadowDialog.getLatestDialog();
        // button38 is the bank choice; its spinner lists the bank parties.
        payment.findViewById(R.id.button38).performClick();
        idle();
        Spinner banksShown = payment.findViewById(R.id.bankSelectorSpinnerPurchase);
        assertEquals("SBI", banksShown.getSelectedItem());
        // cancelAddding2 goes on with the selected bank. button2 then declines remembering Asha.
        payment.findViewById(R.id.cancelAddding2).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        idle();

        // SBI is debited 118, which is 2 × 50 plus 18%. Hint holds the bill number, which is 1
        // when billNumber was never set.
        assertEquals("SBI|118|Debit|1", row("Credit_Database", "SELECT NAME, Amount, ENTRY_TYPE, Hint FROM Credit_Table"));
        assertEquals("118", row("PartyInformations", "SELECT Party_Balance FROM Party_Table WHERE Party_Name = 'SBI'"));
        // The day row drops from 10 to 8, and OUT_today records the 2 sold.
        assertEquals("8|2", row("STOCK_NEW", "SELECT Model_Quantity, OUT_today FROM STOCK_TABLE_NEW"));
        // rows joins every row. The catalogue row of 10 is expected to become a row of 2 sold
        // today and a row of 8 still marked no.
        assertEquals("2|" + today + "|8|no", rows("SELECT Quantity, Sales_Date FROM STOCK_TABLE_NEW_UPDATED ORDER BY Item_Id"));
        assertEquals("1|Asha|Pen|2|50|18", row("BillInformation", "SELECT Bill_Number, Customer_Name, Item_Name, Quantity, Item_Sales_Rate, Item_Tax_Rate FROM Bill_Table"));
    }

    /** The cash sale is saved, the bill number moves on and the invoice is written and shown. */
    @Test
    public void cashSaleSavesTheBillAndOpensTheInvoice() throws Exception {
        // billNumber holds the last bill used; the screen is expected to show the next one, 12,
        // and save with it.
        prefs.edit().putInt("billNumber", 11).apply();
        catalogue("Pen", "50", "18", "10", "no", "no");
        catalogue("Book", "100", "5", "4", "no", "no");
        dayStock("Pen", "10", today);
        dayStock("Book", "4", today);
        SalesActivities sales = start(false);
        assertEquals("Bill No. 12", text(sales, R.id.billnumberTextBill));

        addLine(sales, "Pen", "2");
        addLine(sales, "Book", "3");
        ((TextView) sales.findViewById(R.id.taxEditTextBill)).setText("");
        ((TextView) sales.findViewById(R.id.autoCompleteTextView)).setText("Asha");
        tap(sales, "Save");
        // button37 is the cash choice, booked to Cash In Hand.
        ShadowDialog.getLatestDialog().findViewById(R.id.button37).performClick();
        idle();
        Dialog remember = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.wantToADd), ((TextView) remember.findViewById(R.id.textView12)).getText().toString());
        // button2 declines remembering Asha. The sale is still saved and the invoice opens.
        remember.findViewById(R.id.button2).performClick();
        idle();

        assertEquals(12, prefs.getInt("billNumber", 0));
        assertEquals(today, prefs.getString("billLastDate", ""));
        // Pen gives 2 × 50 = 100 with 18 tax, and Book gives 3 × 100 = 300 with 15 tax. That makes
        // 400 + 33 = 433, and the emptied taxEditTextBill takes nothing off.
        assertEquals("Cash In Hand|433|Debit|12", row("Credit_Database", "SELECT NAME, Amount, ENTRY_TYPE, Hint FROM Credit_Table"));
        Intent viewer = shadowOf(sales).getNextStartedActivity();
        assertEquals(pdfDownloaded.class.getName(), viewer.getComponent().getClassName());
        assertEquals("BillNumber12.pdf", viewer.getStringExtra("fileName"));
        assertEquals("Bill", viewer.getStringExtra("whichOneIsCalling"));
        assertEquals("Rough", viewer.getStringExtra("whichOneIsCalling2"));
        // The assertions below search the saved invoice as newline-separated text cells.
        String pdf = readPdf("BillNumber12.pdf");
        assertTrue(pdf, pdf.contains("RAM TRADERS\n"));
        assertTrue(pdf, pdf.contains("Asha\n"));
        // Each item row reads: name, quantity, tax percent, rate, amount.
        assertTrue(pdf, pdf.contains("Pen\n2\n18.0 %\n50\n100.0\n"));
        assertTrue(pdf, pdf.contains("Book\n3\n5.0 %\n100\n300.0\n"));
        // 5.0 matches the 2 + 3 units. It is followed by the amount of 400, then 0.0, the tax of
        // 33 and the total of 433.
        assertTrue(pdf, pdf.contains("5.0\n₹400.0\n₹0.0\n₹33.0\n₹433.0\n"));
        assertTrue(pdf, pdf.contains("Rupees Four Hundred Thirty Three Only\n"));
    }

    /**
     * Ten one-unit lines at 10 with no tax push the invoice onto a second page. The summary, 10
     * units and ₹100.0, must appear after the page 2 marker.
     */
    @Test
    public void theLastPageOfALongInvoiceShowsTheWholeBill() throws Exception {
        prefs.edit().putInt("billNumber", 20).apply();
        for (int i = 1; i <= 10; i++) {
            catalogue("Item" + i, "10", "0", "5", "no", "no");
            dayStock("Item" + i, "5", today);
        }
        SalesActivities sales = start(false);
        for (int i = 1; i <= 10; i++) {
            addLine(sales, "Item" + i, "1");
        }
        ((TextView) sales.findViewById(R.id.taxEditTextBill)).setText("");
        ((TextView) sales.findViewById(R.id.autoCompleteTextView)).setText("Asha");
        tap(sales, "Save");
        ShadowDialog.getLatestDialog().findViewById(R.id.button37).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        idle();
        String pdf = readPdf("BillNumber21.pdf");
        // indexOf returns -1 when there is no second page, and substring then throws, so a
        // one-page invoice fails here.
        String lastPage = pdf.substring(pdf.indexOf("% page 2"));
        assertTrue(lastPage, lastPage.contains("10.0\n₹100.0\n₹0.0\n₹0.0\n₹100.0\n"));
    }

    /** Leaving the bill asks first. */
    @Test
    public void leavingTheBillAsksFirst() throws Exception {
        SalesActivities sales = start(false);
        // With no item adder open, Cancel is the bill's own button, and it asks the
        // areYouSureSales question.
        tap(sales, "Cancel");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.areYouSureSales), ((TextView) ask.findViewById(R.id.textView12)).getText().toString());
        // button2 answers no, so the screen stays open.
        ask.findViewById(R.id.button2).performClick();
        assertFalse(sales.isFinishing());
        // The back press raises the same question. button17 confirms it, and the screen finishes.
        sales.getOnBackPressedDispatcher().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button17).performClick();
        idle();
        assertTrue(sales.isFinishing());
    }

    /** A purchase adds the bought units to the catalogue and the day's stock, then goes home. */
    @Test
    public void purchaseAddsStockAndGoesHome() throws Exception {
        catalogue("Pen", "50", "18", "10", "no", "no");
        dayStock("Pen", "10", today);
        // start(true) opens purchase mode, which hides the address field ed1.
        SalesActivities purchase = start(true);
        assertEquals(View.GONE, purchase.findViewById(R.id.ed1).getVisibility());
        tap(purchase, "Add item");
        ((TextView) purchase.findViewById(R.id.itemNameItemBill)).setText("Pen");
        // The purchase rate is the 40 that catalogue passes for every item, not the sales rate of
        // 50.
        assertEquals("Purchase Rate 40", text(purchase, R.id.saleRateScanBill));
        ((TextView) purchase.findViewById(R.id.quantityEntryBill)).setText("5");
        tap(purchase, "Add");
        // 5 × 40 = 200; 18% of that is 36; the total is 236.
        assertTotals(purchase, "200", "36", "236");
        ((TextView) purchase.findViewById(R.id.autoCompleteTextView)).setText("Ravi Supplies");
        tap(purchase, "Update");
        ShadowDialog.getLatestDialog().findViewById(R.id.button37).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button17).performClick();
        idle();

        // A cash purchase credits Cash In Hand, so its balance moves from 0 to -236.
        assertEquals("Cash In Hand|236|Credit", row("Credit_Database", "SELECT NAME, Amount, ENTRY_TYPE FROM Credit_Table"));
        assertEquals("-236", row("PartyInformations", "SELECT Party_Balance FROM Party_Table WHERE Party_Name = 'Cash In Hand'"));
        // The day row rises from 10 to 15, and IN_today records the 5 bought.
        assertEquals("15|5", row("STOCK_NEW", "SELECT Model_Quantity, IN_today FROM STOCK_TABLE_NEW"));
        // The catalogue keeps its row of 10 and gains a row of 5. Both are unsold.
        assertEquals("10|no|5|no", rows("SELECT Quantity, Sales_Date FROM STOCK_TABLE_NEW_UPDATED ORDER BY Item_Id"));
        // No bill row is written for a purchase.
        assertEquals(0, count("BillInformation", "SELECT * FROM Bill_Table"));
        assertEquals(app.getString(R.string.added2), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(purchase).getNextStartedActivity().getComponent().getClassName());
        assertTrue(purchase.isFinishing());
    }

    /** Refusals: quantity over stock, no customer, no bank account, and no lines left to save. */
    @Test
    public void refusalsKeepTheBillOpenWithTheirMessage() throws Exception {
        catalogue("Pen", "50", "18", "10", "no", "no");
        dayStock("Pen", "10", today);
        SalesActivities sales = start(false);

        // 12 is more than the 10 in stock, so it is refused. Then 10, equal to the stock, is
        // accepted.
        addLine(sales, "Pen", "12");
        assertEquals(app.getString(R.string.outOfStock), ((TextView) sales.findViewById(R.id.quantityEntryBill)).getError().toString());
        assertEquals(0, sales.addedItems.size());
        ((TextView) sales.findViewById(R.id.quantityEntryBill)).setText("10");
        tap(sales, "Add");
        assertEquals(1, sales.addedItems.size());

        // Saving with no customer name flags the field and books nothing. count returns 0 even if
        // the credit database was never created.
        tap(sales, "Save");
        assertEquals(app.getString(R.string.required), ((TextView) sales.findViewById(R.id.autoCompleteTextView)).getError().toString());
        assertEquals(0, count("Credit_Database", "SELECT * FROM Credit_Table"));

        ((TextView) sales.findViewById(R.id.autoCompleteTextView)).setText("Asha");
        tap(sales, "Save");
        Dialog payment = ShadowDialog.getLatestDialog();
        // Only Cash In Hand is seeded, so the bank choice finds no bank and shows the noBank
        // toast.
        payment.findViewById(R.id.button38).performClick();
        idle();
        assertEquals(app.getString(R.string.noBank), ShadowToast.getTextOfLatestToast());

        tap(sales, "View added items");
        RecyclerView lines = ShadowDialog.getLatestDialog().findViewById(R.id.addedItemRecycleView);
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 1000);
        // Deleting the only line leaves the bill empty.
        lines.getChildAt(0).findViewById(R.id.addedItemDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button17).performClick();
        idle();
        tap(sales, "Save");
        ShadowDialog.getLatestDialog().findViewById(R.id.button37).performClick();
        idle();
        // The empty bill is refused after the cash choice. Nothing is booked, no bill row is
        // written and no invoice opens.
        assertEquals(app.getString(R.string.addItems), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("Credit_Database", "SELECT * FROM Credit_Table"));
        assertEquals(0, count("BillInformation", "SELECT * FROM Bill_Table"));
        assertNull(shadowOf(sales).getNextStartedActivity());
    }

    /** Removing a purchase line recomputes the totals at the purchase rate. */
    @Test
    public void removingAPurchaseLineKeepsThePurchaseRate() throws Exception {
        catalogue("Pen", "50", "18", "10", "no", "no");
        catalogue("Book", "100", "5", "4", "no", "no");
        dayStock("Pen", "10", today);
        dayStock("Book", "4", today);
        SalesActivities purchase = start(true);
        addLine(purchase, "Pen", "5");
        addLine(purchase, "Book", "1");
        // Pen gives 5 × 40 = 200 with 36 tax, and Book gives 1 × 40 = 40 with 2 tax at 5%. The
        // totals are 240, 38 and 278.
        assertTotals(purchase, "240", "38", "278");
        RecyclerView lines = addedLines(purchase);
        // Child 1 is the Book line. After it is removed, the totals are expected to be priced at
        // 40 per Pen, not the sales rate of 50.
        lines.getChildAt(1).findViewById(R.id.addedItemDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button17).performClick();
        idle();
        assertTotals(purchase, "200", "36", "236");
    }

    /** An item with day stock only sells just the quantity asked, counted once. */
    @Test
    public void sellingDayStockOnlyTakesTheQuantityOnce() throws Exception {
        // Chalk has a day-stock row but no catalogue row.
        catalogue("Pen", "50", "18", "2", "no", "no");
        dayStock("Pen", "2", today);
        dayStock("Chalk", "10", today);
        SalesActivities sales = start(false);
        addLine(sales, "Pen", "2");
        addLine(sales, "Chalk", "3");
        assertEquals(2, sales.addedItems.size());
        ((TextView) sales.findViewById(R.id.autoCompleteTextView)).setText("Asha");
        tap(sales, "Save");
        ShadowDialog.getLatestDialog().findViewById(R.id.button37).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        idle();
        // Chalk's day row drops from 10 to 7, taking the 3 asked only once. The bill row records
        // 3.
        assertEquals("7|3", row("STOCK_NEW", "SELECT Model_Quantity, OUT_today FROM STOCK_TABLE_NEW WHERE Model_Name = 'Chalk'"));
        assertEquals("3", row("BillInformation", "SELECT Quantity FROM Bill_Table WHERE Item_Name = 'Chalk'"));
    }

    // ---- helpers ----

    private static BalanceRecord party(int id, String name, String group) {
        // Every seeded party starts at balance 0, so later balances equal the amounts booked, such
        // as 118 or -236.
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
        // Every item gets purchase rate 40 and unit pcs; code and unitCode choose plain or
        // per-unit coded items.
        StockItem row = new StockItem(name, qty, rate, tax, "40", "pcs", code, unitCode, "no", today);
        // stock.StockDatabase holds the catalogue table STOCK_TABLE_NEW_UPDATED.
        // app.stock.StockDatabase, used by dayStock, holds the day rows that are read back from
        // STOCK_NEW.
        new stock.StockDatabase(app).insertItem(row);
    }

    private void dayStock(String name, String qty, String date) {
        List<StockItem> rows = new ArrayList<>();
        // A day-stock row with zero rate and tax, dated by the caller.
        rows.add(new StockItem(name, qty, "0", "0", date));
        new app.stock.StockDatabase(app).insertAll(rows);
    }

    private SalesActivities start(boolean purchase) throws InterruptedException {
        Intent intent = new Intent(app, SalesActivities.class).putExtra("purchase", purchase);
        // setup() takes the activity through create, start and resume.
        SalesActivities sales = Robolectric.buildActivity(SalesActivities.class, intent).setup().get();
        // Polls up to 100 times, 20 ms apart (about 2 s), idling the main looper each time so a
        // finished load can dismiss the loading dialog.
        for (int i = 0; i < 100 && sales.loadingDialog.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Fails the test if loading did not finish in that time.
        assertFalse(sales.loadingDialog.isShowing());
        return sales;
    }

    /**
     * A refused line stays out of addedItems, and its error sits on the field that caused it.
     */
    private void addLine(SalesActivities sales, String item, String qty) {
        tap(sales, "Add item");
        ((TextView) sales.findViewById(R.id.itemNameItemBill)).setText(item);
        ((TextView) sales.findViewById(R.id.quantityEntryBill)).setText(qty);
        tap(sales, "Add");
    }

    private static void tap(SalesActivities sales, String text) {
        // Searches the whole window for a shown view with exactly this text. Idling afterwards
        // lets click handlers finish and lets any new dialog appear.
        View v = byText(sales.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, v);
        v.performClick();
        idle();
    }

    private static View byText(View v, String text) {
        // Depth-first search. isShown skips views inside hidden panels, so a label repeated in a
        // hidden adder is not matched.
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
        // Invoices are expected under external storage, in a folder named by the app_name string
        // followed by Bill/Rough. The file must exist before it is read as UTF-8 text.
        File f = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/Bill/Rough/" + name);
        assertTrue(f.getPath(), f.exists());
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static void pickDate(SalesActivities sales, Calendar day) {
        tap(sales, "Change date");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate sets the picker, and the positive button fires its date-set listener as a
        // user's OK would.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void scan(SalesActivities sales, String code) {
        // The bill is expected to start Scanner_Item for a result. Robolectric does not run
        // started activities, so the test builds the scanner from that request itself.
        Intent request = shadowOf(sales).getNextStartedActivityForResult().intent;
        assertEquals(Scanner_Item.class.getName(), request.getComponent().getClassName());
        Scanner_Item scanner = Robolectric.buildActivity(Scanner_Item.class, request).setup().get();
        ((TextView) scanner.findViewById(R.id.scannedCode)).setText(code);
        scanner.findViewById(R.id.scannedCodeDone).performClick();
        assertTrue(scanner.isFinishing());
        // Hands the scanner's result code and intent back to the bill, as onActivityResult would
        // receive them.
        shadowOf(sales).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
    }

    private static void assertTotals(SalesActivities sales, String amount, String tax, String total) {
        // Compared as one joined string, so a failure shows all three totals together.
        assertEquals(amount + "|" + tax + "|" + total, text(sales, R.id.totalAmountTextBill) + "|"
                + text(sales, R.id.totalTaxTextviewBill) + "|" + text(sales, R.id.totalFinalTextViewBill));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tapIn(Dialog d, String text) {
        View v = byText(d.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, v);
        v.performClick();
        idle();
    }

    /** The first row of the query, its columns joined by "|". */
    private String row(String database, String sql) {
        // Opened read-only by path, so the check neither creates nor changes the database.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(database).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery(sql, null);
        StringBuilder out = new StringBuilder();
        // A query with no rows gives an empty string.
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getColumnCount(); i++) out.append(i > 0 ? "|" : "").append(c.getString(i));
        }
        c.close();
        db.close();
        return out.toString();
    }

    /** Every row of the catalogue query, all joined by "|". */
    private String rows(String sql) {
        // Columns of every row run together, so two rows of two columns read as four fields.
        SQLiteDatabase db = new stock.StockDatabase(app).getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);
        StringBuilder out = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) out.append(out.length() > 0 ? "|" : "").append(c.getString(i));
        }
        c.close();
        return out.toString();
    }

    private static String sorted(String a, String b) {
        // Orders two codes so a check does not depend on line order.
        return a.compareTo(b) < 0 ? a + "," + b : b + "," + a;
    }

    private int count(String database, String sql) {
        // A database the screen never created counts as 0 rows instead of failing to open.
        if (!app.getDatabasePath(database).exists()) return 0;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(database).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery(sql, null);
        int n = c.getCount();
        c.close();
        db.close();
        return n;
    }

    /**
     * Opens the added-items dialog and lays its list out so row views exist.
     */
    private static RecyclerView addedLines(SalesActivities sales) {
        tap(sales, "View added items");
        RecyclerView lines = ShadowDialog.getLatestDialog().findViewById(R.id.addedItemRecycleView);
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 1000);
        return lines;
    }

    private static void idle() {
        // Runs every task queued on the main looper, which Robolectric otherwise holds until
        // asked.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
