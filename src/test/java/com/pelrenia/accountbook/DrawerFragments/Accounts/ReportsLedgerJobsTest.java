/*
 * Robolectric tests that open the account, credit, debit and profile report screens from
 * MainActivity's drawer and check what they list and export. Vouchers go into qc.CreditDatabase,
 * while other rows go into app.credit.db.CreditDatabase and EntryDatabase. The account report
 * merges all of them, and the credit and debit reports each take their own share. Exports start
 * from clicks on the menu views and are run to the end with idle(). The PDF named in the viewer
 * intent is then read back as text through ShadowPdfDocument, or the Excel workbook is opened with
 * POI. Without the storage permission from grantStorage, an export asks for it and writes nothing.
 */
package com.pelrenia.accountbook.DrawerFragments.Accounts;

import static com.pelrenia.accountbook.testing.ReportsScreens.appFolder;
import static com.pelrenia.accountbook.testing.ReportsScreens.grantStorage;
import static com.pelrenia.accountbook.testing.ReportsScreens.idle;
import static com.pelrenia.accountbook.testing.ReportsScreens.openDrawerItem;
import static com.pelrenia.accountbook.testing.ReportsScreens.pref;
import static com.pelrenia.accountbook.testing.ReportsScreens.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.PdfDesigns.ExcelDisplayer;
import com.pelrenia.accountbook.PdfDesigns.pdfDownloaded;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.testing.ReportsScreens;
import com.pelrenia.accountbook.testing.ShadowPdfDocument;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.credit.db.CreditDatabase;
import app.shop.db.EntryDatabase;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class ReportsLedgerJobsTest {

    /**
     * The long date form used to date the vouchers and rows below; the report screens open on
     * today's entries, so rows dated this way show at once.
     */
    private final String today = DateFormat.getDateInstance(DateFormat.LONG).format(new Date());

    /** A voucher in Credit_Table, as the account screens book them. */
    private static void voucher(String name, String amount, String type, String date) {
        qc.CreditEntry e = new qc.CreditEntry();
        e.name = name;
        e.amount = amount;
        e.entryType = type;
        e.date = date;
        e.hint = "";
        e.receiptNumber = "no";
        e.partyGroup = "Sundry Debtors";
        new qc.CreditDatabase(ReportsScreens.app()).insertEntry(e);
    }

    /**
     * Built with an empty entryType, and used for both app.credit.db.CreditDatabase and
     * EntryDatabase rows.
     */
    private static app.credit.db.CreditEntry entry(String name, String amount, String date) {
        app.credit.db.CreditEntry e = new app.credit.db.CreditEntry();
        e.name = name;
        e.amount = amount;
        e.date = date;
        e.entryType = "";
        return e;
    }

    private static int rows(MainActivity main) {
        // Counts the entries in the report list's adapter; the tests read it after every filter
        // change.
        return ((RecyclerView) main.findViewById(R.id.recycleViewForReport)).getAdapter().getItemCount();
    }

    @Test
    public void accountReportListsTodaysEntriesAndExportsThemAsPdf() {
        voucher("Ravi", "500", "Credit", today);
        new EntryDatabase(ReportsScreens.app()).insert(entry("Cash sale", "120", today));
        grantStorage();
        MainActivity main = openDrawerItem(R.id.nav_accountReport);
        // The voucher and the EntryDatabase row are both dated today, and the account report shows
        // both: 2 rows.
        assertEquals(2, rows(main));

        // openButton opens the export menu and textView49 starts the PDF export; idle() runs it to
        // the end before the started activity is read.
        main.findViewById(R.id.openButton).performClick();
        main.findViewById(R.id.textView49).performClick();
        idle();

        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(pdfDownloaded.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Account", viewer.getStringExtra("whichOneIsCalling"));
        // The viewer intent names only the file, which lies under Account/DownloadsPDF in the app
        // folder.
        File pdf = new File(appFolder(), "Account/DownloadsPDF/" + viewer.getStringExtra("fileName"));
        String text = read(pdf);
        assertTrue(text, text.contains("Account Report ") && text.contains("Ravi") && text.contains("500"));
        assertTrue(text, text.contains("Cash sale") && text.contains("120"));
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creditAndDebitReportsGatherOnlyTheirOwnTables() {
        voucher("Ravi", "500", "Credit", today);
        voucher("Mohan", "70", "Debit", today);
        new CreditDatabase(ReportsScreens.app()).insertEntry(entry("Old credit", "40", today));
        new EntryDatabase(ReportsScreens.app()).insert(entry("Cash out", "9", today));

        // Credit shows Ravi's voucher plus the Old credit row, and debit shows Mohan's voucher
        // plus the Cash out row. The account report shows all four, so each table feeds only its
        // own report besides the account one.
        MainActivity credit = openDrawerItem(R.id.nav_credit);
        assertEquals(2, rows(credit));
        MainActivity debit = openDrawerItem(R.id.nav_debit);
        assertEquals(2, rows(debit));
        MainActivity account = openDrawerItem(R.id.nav_accountReport);
        assertEquals(4, rows(account));
    }

    @Test
    public void partySpinnerAndSearchFilterTheRows() {
        voucher("Ravi", "500", "Credit", today);
        voucher("Mohan", "70", "Debit", today);
        app.party.BalanceRecord party = new app.party.BalanceRecord();
        party.partyName = "Ravi";
        party.partyId = 1;
        // Registering Ravi as a party gives the spinner a second entry after the all-customers
        // item at position 0.
        new app.party.PartyDatabaseHelper(ReportsScreens.app()).insertParties(java.util.Collections.singletonList(party));
        MainActivity main = openDrawerItem(R.id.nav_accountReport);
        EditText search = main.findViewById(R.id.search1);
        Spinner parties = main.findViewById(R.id.spinnerForReports);
        assertEquals(main.getString(R.string.allCustomers), parties.getItemAtPosition(0));

        // Picking a party writes its name into the search box, and that text filters the list down
        // to Ravi's one row.
        parties.setSelection(1);
        idle();
        assertEquals("Ravi", search.getText().toString());
        assertEquals(1, rows(main));
        parties.setSelection(0);
        idle();
        assertEquals(2, rows(main));
        // Search matches partial names, so Moh keeps only Mohan; a name that matches nothing sets
        // the No Result error on the box.
        search.setText("Moh");
        assertEquals(1, rows(main));
        search.setText("nobody");
        assertEquals("No Result", search.getError().toString());
        search.setText("");
        assertEquals(2, rows(main));

        // A party picked and its name then cleared: the export holds every row on screen.
        grantStorage();
        parties.setSelection(1);
        idle();
        search.setText("");
        main.findViewById(R.id.openButton).performClick();
        main.findViewById(R.id.textView49).performClick();
        idle();
        String text = read(new File(appFolder(), "Account/DownloadsPDF/" + shadowOf(main).getNextStartedActivity().getStringExtra("fileName")));
        assertTrue(text, text.contains("Ravi") && text.contains("Mohan"));
    }

    @Test
    public void theDateDialogWidensTheRangeToEarlierDays() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -3);
        String earlier = DateFormat.getDateInstance(DateFormat.LONG).format(c.getTime());
        // The stored date list reaches back three days, yet the voucher dated then stays hidden at
        // first because the screen opens on today alone.
        pref("datesListForPartiesAll", earlier + "_" + today);
        voucher("Ravi", "500", "Credit", earlier);
        MainActivity main = openDrawerItem(R.id.nav_accountReport);
        assertEquals(0, rows(main));

        main.findViewById(R.id.openButton).performClick();
        // textView51 opens the date range dialog and from1 opens its start-date picker. The
        // picker's callback is fired directly with the day before the voucher's.
        main.findViewById(R.id.textView51).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        dates.findViewById(R.id.from1).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        c.add(Calendar.DATE, -1);
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The chosen start date is shown in d/M/yyyy form, not the long form the rows use.
        assertEquals(new SimpleDateFormat("d/M/yyyy").format(c.getTime()),
                ((TextView) dates.findViewById(R.id.date2FROM)).getText().toString());
        // button15 applies the range, which now spans the voucher's day, so the voucher appears.
        dates.findViewById(R.id.button15).performClick();
        assertEquals(1, rows(main));
    }

    @Test
    public void profilesDownloadAllExportsTheLedgerOfEveryStoredDay() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -2);
        String earlier = DateFormat.getDateInstance(DateFormat.LONG).format(c.getTime());
        pref("datesListForPartiesAll", earlier + "_" + today);
        voucher("Ravi", "500", "Credit", earlier);
        voucher("Mohan", "70", "Debit", today);
        // Marks the user data with updatedToNewVersion 2, as the all-bills tests do, before the
        // profile screen opens.
        ReportsScreens.app().getSharedPreferences(ReportsScreens.app().getString(R.string.userDetailsString), 0)
                .edit().putInt("updatedToNewVersion", 2).commit();
        MainActivity main = openDrawerItem(R.id.profile);
        main.findViewById(R.id.openButton2).performClick();
        // openButton2 and textView93 open the download dialog, and b3 there exports every stored
        // day into one Account PDF.
        main.findViewById(R.id.textView93).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.b3).performClick();
        idle();

        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals("Account", viewer.getStringExtra("whichOneIsCalling"));
        String text = read(new File(appFolder(), "Account/DownloadsPDF/" + viewer.getStringExtra("fileName")));
        // Mohan's voucher, dated today, appears before Ravi's from two months back, so the later
        // day is written first.
        assertTrue(text, text.indexOf("Mohan") > 0 && text.indexOf("Ravi") > text.indexOf("Mohan"));
    }

    @Test
    public void excelIsForSubscribersAndOthersAreOfferedTheVideo() throws Exception {
        voucher("Ravi", "500", "Credit", today);
        grantStorage();
        MainActivity main = openDrawerItem(R.id.nav_accountReport);
        main.findViewById(R.id.openButton).performClick();
        // Without a subscription, textView52 stays visible, and the Excel item textView50 opens an
        // offer dialog instead of writing a workbook.
        assertEquals(View.VISIBLE, main.findViewById(R.id.textView52).getVisibility());
        main.findViewById(R.id.textView50).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.getSubscription4), ((TextView) offer.findViewById(R.id.textView12)).getText().toString());
        // button17 closes the offer and shows the wait toast, and no Excel file is written.
        offer.findViewById(R.id.button17).performClick();
        idle();
        assertFalse(offer.isShowing());
        assertEquals(main.getString(R.string.waitSomeTime), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(appFolder(), "Account/DownloadsExcel/Account.xls").exists());

        // hasSubscription set to yes with today as subDate counts as a live subscription:
        // textView52 is hidden and the export goes through.
        pref("hasSubscription", "yes");
        pref("subDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        main = openDrawerItem(R.id.nav_accountReport);
        main.findViewById(R.id.openButton).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.textView52).getVisibility());
        main.findViewById(R.id.textView50).performClick();
        idle();
        assertEquals("Excel Sheet Generated", ShadowToast.getTextOfLatestToast());
        try (FileInputStream in = new FileInputStream(new File(appFolder(), "Account/DownloadsExcel/Account.xls"));
             HSSFWorkbook book = new HSSFWorkbook(in)) {
            HSSFSheet sheet = book.getSheetAt(0);
            // Row 0 is the header, with Credit in column 3. Row 1 holds the voucher's date, party
            // and amount in columns 1 to 3 and an empty column 4.
            assertEquals("Credit", sheet.getRow(0).getCell(3).getStringCellValue());
            assertEquals(today, sheet.getRow(1).getCell(1).getStringCellValue());
            assertEquals("Ravi", sheet.getRow(1).getCell(2).getStringCellValue());
            assertEquals("500", sheet.getRow(1).getCell(3).getStringCellValue());
            assertEquals("", sheet.getRow(1).getCell(4).getStringCellValue());
        }
        // the app's viewer reads the workbook back as rows of tab-separated cells
        ExcelDisplayer shown = Robolectric.buildActivity(ExcelDisplayer.class, new Intent(main, ExcelDisplayer.class)
                .putExtra("fileName", "Account.xls").putExtra("whichOneIsCalling", "Account")
                .putExtra("whichOneIsCalling2", "DownloadsExcel")).setup().get();
        String text = ((TextView) shown.findViewById(R.id.textView73)).getText().toString();
        // A tab sits before the date and after the amount, so the shown row starts with an empty
        // cell 0 and goes on past column 3.
        assertTrue(text, text.contains("\t" + today + "\tRavi\t500\t"));
    }

    @Test
    public void withoutStoragePermissionTheExportAsksForItAndWritesNothing() {
        voucher("Ravi", "500", "Credit", today);
        MainActivity main = openDrawerItem(R.id.nav_accountReport);
        main.findViewById(R.id.openButton).performClick();
        main.findViewById(R.id.textView49).performClick();
        // Without grantStorage, the export asks for the permission with request code 1, and the
        // Account folder is never created.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(new File(appFolder(), "Account").exists());
    }
}
