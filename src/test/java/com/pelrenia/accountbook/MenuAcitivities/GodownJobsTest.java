/*
 * Drives the godown and shop picker, ChangeGodown, under Robolectric against the app's local
 * databases. Each test first calls seedPlaces, which stores two godowns and two shops. It then
 * opens the screen, either from the main menu or straight by intent with the "which" extra, and
 * works its spinner and buttons through byText. Results are read back from UserPrefs, the
 * preference file, the DAOs and the latest toast. Every check therefore depends on the main looper
 * having been idled after the click that started the work.
 */
package com.pelrenia.accountbook.MenuAcitivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.testing.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import app.company.CompanyDao;
import app.godown.CompanyRecord;
import app.godown.GodownDao;
import app.party.PartyDatabaseHelper;
import app.settings.UserPrefs;
import app.stock.StockDatabase;
import balance.BalanceDao;

/** Change godown or shop, add a godown, add a shop. */
@RunWith(RobolectricTestRunner.class)
public class GodownJobsTest {

    /**
     * The Robolectric application context; every DAO and preference file in these tests is opened
     * on it, so all of them share one store for the test.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /**
     * The same preference file the screens read user details from; mode 0 is MODE_PRIVATE.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.userDetailsString), 0);
    }

    /**
     * Runs every task already posted to the main looper, so toasts, started activities and list
     * updates caused by a click exist before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; buttons match
     * too, since Button extends TextView. Returns null when nothing matches, which the tests also
     * use to check that a row is absent.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void seedPlaces() {
        prefs().edit().putBoolean("loginSkipped", true).putInt("updatedToNewVersion", 2).apply();
        // Insertion order matters: getGodownNames returns names of one type in insertion order,
        // with "g" for godowns and "s" for shops. The later asserts on "Godown 1, Back Store, Cold
        // Room" rely on this, while the screen's own godownNames list comes out sorted.
        GodownDao places = new GodownDao(app);
        places.insert(new CompanyRecord("Godown 1", "g"));
        places.insert(new CompanyRecord("Shop 1", "s"));
        places.insert(new CompanyRecord("Back Store", "g"));
        places.insert(new CompanyRecord("Shop 2", "s"));
    }

    /**
     * With true the screen lists shops, with false godowns. setup runs the activity through
     * create, start and resume, and idle lets any posted loading finish.
     */
    private ChangeGodown open(boolean shops) {
        ChangeGodown screen = Robolectric.buildActivity(ChangeGodown.class,
                new Intent().putExtra("which", shops)).setup().get();
        idle();
        return screen;
    }

    /**
     * Selects by index in the screen's own godownNames list, which is sorted (for example "Back
     * Store" at 0 and "Godown 1" at 1), not by database order. It then taps the Change button.
     */
    private static void choose(ChangeGodown screen, String name) {
        Spinner spinner = screen.findViewById(R.id.spinner5);
        spinner.setSelection(screen.godownNames.indexOf(name));
        byText(screen.getWindow().getDecorView(), "Change").performClick();
        idle();
    }

