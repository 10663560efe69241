/*
 * Robolectric tests for the sales, purchase and stock reports opened from the drawer. Each test
 * seeds day-stock rows through dayStock and item rows through item, opens a report with
 * openDrawerItem, and counts the rows of recycleViewForReport with rows. openButton then reveals
 * the export and date controls. PDF exports are read back as text from under appFolder, with
 * ShadowPdfDocument in place of the platform PDF class, and the Excel export is opened with Apache
 * POI. Dates are written in the default locale's long format, the same form the assertions compare
 * against.
 */
package com.pelrenia.accountbook.DrawerFragments.Stocks;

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

import com.pelrenia.accountbook.PdfDesigns.pdfDownloaded;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.testing.ReportsScreens;
import com.pelrenia.accountbook.testing.ShadowPdfDocument;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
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

import app.stock.StockDatabase;
import app.stock.StockItem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class ReportsStockJobsTest {

    /**
     * JUnit builds a new instance per test, so today and lastWeek are computed afresh; lastWeek is
     * seven days back and is built in the constructor because it needs Calendar arithmetic.
     */
    private final String today = DateFormat.getDateInstance(DateFormat.LONG).format(new Date());
    private final String lastWeek;

    public ReportsStockJobsTest() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -7);
        lastWeek = DateFormat.getDateInstance(DateFormat.LONG).format(c.getTime());
    }

    /** The day's stock row of a model (STOCK_TABLE_NEW). */
    private static void dayStock(String name, String quantity, String date) {
        new StockDatabase(ReportsScreens.app()).insert(new StockItem(name, quantity, quantity, "0", date));
    }

    /** An item row (STOCK_TABLE_NEW_UPDATED) with its sales and purchase dates. */
    private static void item(String name, String quantity, String barCode, String salesDate, String purchaseDate) {
        StockItem i = new StockItem();
        i.modelName = name;
        i.modelQuantity = quantity;
        i.unitPrice = "10";
        i.sellPrice = "8";
        i.costPrice = "0";
        i.discount = "Pcs";
        i.tax = barCode;
        i.total = "no";
        // The sales date is carried in balance and the purchase date in notes; no marks an item
        // never sold, as Washer shows.
        i.balance = salesDate;
        i.notes = purchaseDate;
        new stock.StockDatabase(ReportsScreens.app()).insertItem(i);
    }

    /**
     * Counts adapter items rather than laid-out views, so it works without measuring the list.
     */
    private static int rows(MainActivity main) {
        return ((RecyclerView) main.findViewById(R.id.recycleViewForReport)).getAdapter().getItemCount();
    }

    @Test
    public void salesReportListsTheDaysSalesAndExportsThemAsPdf() {
        dayStock("Bolt", "40", today);
        item("Nut", "3", "8901", today, lastWeek);
        grantStorage();
        MainActivity main = openDrawerItem(R.id.nav_sales);
        // Two rows: Bolt from the day table and Nut, whose sales date is today.
        assertEquals(2, rows(main));

        main.findViewById(R.id.openButton).performClick();
        // openButton shows all six export and date controls on the sales report.
        for (int id : new int[]{R.id.stock8, R.id.stock9, R.id.stock10, R.id.textView49, R.id.textView50, R.id.textView51}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        main.findViewById(R.id.textView49).performClick();
        idle();

        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(pdfDownloaded.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Sales", viewer.getStringExtra("whichOneIsCalling"));
        // The viewer's fileName extra names the PDF under Sales/DownloadsPDF, which read turns
        // back into text; the message argument prints that text when a check fails.
        String text = read(new File(appFolder(), "Sales/DownloadsPDF/" + viewer.getStringExtra("fileName")));
        assertTrue(text, text.contains("Sales Report ") && text.contains("Bolt") && text.contains("40"));
        assertTrue(text, text.contains("Nut") && text.contains("8901"));
    }

    @Test
    public void eachReportKeepsItsOwnRowsAndTheStockReportHasNoDateButton() {
        dayStock("Bolt", "40", today);
        item("Nut", "3", "8901", today, lastWeek);
        item("Washer", "9", "no", "no", today);

        MainActivity stock = openDrawerItem(R.id.nav_stockReport);
        // One row out of the three seeded; the stock report keeps the PDF button but hides
        // textView51 and the stock10 date button.
        assertEquals(1, rows(stock));
        stock.findViewById(R.id.openButton).performClick();
        assertEquals(View.VISIBLE, stock.findViewById(R.id.textView49).getVisibility());
        assertEquals(View.GONE, stock.findViewById(R.id.textView51).getVisibility());
        assertEquals(View.GONE, stock.findViewById(R.id.stock10).getVisibility());

        MainActivity purchase = openDrawerItem(R.id.nav_purchase);
        // Purchase lists Washer, bought today, and Bolt, but not Nut, whose purchase was last
        // week.
        assertEquals(2, rows(purchase));
        RecyclerView list = purchase.findViewById(R.id.recycleViewForReport);
        // Measuring and laying out in a 360 by 640 frame makes the list create its child views,
        // which the loop below reads.
        list.measure(0, 0);
        list.layout(0, 0, 360, 640);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(((TextView) list.getChildAt(i).findViewById(R.id.textView15)).getText()).append('|');
        }
        assertTrue(shown.toString(), shown.toString().contains("Washer|") && shown.toString().contains("Bolt|"));
    }

    @Test
    public void theItemSpinnerAndSearchFilterTheRows() {
        // Underscore-joined names feed the item spinner, whose position 0 is the all-items entry;
        // position 2 picks one of the two names and leaves one row.
        pref("namesListForStockItems", "Bolt_Nut");
        dayStock("Bolt", "40", today);
        dayStock("Nut", "12", today);
        MainActivity main = openDrawerItem(R.id.nav_sales);
        assertEquals(2, rows(main));

        Spinner items = main.findViewById(R.id.spinnerForReports);
        assertEquals(main.getString(R.string.allItems2), items.getItemAtPosition(0));
        items.setSelection(2);
        idle();
        assertEquals(1, rows(main));
        EditText search = main.findViewById(R.id.search1);
        // A search that matches no row sets the No Result error on the field.
        search.setText("Screw");
        assertEquals("No Result", search.getError().toString());
    }

    @Test
    public void theDateDialogWidensTheRangeToEarlierDays() {
        // Underscore-joined dates, one from last week and one from today.
        pref("datesListForStockItems", lastWeek + "_" + today);
        dayStock("Bolt", "40", lastWeek);
        // The home screen carries last week's stock over to today before the report opens.
        MainActivity main = openDrawerItem(R.id.nav_purchase);
        assertEquals(1, rows(main));

        main.findViewById(R.id.openButton).performClick();
        main.findViewById(R.id.stock10).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        // from1 opens a date picker; its listener is then called directly with a date ten days
        // back, which date2FROM shows as d/M/yyyy. Calendar.MONTH is zero-based, as onDateSet
        // expects.
        dates.findViewById(R.id.from1).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -10);
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        assertEquals(new SimpleDateFormat("d/M/yyyy").format(c.getTime()),
                ((TextView) dates.findViewById(R.id.date2FROM)).getText().toString());
        dates.findViewById(R.id.button15).performClick();
        assertFalse(dates.isShowing());
        // button15 applies the range and closes the dialog; the wider range covers last week's row
        // and today's carried-over one, giving 2.
        assertEquals(2, rows(main));
    }

    @Test
    public void excelIsForSubscribersAndOthersAreOfferedTheVideo() throws Exception {
        dayStock("Bolt", "40", today);
        grantStorage();
        MainActivity main = openDrawerItem(R.id.nav_stockReport);
        main.findViewById(R.id.openButton).performClick();
        main.findViewById(R.id.stock9).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // Without a subscription the Excel button offers a video: button17 reads the watch text,
        // and tapping it closes the dialog with the waitSomeTime toast and writes no file.
        assertEquals(main.getString(R.string.watch), ((TextView) offer.findViewById(R.id.button17)).getText().toString());
        offer.findViewById(R.id.button17).performClick();
        idle();
        assertFalse(offer.isShowing());
        assertEquals(main.getString(R.string.waitSomeTime), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(appFolder(), "Stock/DownloadsExcel/Stock.xls").exists());

        // A subscription dated today enables the export once the report is opened again.
        pref("hasSubscription", "yes");
        pref("subDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        main = openDrawerItem(R.id.nav_stockReport);
        main.findViewById(R.id.openButton).performClick();
        main.findViewById(R.id.stock9).performClick();
        idle();
        assertEquals("Excel Sheet Generated", ShadowToast.getTextOfLatestToast());
        try (FileInputStream in = new FileInputStream(new File(appFolder(), "Stock/DownloadsExcel/Stock.xls"));
             HSSFWorkbook book = new HSSFWorkbook(in)) {
            HSSFSheet sheet = book.getSheetAt(0);
            // Row 0 holds the Name header in column 1; row 1 carries Bolt, its quantity 40 and
            // today's date in columns 1 to 3.
            assertEquals("Name", sheet.getRow(0).getCell(1).getStringCellValue());
            assertEquals("Bolt", sheet.getRow(1).getCell(1).getStringCellValue());
            assertEquals("40", sheet.getRow(1).getCell(2).getStringCellValue());
            assertEquals(today, sheet.getRow(1).getCell(3).getStringCellValue());
        }
    }

    @Test
    public void withoutStoragePermissionTheExportAsksForItAndWritesNothing() {
        dayStock("Bolt", "40", today);
        MainActivity main = openDrawerItem(R.id.nav_purchase);
        main.findViewById(R.id.openButton).performClick();
        main.findViewById(R.id.textView49).performClick();
        // Without grantStorage the PDF button requests a permission with request code 1, and no
        // Purchase folder is created.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(new File(appFolder(), "Purchase").exists());
    }
}
