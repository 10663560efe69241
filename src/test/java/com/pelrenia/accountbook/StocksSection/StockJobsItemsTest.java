/*
 * Exercises the stock item screens under Robolectric. It covers the AddNewItem form reached from
 * the home screen, the form's update mode, and showItemDetails with its movement list, search,
 * rename and delete. Shared helpers from StockJobsTest seed day rows, open MainActivity on a tab,
 * give the preferences and idle the main looper. Each test then compares three things with what
 * the screen should have written: the catalogue read back as sorted strings, the Godown 1 day
 * rows, and the names list in preferences.
 */
package com.pelrenia.accountbook.StocksSection;

import static app.sales.ui.StockJobsTest.daysFromToday;
import static app.sales.ui.StockJobsTest.home;
import static app.sales.ui.StockJobsTest.idle;
import static app.sales.ui.StockJobsTest.prefs;
import static app.sales.ui.StockJobsTest.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.stock.StockItem;

/** The item screens of the stock jobs: the full item form and an item's movements. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsItemsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Today's date as daysFromToday(0) formats it, the date key that day() looks up.
     */
    private final String today = daysFromToday(0);

    /**
     * Clicks a view by id and idles, so dialogs and posted work finish before the next step. The
     * overload below does the same inside a dialog.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the field has no error, so an assertion on the message fails clearly.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Catalogue rows: name, quantity, code, one-unit code, rates, unit, sales date, godown. */
    private List<String> catalogue() {
        List<String> rows = new ArrayList<>();
        for (StockItem item : new stock.StockDatabase(app).getAllItems()) {
            rows.add(item.modelName + " " + item.modelQuantity + " " + item.tax + " " + item.total + " "
                    + item.unitPrice + "/" + item.sellPrice + "/" + item.costPrice + " " + item.discount + " "
                    + item.balance + " " + item.godown);
        }
        // Sorted so comparisons do not depend on the order in which getAllItems returns rows.
        java.util.Collections.sort(rows);
        return rows;
    }

    private static StockItem catalogueRow(String name, String quantity, String date) {
        // A catalogue row at rate 1 with no codes, placed in Godown 1, the godown that day()
        // reads.
        StockItem row = new StockItem(name, quantity, "1", "0", "0", "", "no", "no", "no", date);
        row.godown = "Godown 1";
        return row;
    }

    private StockItem day(String date, String name) {
        // For an item with no day row, the delete test expects an item whose modelName is null,
        // not null itself.
        return new app.stock.StockDatabase(app).findItem(name, date, "Godown 1");
    }

    private static void layOut(View view) {
        // Exact 480 × 800 sizing makes the RecyclerView create child rows, which getChildAt needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** AddNewItem as the Stocks tab opens it with full features. */
    private AddNewItem openItemForm() {
        // ADD1 and then textView34 are the taps that launch the form. Its intent is then built
        // into an activity by hand.
        MainActivity main = home(2);
        View root = main.getWindow().getDecorView();
        click(root, R.id.ADD1);
        click(root, R.id.textView34);
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AddNewItem.class, next).setup().get();
    }

    /** showItemDetails as a tap on the item's row of the Stocks tab opens it, once loaded. */
    private showItemDetails openMovements(String name) {
        MainActivity main = home(3);
        RecyclerView list = main.findViewById(R.id.recycle1);
        layOut(list);
        // Clicks each laid-out row whose name label equals name; the started intent must carry
        // that name as itemName.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.stockItemName)).getText().toString().equals(name)) {
                row.performClick();
            }
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(name, next.getStringExtra("itemName"));
        showItemDetails details = Robolectric.buildActivity(showItemDetails.class, next).setup().get();
        RecyclerView entries = details.findViewById(R.id.receycleVIewSTOCKSSHOWN);
        // Polls up to 500 times, 10 ms apart, until the entries adapter has been set by the load.
        for (int i = 0; i < 500 && entries.getAdapter() == null; i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The method declares no checked exceptions, so an interrupt is rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
        }
        layOut(entries);
        return details;
    }

    private static void clickAddCodes(Dialog codes) {
        ArrayList<View> buttons = new ArrayList<>();
        // Finds the button by its label and clicks the first match.
        codes.getWindow().getDecorView().findViewsWithText(buttons, "Add codes", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        idle();
    }

    /**
     * A save with no name, then one with no quantity, each flags the missing field. With common
     * code C1, Pen is saved as one catalogue row of 5 plus a day row of 5.
     */
    @Test
    public void addItemWithFullFeaturesWritesCatalogueAndDayStock() {
        AddNewItem form = openItemForm();
        View root = form.getWindow().getDecorView();
        click(root, R.id.saveNew);
        assertEquals(app.getString(R.string.required), error(form, R.id.itemNameNew));

        type(form, R.id.itemNameNew, "Pen");
        type(form, R.id.salesRateNew, "10");
        type(form, R.id.purchaseRateNew, "8");
        type(form, R.id.unitNew, "pcs");
        click(root, R.id.saveNew);
        assertEquals(app.getString(R.string.required), error(form, R.id.quantityNew));
        type(form, R.id.quantityNew, "5");
        type(form, R.id.commonCodeNew, "C1");
        click(root, R.id.saveNew);
        assertEquals("[Pen 5 C1 no 10/8/0 pcs no Godown 1]", catalogue().toString());
        assertEquals("5", day(today, "Pen").modelQuantity);
        assertTrue(prefs().getString("namesListForStockItems", "").contains("Pen"));

        // "Add another" empties the form; one code per unit then gives one row per unit.
        click(ShadowDialog.getLatestDialog(), R.id.button2);
        assertEquals("", ((EditText) form.findViewById(R.id.itemNameNew)).getText().toString());
        type(form, R.id.itemNameNew, "Pen");
        click(root, R.id.saveNew);
        // A name that already exists is refused on the name field.
        assertEquals(app.getString(R.string.alreadyPresent), error(form, R.id.itemNameNew));
        type(form, R.id.itemNameNew, "Ink");
        type(form, R.id.quantityNew, "2");
        click(root, R.id.addCodesNew);
        Dialog codes = ShadowDialog.getLatestDialog();
        ((EditText) codes.findViewById(R.id.fi1)).setText("C1");
        ((EditText) codes.findViewById(R.id.fi2)).setText("S2");
        clickAddCodes(codes);
        // C1 is already Pen's common code, so it is refused for Ink's first unit.
        assertEquals(app.getString(R.string.alreadyPresent), ((EditText) codes.findViewById(R.id.fi1)).getError().toString());
        ((EditText) codes.findViewById(R.id.fi1)).setText("S1");
        clickAddCodes(codes);
        assertTrue(!codes.isShowing());
        click(root, R.id.saveNew);
        // With a code per unit, Ink's quantity of 2 becomes two catalogue rows of 1, one for S1
        // and one for S2, while its day row holds 2.
        assertEquals("[Ink 1 S1 yes 0/0/0  no Godown 1, Ink 1 S2 yes 0/0/0  no Godown 1, Pen 5 C1 no 10/8/0 pcs no Godown 1]",
                catalogue().toString());
        assertEquals("2", day(today, "Ink").modelQuantity);

        // No goes back to the home screen.
        click(ShadowDialog.getLatestDialog(), R.id.button17);
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    /**
     * Update mode offers names from the names list that have no catalogue row. Pen has one, so Ink
     * is offered; saving adds Ink's row and returns RESULT_OK.
     */
    @Test
    public void updateModeStepsThroughNamesWithoutCatalogueRows() {
        seed(today, "Pen", "4", "0", "0");
        seed(today, "Ink", "2", "0", "0");
        prefs().edit().putString("namesListForStockItems", "Pen_Ink").apply();
        new stock.StockDatabase(app).insertItem(catalogueRow("Pen", "4", today));
        AddNewItem form = Robolectric.buildActivity(AddNewItem.class,
                new Intent(app, AddNewItem.class).putExtra("which", "update")).setup().get();
        assertEquals("Ink", ((TextView) form.findViewById(R.id.itemNameLabelNew)).getText().toString());
        type(form, R.id.quantityNew, "2");
        click(form.getWindow().getDecorView(), R.id.saveNew);
        assertEquals(1, new stock.StockDatabase(app).findByName("Ink").size());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
    }

    /**
     * Two Pen day rows list as two entries totalling 9. Ink's row stays out of Pen's list.
     */
    @Test
    public void movementsListPurchasesAndSalesWithTotalAndSearch() {
        seed(daysFromToday(-1), "Pen", "12", "12", "0");
        seed(today, "Pen", "9", "0", "3");
        seed(today, "Ink", "5", "5", "0");
        showItemDetails details = openMovements("Pen");
        RecyclerView entries = details.findViewById(R.id.receycleVIewSTOCKSSHOWN);
        EditText search = details.findViewById(R.id.search);
        TextView total = details.findViewById(R.id.textView3);
        assertEquals(2, entries.getAdapter().getItemCount());
        assertEquals("9", total.getText().toString());
        assertEquals("Pen", details.getTitle().toString());
        // two loads that end together (the screen resumed while one ran) list each row once
        details.new LoadEntriesThread().run();
        // After both runs and an idle, the list must still hold two entries, not four.
        details.new LoadEntriesThread().run();
        idle();
        assertEquals(2, entries.getAdapter().getItemCount());

        // The total counts the rows whose quantity holds the search text.
        search.setText("sold");
        // "sold" matches one of the two entries.
        assertEquals(1, entries.getAdapter().getItemCount());
        search.setText("3");
        assertEquals(1, entries.getAdapter().getItemCount());
        // With "3", the single matching entry gives a total of -3.
        assertEquals("-3", total.getText().toString());
        search.setText("nothing");
        // No match puts the noResult error on the search field. Clearing the field lists both
        // entries again.
        assertEquals(app.getString(R.string.noResult), search.getError().toString());
        search.setText("");
        assertEquals(2, entries.getAdapter().getItemCount());
    }

    /**
     * The imageView2 dialog closes unchanged on button2. On button7 it renames the day row, the
     * catalogue row, the names list and the title.
     */
    @Test
    public void renameItemRenamesDayRowsCatalogueAndNames() {
        seed(today, "Pen", "4", "0", "0");
        prefs().edit().putString("namesListForStockItems", "Pen").apply();
        new stock.StockDatabase(app).insertItem(catalogueRow("Pen", "4", today));
        showItemDetails details = openMovements("Pen");
        View root = details.getWindow().getDecorView();

        click(root, R.id.imageView2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.button2);
        assertTrue(!dialog.isShowing());

        click(root, R.id.imageView2);
        dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editTextTextPersonName);
        assertEquals("Pen", name.getText().toString());
        name.setText("Blue Pen");
        click(dialog, R.id.button7);
        assertEquals("4", day(today, "Blue Pen").modelQuantity);
        assertEquals("[Blue Pen 4 no no 1/0/0  no Godown 1]", catalogue().toString());
        assertEquals("Blue Pen", prefs().getString("namesListForStockItems", ""));
        assertEquals("Blue Pen", details.getTitle().toString());
        click(root, R.id.imageView2);
        // Reopening the dialog shows the new name, so later renames start from it.
        assertEquals("Blue Pen", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextTextPersonName)).getText().toString());
    }

    /**
     * imageView5 followed by button17 removes Pen's day and catalogue rows and its name, leaves
     * Ink alone, and returns home.
     */
    @Test
    public void deleteItemRemovesItsRowsAndGoesHome() {
        seed(today, "Pen", "4", "0", "0");
        seed(today, "Ink", "2", "0", "0");
        prefs().edit().putString("namesListForStockItems", "Pen_Ink").apply();
        new stock.StockDatabase(app).insertItem(catalogueRow("Pen", "4", today));
        showItemDetails details = openMovements("Pen");
        click(details.getWindow().getDecorView(), R.id.imageView5);
        click(ShadowDialog.getLatestDialog(), R.id.button17);
        // Pen's day row is gone, so day() gives an item with a null modelName.
        assertNull(day(today, "Pen").modelName);
        assertEquals("2", day(today, "Ink").modelQuantity);
        assertEquals(0, catalogue().size());
        assertEquals("Ink", prefs().getString("namesListForStockItems", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertTrue(details.isFinishing());
    }

    /**
     * Deleting today's movement takes out the 5 bought today. 9 less 5 leaves 4, IN_today falls to
     * 0, and only the catalogue row dated three days back remains.
     */
    @Test
    public void deleteMovementReversesTheDayAndDropsItsCatalogueRow() {
        seed(today, "Pen", "9", "5", "0");
        stock.StockDatabase catalogue = new stock.StockDatabase(app);
        catalogue.insertItem(catalogueRow("Pen", "4", daysFromToday(-3)));
        catalogue.insertItem(catalogueRow("Pen", "5", today));
        showItemDetails details = openMovements("Pen");
        RecyclerView entries = details.findViewById(R.id.receycleVIewSTOCKSSHOWN);
        entries.getChildAt(0).findViewById(R.id.stockEntryDelete).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.button17);
        assertEquals(app.getString(R.string.deletedSuccessfully), ShadowToast.getTextOfLatestToast());
        // Parsed as a number, so a stored 4 or 4.0 both pass.
        assertEquals(4.0, Double.parseDouble(day(today, "Pen").modelQuantity), 0);
        assertEquals("0", day(today, "Pen").inToday);
        assertEquals("[Pen 4 no no 1/0/0  no Godown 1]", catalogue().toString());
        // The only entry was deleted, so the list is empty.
        assertEquals(0, entries.getAdapter().getItemCount());
    }
}