    @Test
    public void changeGodownFromTheMenuSwitchesTheHomeListToItsItems() {
        seedPlaces();
        // Today's date in the locale's long format; after the switch this same string is the only
        // entry of the stock dates list.
        String today = DateFormat.getDateInstance(DateFormat.LONG).format(Calendar.getInstance().getTime());
        StockDatabase stock = new StockDatabase(app);
        Tables.insert(stock, "STOCK_TABLE_NEW", "Model_Name", "Salt", "Model_Quantity", "5", "IN_today", "0",
                "OUT_today", "0", "Date", today, "Godown_Name", "Godown 1");
        Tables.insert(stock, "STOCK_TABLE_NEW", "Model_Name", "Rice", "Model_Quantity", "9", "IN_today", "0",
                "OUT_today", "0", "Date", today, "Godown_Name", "Back Store");
        // The home list starts out holding only Salt, the item of the current godown, so the
        // switch has something to replace.
        new UserPrefs(app).saveNamesListForStockItems(Collections.singletonList("Salt"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.change_godown, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChangeGodown.class.getName(), next.getComponent().getClassName());
        ChangeGodown screen = Robolectric.buildActivity(ChangeGodown.class, next).setup().get();
        idle();
        Spinner spinner = screen.findViewById(R.id.spinner5);
        // The spinner holds only the godowns, with the shop rows left out, in sorted order, and
        // Godown 1 is preselected as the current one.
        assertEquals(Arrays.asList("Back Store", "Godown 1"), screen.godownNames);
        assertEquals("Godown 1", spinner.getSelectedItem());

        choose(screen, "Back Store");

        // After the switch the preferences hold the new godown and its stock list: only Rice, the
        // item stored under Back Store, with Salt dropped.
        UserPrefs after = new UserPrefs(app);
        assertEquals("Back Store", after.getGodownName());
        assertEquals(Collections.singletonList("Rice"), after.getNamesListForStockItems());
        assertEquals(Collections.singletonList(today), after.getDatesListForStockItems());
        assertEquals("Switched to Back Store", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // The rebuilt home screen fills its list later, so the loop advances the looper in 100 ms
        // steps for up to 50 rounds (5 seconds) until a Rice row appears.
        MainActivity back = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        View root = back.getWindow().getDecorView();
        for (int i = 0; i < 50 && byText(root, "Rice") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(byText(root, "Rice"));
        assertEquals(null, byText(root, "Salt"));
    }

    @Test
    public void changeShopRebuildsThePartyDatesOfTheNewShop() {
        seedPlaces();
        // A balance row and two party rows belong to Shop 2, and one party row belongs to the
        // current Shop 1.
        Tables.insert(new BalanceDao(app), "BALANCE_TABLE", "PARTY_NAME", "Hari", "OPENING_BALANCE", "0",
                "CLOSING_BALANCE", "0", "Date", "3 March 2024", "Shop_Name", "Shop 2");
        PartyDatabaseHelper parties = new PartyDatabaseHelper(app);
        Tables.insert(parties, "Party_Table", "Party_Name", "Cash In Hand", "Date", "1 March 2024", "Shop_Name", "Shop 1");
        Tables.insert(parties, "Party_Table", "Party_Name", "Gopal", "Date", "4 March 2024", "Shop_Name", "Shop 2");
        Tables.insert(parties, "Party_Table", "Party_Name", "Mohan", "Date", "3 March 2024", "Shop_Name", "Shop 2");

        ChangeGodown screen = open(true);
        // Opened with true, the screen labels the current shop, Shop 1.
        assertEquals("Current Shop Shop 1", ((TextView) screen.findViewById(R.id.textView7)).getText().toString());
        choose(screen, "Shop 2");

        UserPrefs after = new UserPrefs(app);
        assertEquals("Shop 2", after.getShopName());
        // Switching the shop leaves the godown selection unchanged.
        assertEquals("Godown 1", after.getGodownName());
        // Only Shop 2's dates remain. 3 March comes before 4 March even though the 4 March party
        // row was inserted first, and Shop 1's 1 March is left out.
        assertEquals(Arrays.asList("3 March 2024", "4 March 2024"), after.getDatesListForParties());
        assertEquals("Switched to Shop 2", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addGodownListsItAndRefusesAnEmptyName() {
        seedPlaces();
        ChangeGodown screen = open(false);
        byText(screen.getWindow().getDecorView(), "Add New").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editTextTextPersonName);

        // A name made only of spaces counts as empty: the field gets the "Required" error and the
        // dialog stays open.
        name.setText("  ");
        dialog.findViewById(R.id.button7).performClick();
        assertEquals("Required", name.getError().toString());
        assertTrue(dialog.isShowing());

        // Surrounding spaces are trimmed before saving, so the stored name is exactly "Cold Room".
        name.setText(" Cold Room ");
        dialog.findViewById(R.id.button7).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("Godown 1", "Back Store", "Cold Room"), new GodownDao(app).getGodownNames("g"));
        Spinner spinner = screen.findViewById(R.id.spinner5);
        // The spinner is refreshed in place to three godowns. The new one is appended last (index
        // 2), not sorted in among the others.
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("Cold Room", spinner.getAdapter().getItem(2));
    }

    @Test
    public void addShopSavesCompanyAndShopAndCancelCloses() {
        seedPlaces();
        ChangeGodown screen = open(true);
        byText(screen.getWindow().getDecorView(), "Add New").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Saving an empty form flags the name field as required and keeps the dialog open.
        dialog.findViewById(R.id.button42).performClick();
        assertEquals("Required", ((EditText) dialog.findViewById(R.id.mainName1)).getError().toString());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.mainName1)).setText("Corner Shop");
        ((EditText) dialog.findViewById(R.id.mainName4)).setText("TAX-7");
        ((EditText) dialog.findViewById(R.id.mainName5)).setText("12345");
        dialog.findViewById(R.id.button42).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Corner Shop added successfully", ShadowToast.getTextOfLatestToast());
        // Adding a shop leaves the stored "companyName" preference empty.
        assertEquals("", prefs().getString("companyName", ""));
        assertEquals(Arrays.asList("Shop 1", "Shop 2", "Corner Shop"), new GodownDao(app).getGodownNames("s"));
        // The new shop also gets exactly one company row holding the name, tax id and number typed
        // into the form.
        SQLiteDatabase db = new CompanyDao(app).getReadableDatabase();
        android.database.Cursor c = db.rawQuery("SELECT Name, Tax_Id, Number FROM COMPANY_DATA_TABLE_NEW", null);
        assertTrue(c.moveToFirst());
        assertEquals(Arrays.asList("Corner Shop", "TAX-7", "12345"), Arrays.asList(c.getString(0), c.getString(1), c.getString(2)));
        assertEquals(1, c.getCount());
        c.close();
        db.close();
        Spinner spinner = screen.findViewById(R.id.spinner5);
        assertEquals("Corner Shop", spinner.getAdapter().getItem(spinner.getAdapter().getCount() - 1));

        // A second dialog closed with its cancel button saves nothing: the stored shops and the
        // spinner both stay at three.
        byText(screen.getWindow().getDecorView(), "Add New").performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        ((EditText) second.findViewById(R.id.mainName1)).setText("Not Saved");
        second.findViewById(R.id.button27).performClick();
        assertFalse(second.isShowing());
        assertEquals(3, new GodownDao(app).getGodownNames("s").size());
        assertEquals(3, spinner.getAdapter().getCount());
    }
}
