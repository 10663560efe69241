/*
 * Drives the Stocks tab's menu jobs from MainActivity under Robolectric. It checks their effect on
 * the daily stock rows of Godown 1, user preferences, toasts, dialogs and started activities.
 * Static helpers seed rows and the saved date list, start the home screen at a features level, and
 * wait for the background stock load to give the list a new adapter. The click and fill helpers
 * drain the main looper after each step. Each test starts from home and opens the menu with ADD1,
 * then works through one dialog or screen.
 */
package app.sales.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.StocksSection.AddNewItem;
import com.pelrenia.accountbook.StocksSection.SalesActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.party.PartyDatabaseHelper;
import app.stock.StockDatabase;
import app.stock.StockItem;

/** The jobs of the home screen's Stocks tab, driven from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Computed once per test instance, in the same date format the app stores.
     */
    private final String today = daysFromToday(0);

    /**
     * The userDetailsString preference file in private mode (0), where these tests read and write
     * settings and date lists.
     */
    public static SharedPreferences prefs() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.userDetailsString), 0);
    }

    /**
     * Calendar.add on DAY_OF_MONTH rolls across month and year ends, so -1 on the first of a month
     * gives the last day of the month before.
     */
    public static String daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return DateFormat.getDateInstance(DateFormat.LONG).format(c.getTime());
    }

    /** Daily stock rows in Godown 1, with the dates saved as the app saves them. */
    public static void seed(String date, String name, String quantity, String in, String out) {
        StockItem row = new StockItem(name, quantity, in, out, date);
        row.godown = "Godown 1";
        List<StockItem> rows = new ArrayList<>();
        rows.add(row);
        new StockDatabase(RuntimeEnvironment.getApplication()).insertAll(rows);
        // Appends the date with an underscore separator unless the string already contains it;
        // seeding A, then B, then A again gives A_B.
        String dates = prefs().getString("datesListForStockItems", "");
        if (!dates.contains(date)) {
            prefs().edit().putString("datesListForStockItems", dates.equals("") ? date : dates + "_" + date).apply();
        }
    }

    /** The home screen on the Stocks tab, simple (3) or full (2) features, once its list is loaded. */
    public static MainActivity home(int version) {
        // Both values are stored before the activity is built, so its creation already sees them.
        prefs().edit().putBoolean("loginSkipped", true).putInt("updatedToNewVersion", version).apply();
        // setup() takes the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Passing null as the old adapter means that any adapter ends the wait.
        waitForList(main, null);
        return main;
    }

    private static StocksFragment stocks(MainActivity main) {
        return (StocksFragment) main.getSupportFragmentManager().findFragmentByTag("f0");
    }

    /** Lets the stock load thread finish: it ends by giving the list a new adapter. */
    public static void waitForList(MainActivity main, RecyclerView.Adapter<?> old) {
        RecyclerView list = main.findViewById(R.id.recycle1);
        // Runs up to 500 rounds, each draining the main looper and sleeping 10 ms, which is about
        // five seconds plus idle time. The sleep gives the load thread time to run, and the idle
        // delivers what it posts. The loop stops once the list has an adapter other than old, so
        // passing the current adapter waits for a reload.
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter() == old); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked so the test fails instead of looping on.
                throw new RuntimeException(e);
            }
        }
        assertNotNull(list.getAdapter());
    }

    /**
     * Runs all tasks already queued on the paused main looper.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks, then drains the looper so that dialogs and posted updates exist before the next
     * lookup.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void pick(Dialog dialog, int id, int position) {
        ((Spinner) dialog.findViewById(id)).setSelection(position);
        // Draining the looper after setSelection lets any selection work queued on it run before
        // the next step.
        idle();
    }

    /** Opens change quantity from the Stocks menu with full features, past the ad offer. */
    private Dialog changeQuantityWithFullFeatures() {
        View root = home(2).getWindow().getDecorView();
        click(root, R.id.ADD1);
        click(root, R.id.textView14);
        click(ShadowDialog.getLatestDialog(), R.id.button17);
        return ShadowDialog.getLatestDialog();
    }

    private static int shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    /**
     * The stored daily row for this name and date in Godown 1, read fresh from the database on
     * each call.
     */
    private StockItem row(String date, String name) {
        return new StockDatabase(app).findItem(name, date, "Godown 1");
    }

    @Test
    public void menuFadesEntriesInAndOutAndShowsPurchaseOnlyWithFullFeatures() {
        // With simple features, the first ADD1 click shows the menu with today's date and keeps
        // the purchase entry and stock13 hidden. A second click hides the menu again.
        MainActivity main = home(3);
        View root = main.getWindow().getDecorView();
        click(root, R.id.ADD1);
        assertEquals(View.VISIBLE, shown(main, R.id.stock2));
        assertEquals(View.VISIBLE, shown(main, R.id.textView111));
        assertEquals(today, ((TextView) main.findViewById(R.id.textView35)).getText().toString());
        assertEquals(View.GONE, shown(main, R.id.textView96));
        assertEquals(View.GONE, shown(main, R.id.stock13));
        click(root, R.id.ADD1);
        assertEquals(View.GONE, shown(main, R.id.stock2));
        assertEquals(View.GONE, shown(main, R.id.textView111));

        // Full features show the purchase entry and stock13, and the sales entry carries the
        // salesActivity label.
        main = home(2);
        click(main.getWindow().getDecorView(), R.id.ADD1);
        assertEquals(View.VISIBLE, shown(main, R.id.textView96));
        assertEquals(View.VISIBLE, shown(main, R.id.stock13));
        assertEquals(app.getString(R.string.salesActivity), ((TextView) main.findViewById(R.id.textView33)).getText().toString());
    }

    @Test
    public void companyGivenAtTheFirstSalesBillIsKeptForTheNext() {
        MainActivity main = home(2);
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View root = main.getWindow().getDecorView();
        click(root, R.id.ADD1);
        // With no company saved yet, the sales entry opens the company form first.
        click(root, R.id.textView33);
        Dialog company = ShadowDialog.getLatestDialog();
        type(company, R.id.mainName1, "Ram Traders");
        type(company, R.id.mainName4, "TAX-7");
        type(company, R.id.mainName5, "12345");
        click(company, R.id.button42);
        // getNextStartedActivity removes the intent it returns, so the check after the second
        // click sees only the new intent.
        assertEquals(SalesActivities.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ram Traders|TAX-7|12345", prefs().getString("companyName", "") + "|"
                + prefs().getString("taxIdCompany", "") + "|" + prefs().getString("contactNumber", ""));

        click(root, R.id.textView33);
        assertEquals(SalesActivities.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The latest dialog is still the company form, so the second sales click showed no new
        // dialog.
        assertEquals(company, ShadowDialog.getLatestDialog());
    }

    @Test
    public void simpleAddItemWritesTodayAndLaterSavedDates() {
        String tomorrow = daysFromToday(1);
        // A row on tomorrow makes tomorrow a saved later date for the add to reach.
        seed(tomorrow, "Ink", "4", "0", "0");
        MainActivity main = home(3);
        View root = main.getWindow().getDecorView();
        click(root, R.id.ADD1);
        click(root, R.id.textView34);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty fields are refused with a toast.
        click(dialog, R.id.button3);
        assertEquals(app.getString(R.string.allFieldsRequired), ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.itemname1, "Pen");
        type(dialog, R.id.itemquantity1, "12");
        click(dialog, R.id.button3);

        // The new item starts with the typed quantity and 0 purchased today, and the same quantity
        // is written to the later saved date.
        assertEquals("12", row(today, "Pen").modelQuantity);
        assertEquals("0", row(today, "Pen").inToday);
        assertEquals("12", row(tomorrow, "Pen").modelQuantity);
        assertTrue(prefs().getString("namesListForStockItems", "").contains("Pen"));
        assertTrue(prefs().getString("datesListForStockItems", "").contains(today));

        // Yes clears the form for another item; the same name again is refused.
        Dialog added = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.addedSuccessfully), ((TextView) added.findViewById(R.id.textView12)).getText().toString());
        click(added, R.id.button2);
        assertEquals("", ((EditText) dialog.findViewById(R.id.itemname1)).getText().toString());
        type(dialog, R.id.itemname1, "Pen");
        type(dialog, R.id.itemquantity1, "3");
        click(dialog, R.id.button3);
        assertEquals(app.getString(R.string.alreadyPresent), ShadowToast.getTextOfLatestToast());
        // Today holds only Pen, because Ink was seeded for tomorrow alone and the duplicate add
        // stored nothing.
        assertEquals(1, new StockDatabase(app).getByDateAndGodown(today, "Godown 1").size());

        // Cancel closes the dialog.
        click(dialog, R.id.button4);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void addItemWithFullFeaturesOpensTheItemForm() {
        // With full features, add item opens the AddNewItem screen marked with which=frag, instead
        // of the quick dialog.
        MainActivity main = home(2);
        View root = main.getWindow().getDecorView();
        click(root, R.id.ADD1);
        click(root, R.id.textView34);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddNewItem.class.getName(), next.getComponent().getClassName());
        assertEquals("frag", next.getStringExtra("which"));
    }

    @Test
    public void quickSaleAndPurchaseChangeTodayAndLaterDays() {
        String tomorrow = daysFromToday(1);
        // Pen has 10 both today and tomorrow, so both rows should change.
        seed(today, "Pen", "10", "0", "0");
        seed(tomorrow, "Pen", "10", "0", "0");
        MainActivity main = home(3);
        View root = main.getWindow().getDecorView();
        click(root, R.id.ADD1);
        click(root, R.id.textView33);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.quantitySTOCK, "3");
        click(dialog, R.id.button5);
        assertEquals(app.getString(R.string.allFieldsRequired), ShadowToast.getTextOfLatestToast());

        // Position 1 in spinner gives a sale here, and position 2 below gives a purchase. Position
        // 1 in spinner2 is Pen, whose stock shows as 10.
        pick(dialog, R.id.spinner, 1);
        pick(dialog, R.id.spinner2, 1);
        assertEquals("In Stock : 10", ((TextView) dialog.findViewById(R.id.textView31)).getText().toString());
        click(dialog, R.id.button5);
        // A sale of 3 gives 10 - 3 = 7 both today and tomorrow, with 3 recorded as sold today.
        assertEquals("7", row(today, "Pen").modelQuantity);
        assertEquals("3", row(today, "Pen").outToday);
        assertEquals("7", row(tomorrow, "Pen").modelQuantity);

        // Yes resets the form; a purchase of 5 then adds to the stock.
        click(ShadowDialog.getLatestDialog(), R.id.button2);
        pick(dialog, R.id.spinner, 2);
        pick(dialog, R.id.spinner2, 1);
        type(dialog, R.id.quantitySTOCK, "5");
        click(dialog, R.id.button5);
        // A purchase of 5 gives 7 + 5 = 12 on both days, with 5 recorded as purchased today.
        assertEquals("12", row(today, "Pen").modelQuantity);
        assertEquals("5", row(today, "Pen").inToday);
        assertEquals("12", row(tomorrow, "Pen").modelQuantity);
    }

    @Test
    public void changeQuantityAfterTheAdOfferAddsAndRemoves() {
        seed(today, "Pen", "10", "0", "0");
        MainActivity main = home(3);
        View root = main.getWindow().getDecorView();
        click(root, R.id.ADD1);
        click(root, R.id.textView14);
        // With simple features, change quantity first shows an offer dialog; button17 on it opens
        // the form with quantitySTOCK3.
        Dialog offer = ShadowDialog.getLatestDialog();
        click(offer, R.id.button17);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.quantitySTOCK3));

        // Leaving spinner at its first position adds: 10 + 4 = 14.
        pick(dialog, R.id.spinner2, 1);
        type(dialog, R.id.quantitySTOCK3, "4");
        click(dialog, R.id.button44);
        assertEquals("14", row(today, "Pen").modelQuantity);
        assertEquals("Pen " + app.getString(R.string.changedSuccesfully), ShadowToast.getTextOfLatestToast());

        // Removing more than is in stock is refused; removing less is stored.
        click(root, R.id.textView14);
        click(ShadowDialog.getLatestDialog(), R.id.button17);
        dialog = ShadowDialog.getLatestDialog();
        pick(dialog, R.id.spinner, 1);
        pick(dialog, R.id.spinner2, 1);
        // Removing 20 from 14 is refused with an error on the field that names the stock. Removing
        // 6 then gives 14 - 6 = 8.
        type(dialog, R.id.quantitySTOCK3, "20");
        click(dialog, R.id.button44);
        assertEquals("14 in stock", ((EditText) dialog.findViewById(R.id.quantitySTOCK3)).getError().toString());
        type(dialog, R.id.quantitySTOCK3, "6");
        click(dialog, R.id.button44);
        assertEquals("8", row(today, "Pen").modelQuantity);
    }

    @Test
    public void changeQuantityWithFullFeaturesKeepsTheCatalogueInStep() {
        seed(today, "Pen", "3", "0", "0");
        // stock.StockDatabase is a separate catalogue store. The three Pen entries each carry a
        // serial code, which is read back below through tax.
        stock.StockDatabase catalogue = new stock.StockDatabase(app);
        for (String code : new String[]{"S1", "S2", "S3"}) {
            catalogue.insertItem(new StockItem("Pen", "1", "10", "5", "8", "pcs", code, "yes", "no", today));
        }
        Dialog dialog = changeQuantityWithFullFeatures();

        // Items with serials cannot grow by a bare quantity.
        pick(dialog, R.id.spinner2, 1);
        type(dialog, R.id.quantitySTOCK3, "1");
        click(dialog, R.id.button44);
        // Adding to a serial-coded item by quantity is refused, and the daily row keeps 3.
        assertEquals(app.getString(R.string.youCannotAdd), ShadowToast.getTextOfLatestToast());
        assertEquals("3", row(today, "Pen").modelQuantity);

        // Removing lists the unsold serials; the ticked one goes from the catalogue.
        pick(dialog, R.id.spinner, 1);
        // spinner2 is moved away and back so the item selection runs again in remove mode; setting
        // the same position again alone would not call the listener.
        pick(dialog, R.id.spinner2, 0);
        pick(dialog, R.id.spinner2, 1);
        ListView serials = dialog.findViewById(R.id.nameListView);
        assertEquals(View.VISIBLE, serials.getVisibility());
        // The list has one entry per catalogue serial. Ticking position 1 and saving removes that
        // serial and one unit: 3 - 1 = 2.
        assertEquals(3, serials.getAdapter().getCount());
        serials.setItemChecked(1, true);
        click(dialog, R.id.button44);
        assertEquals("2", row(today, "Pen").modelQuantity);
        List<String> left = new ArrayList<>();
        for (StockItem item : catalogue.findByName("Pen")) {
            left.add(item.tax);
        }
        // Sorted so that the check does not depend on the order findByName returns.
        java.util.Collections.sort(left);
        assertEquals("[S1, S3]", left.toString());
    }

    @Test
    public void removingPartOfAnItemWithFullFeaturesLeavesTheRestInTheCatalogue() {
        seed(today, "Ink", "7", "0", "0");
        stock.StockDatabase catalogue = new stock.StockDatabase(app);
        // Two catalogue entries without serials hold 3 and 4, which is 7 in all and matches the
        // daily row.
        catalogue.insertItem(new StockItem("Ink", "3", "10", "5", "8", "pcs", "no", "no", "no", today));
        catalogue.insertItem(new StockItem("Ink", "4", "10", "5", "8", "pcs", "no", "no", "no", today));
        Dialog dialog = changeQuantityWithFullFeatures();
        pick(dialog, R.id.spinner, 1);
        pick(dialog, R.id.spinner2, 1);
        type(dialog, R.id.quantitySTOCK3, "5");
        click(dialog, R.id.button44);
        assertEquals("2", row(today, "Ink").modelQuantity);
        double left = 0;
        for (StockItem item : catalogue.findByName("Ink")) {
            left += Double.parseDouble(item.modelQuantity);
        }
        // Removing 5 leaves 7 - 5 = 2 both in the daily row and summed over the catalogue entries,
        // however the removal is split between them.
        assertEquals(2, left, 0);
    }

    @Test
    public void purchaseEntryAddsCashInHandAndOpensPurchaseMode() {
        MainActivity main = home(2);
        View root = main.getWindow().getDecorView();
        click(root, R.id.ADD1);
        click(root, R.id.textView96);
        // The purchase entry leaves a party in the Cash In Hand group of Shop 1, named Cash In
        // Hand.
        assertEquals("Cash In Hand", new PartyDatabaseHelper(app).getCashInHandName("Shop 1"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SalesActivities.class.getName(), next.getComponent().getClassName());
        // purchase=true starts the sales screen in purchase mode.
        assertTrue(next.getBooleanExtra("purchase", false));
    }

    @Test
    public void speakStockTogglesAndDateChangeShowsThatDay() {
        String yesterday = daysFromToday(-1);
        // Today has only Pen, so today's list has one row; yesterday has both Ink and Pen.
        seed(today, "Pen", "10", "0", "0");
        seed(yesterday, "Ink", "2", "0", "0");
        seed(yesterday, "Pen", "8", "0", "0");
        MainActivity main = home(3);
        View root = main.getWindow().getDecorView();
        StocksFragment fragment = stocks(main);
        click(root, R.id.ADD1);
        click(root, R.id.textView111);
        Dialog speak = ShadowDialog.getLatestDialog();
        // The first tap speaks each item; the expected text keeps the double space the app
        // produces.
        click(speak, R.id.textView116);
        ShadowTextToSpeech tts = shadowOf(fragment.textToSpeech);
        assertTrue(tts.getLastSpokenText().contains("Details of Pen are  in stock 10"));
        assertEquals(app.getString(R.string.stopSpeaking), ((TextView) speak.findViewById(R.id.textView116)).getText().toString());
        // The second tap shuts the speech engine down and closes the dialog.
        click(speak, R.id.textView116);
        assertTrue(tts.isShutdown());
        assertTrue(!speak.isShowing());

        RecyclerView list = main.findViewById(R.id.recycle1);
        // The date change gives the list a new adapter, so the current one is kept in order to
        // wait for its replacement.
        RecyclerView.Adapter<?> old = list.getAdapter();
        assertEquals(1, old.getItemCount());
        click(root, R.id.textView35);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        // Picks yesterday through the dialog's own date and OK button, as a user would.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForList(main, old);
        assertEquals(yesterday, ((TextView) main.findViewById(R.id.textView35)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());

        // Voice commands are not there yet.
        assertNull(root.findViewWithTag("VOICE"));
    }

    @Test
    public void aDayWithoutRowsStartsFromTheLatestEarlierDay() {
        // Saved dates are five and two days back and three days ahead. Today has no row, so the
        // latest earlier day, two days back, must be used rather than the later one.
        seed(daysFromToday(-5), "Pen", "3", "0", "0");
        seed(daysFromToday(-2), "Pen", "7", "2", "1");
        seed(daysFromToday(3), "Pen", "9", "0", "0");
        MainActivity main = home(3);
        RecyclerView list = main.findViewById(R.id.recycle1);
        assertEquals(1, list.getAdapter().getItemCount());
        StockItem carried = row(today, "Pen");
        // The carried row keeps the quantity of 7 but resets the purchased 2 and sold 1 to 0.
        assertEquals("7", carried.modelQuantity);
        assertEquals("0", carried.inToday);
        assertEquals("0", carried.outToday);
        assertTrue(prefs().getString("datesListForStockItems", "").contains(today));
        // Opening the tab also records today as the last opened date for the stock list.
        assertEquals(today, prefs().getString("lastStockOpenedDateMain", ""));
    }
}
