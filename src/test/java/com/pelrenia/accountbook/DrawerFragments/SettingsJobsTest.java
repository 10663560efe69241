/*
 * Robolectric tests drive the Settings screen opened from the drawer. Each test seeds preferences
 * or databases, opens Settings through openSettings, clicks a row with tap to get its dialog, and
 * works the dialog's views. It then checks stored preferences, database rows, toasts or the next
 * started activity. setUp stores the flags every test shares before any screen opens, and idle
 * runs queued main-looper work after each click so that dialogs, toasts and writes are in place
 * before the assertions. one reads a single value back through the app's own database helpers, and
 * catalogueItem builds the item rows several tests insert.
 */
package com.pelrenia.accountbook.DrawerFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.pelrenia.accountbook.MenuAcitivities.SubscriptionActivity;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.SAccountSection.CreateGroup;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.StocksSection.AddNewItem;

import org.junit.Before;
import com.pelrenia.accountbook.testing.ReportsScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import app.godown.CompanyRecord;
import app.godown.GodownDao;
import app.party.BalanceRecord;
import app.party.PartyDatabaseHelper;
import app.settings.UserPrefs;
import app.stock.StockItem;
import balance.BalanceDao;
import balance.BalanceEntry;
import dialogs.OnboardingActivity;

/** Settings jobs from the drawer item the user taps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Set in setUp or by openSettings; main is replaced on every openSettings call, so intent
     * checks read the activity opened most recently.
     */
    private Application app;
    private SharedPreferences prefs;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The same preferences file the app keeps its user details in, named by a string resource.
        prefs = app.getSharedPreferences(app.getString(R.string.userDetailsString), 0);
        // updatedToNewVersion 2 keeps the upgrade prompt away, as the prompt test shows by
        // lowering it to 1; commit writes synchronously, so both values are in place before any
        // activity reads them.
        prefs.edit().putBoolean("loginSkipped", true).putInt("updatedToNewVersion", 2).commit();
    }

    private void idle() {
        // Runs every task queued on the main looper, so work posted by a click (dialogs, toasts,
        // database writes) is done before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Settings openSettings() {
        // The Settings fragment is then taken as the nav host's primary navigation fragment of
        // this newly opened activity.
        main = ReportsScreens.openDrawerItem(R.id.settings);
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (Settings) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Clicks a row of the Settings screen and returns the dialog it opens. */
    private Dialog tap(Settings settings, int id) {
        settings.requireView().findViewById(id).performClick();
        idle();
        // ShadowDialog returns the last dialog shown, so a click that opens none yields an older
        // one; rows that start an activity instead, such as txt6 and txt8, ignore the result.
        return ShadowDialog.getLatestDialog();
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * Returns the first column of the first row as a string, or null when the query yields no
     * rows; the cursor and database are closed before returning, so each call opens its own
     * readable database.
     */
    private static String one(SQLiteOpenHelper helper, String sql, String... args) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.rawQuery(sql, args);
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return value;
    }

    /**
     * Builds a catalogue row with fixed rates: unitPrice 10 is the rate the sales-rate dialog
     * fills in and what Godown 2 keeps in Sales_Rate. The barCode argument goes into tax and
     * common into total; the bar-code test reads the tax value back from the Bar_Code column.
     */
    private static StockItem catalogueItem(String name, String barCode, String common, String godown) {
        StockItem item = new StockItem();
        item.modelName = name;
        item.unitPrice = "10";
        item.sellPrice = "8";
        item.costPrice = "5";
        item.tax = barCode;
        item.total = common;
        item.godown = godown;
        return item;
    }

    @Test
    public void upgradePromptLeadsToTheWizardOrHome() {
        // With value 1 Settings shows the upgrade dialog as soon as it opens; button17 leads to
        // OnboardingActivity and button2 starts MainActivity.
        prefs.edit().putInt("updatedToNewVersion", 1).commit();
        openSettings();
        click(ShadowDialog.getLatestDialog(), R.id.button17);
        assertEquals(OnboardingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A fresh Settings screen shows the prompt again for the second choice.
        openSettings();
        click(ShadowDialog.getLatestDialog(), R.id.button2);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void salesRateOfAnItemChangesInTheCurrentGodownOnly() {
        // Two Rice rows in different godowns, each with sales rate 10, so the update can be
        // checked to touch just one of them.
        stock.StockDatabase catalogue = new stock.StockDatabase(app);
        catalogue.insertItem(catalogueItem("Rice", "no", "no", "Godown 1"));
        catalogue.insertItem(catalogueItem("Rice", "no", "no", "Godown 2"));
        new UserPrefs(app).saveNamesListForStockItemsUpdated(Arrays.asList("Rice"));
        Settings settings = openSettings();

        Dialog dialog = tap(settings, R.id.txt);
        EditText name = dialog.findViewById(R.id.textView59);
        EditText value = dialog.findViewById(R.id.entryAMOUNT2);
        // Empty fields are refused, the name first.
        click(dialog, R.id.ADDENTRY2);
        assertNotNull(name.getError());
        // A name that is no item fills in nothing.
        name.setText("Rye");
        assertEquals("", value.getText().toString());
        // A known name fills in its current rate, here unitPrice 10 from catalogueItem.
        name.setText("Rice");
        assertEquals("10", value.getText().toString());
        // Whitespace alone is refused as well, with an error on the value field.
        value.setText(" ");
        click(dialog, R.id.ADDENTRY2);
        assertNotNull(value.getError());
        assertTrue(dialog.isShowing());

        value.setText("12.5");
        click(dialog, R.id.ADDENTRY2);
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.changedSuccesfully), ShadowToast.getTextOfLatestToast());
        // 12.5 lands in the Godown 1 row only; the Godown 2 row keeps 10.
        assertEquals("12.5", one(catalogue, "SELECT Sales_Rate FROM STOCK_TABLE_NEW_UPDATED WHERE Godown_Name = ?", "Godown 1"));
        assertEquals("10", one(catalogue, "SELECT Sales_Rate FROM STOCK_TABLE_NEW_UPDATED WHERE Godown_Name = ?", "Godown 2"));
    }

    @Test
    public void commonBarCodeIsReplacedThroughItsSelector() {
        stock.StockDatabase catalogue = new stock.StockDatabase(app);
        // Both Soap rows sit in one godown and carry yes in the common field; with two codes for
        // one name the dialog shows selector1 and lists both codes in the spinner.
        catalogue.insertItem(catalogueItem("Soap", "111", "yes", "Godown 1"));
        catalogue.insertItem(catalogueItem("Soap", "222", "yes", "Godown 1"));
        new UserPrefs(app).saveNamesListForStockItemsUpdated(Arrays.asList("Soap"));
        Settings settings = openSettings();

        Dialog dialog = tap(settings, R.id.txt4);
        ((EditText) dialog.findViewById(R.id.textView59)).setText("Soap");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.selector1).getVisibility());
        Spinner codes = dialog.findViewById(R.id.spinner);
        assertEquals(2, codes.getCount());
        // Picks whichever of the two positions holds 222, since the test does not fix the order of
        // the codes.
        codes.setSelection(Arrays.asList(codes.getItemAtPosition(0), codes.getItemAtPosition(1)).indexOf("222"));
        idle();
        ((EditText) dialog.findViewById(R.id.entryAMOUNT2)).setText("333");
        click(dialog, R.id.ADDENTRY2);
        // A count of 2 means 222 was replaced by 333 while 111 stayed.
        assertEquals("2", one(catalogue, "SELECT COUNT(*) FROM STOCK_TABLE_NEW_UPDATED WHERE Bar_Code IN ('111', '333')"));
    }

    @Test
    public void itemOptionsCustomerFieldsAndRoundingAreStored() {
        Settings settings = openSettings();
        Dialog items = tap(settings, R.id.txt5);
        // Stored options are shown (all default to on); the six switches save in order.
        assertTrue(((Switch) items.findViewById(R.id.switch4)).isChecked());
        ((Switch) items.findViewById(R.id.switch5)).setChecked(false);
        ((Switch) items.findViewById(R.id.switch9)).setChecked(false);
        click(items, R.id.ADDENTRY2);
        // switch5 clears the second of the three bar options and switch9 the third rate.
        assertEquals(Arrays.asList(true, false, true), new UserPrefs(app).getBarOptions());
        assertEquals(Arrays.asList(true, true, false), new UserPrefs(app).getRates());

        Dialog bill = tap(settings, R.id.txt17);
        ((Switch) bill.findViewById(R.id.switch12)).setChecked(true);
        click(bill, R.id.ADDENTRY2);
        // customerMob reads false although the default passed here is true, so the save wrote it;
        // customerAddress becomes true from switch12.
        assertFalse(prefs.getBoolean("customerMob", true));
        assertTrue(prefs.getBoolean("customerAddress", false));
        // Reopening the dialog shows the stored value on switch12.
        assertTrue(((Switch) tap(settings, R.id.txt17).findViewById(R.id.switch12)).isChecked());

        // With no choice stored, the format rounds up at three places: 2.3411 becomes 2.342.
        assertEquals("2.342", new UserPrefs(app).getDecimalFormat().format(2.3411));
        Dialog format = tap(settings, R.id.txt9);
        ((RadioGroup) format.findViewById(R.id.radioGroup3)).check(R.id.radioButton11);
        ((RadioGroup) format.findViewById(R.id.commaGroup)).check(R.id.comma1);
        click(format, R.id.ADDENTRY2);
        // After radioButton11 the format keeps two places and drops the rest: 2.3491 becomes 2.34,
        // not 2.35.
        assertEquals("2.34", new UserPrefs(app).getDecimalFormat().format(2.3491));
        // The comma choice is stored and checked again when the dialog reopens.
        assertEquals(R.id.comma1, ((RadioGroup) tap(settings, R.id.txt9).findViewById(R.id.commaGroup)).getCheckedRadioButtonId());
    }

    @Test
    public void itemAndGroupEditorsOpenInUpdateMode() {
        Settings settings = openSettings();
        tap(settings, R.id.txt6);
        // Both rows start their editor for a result, with the which extra set to update.
        ShadowActivity.IntentForResult item = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AddNewItem.class.getName(), item.intent.getComponent().getClassName());
        assertEquals("update", item.intent.getStringExtra("which"));
        tap(settings, R.id.txt8);
        ShadowActivity.IntentForResult group = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CreateGroup.class.getName(), group.intent.getComponent().getClassName());
        assertEquals("update", group.intent.getStringExtra("which"));
    }

    @Test
    public void itemMovesToAnotherGodown() {
        GodownDao places = new GodownDao(app);
        // Two godowns give the move spinner a second position to choose.
        places.insert(new CompanyRecord("Godown 1", "g"));
        places.insert(new CompanyRecord("Godown 2", "g"));
        StockItem stock = new StockItem();
        stock.modelName = "Rice";
        stock.modelQuantity = "4";
        stock.date = "01/02/2024";
        // The same item goes both into the daily stock table and into the catalogue, so the move
        // can be checked in each.
        app.stock.StockDatabase daily = new app.stock.StockDatabase(app);
        daily.insert(stock);
        stock.StockDatabase catalogue = new stock.StockDatabase(app);
        catalogue.insertItem(catalogueItem("Rice", "no", "no", "Godown 1"));
        Settings settings = openSettings();

        Dialog dialog = tap(settings, R.id.txt11);
        // The current godown is no move: nothing is written and the dialog stays.
        click(dialog, R.id.button45);
        assertTrue(dialog.isShowing());
        ((Spinner) dialog.findViewById(R.id.spinner2)).setSelection(1);
        // Position 1 is Godown 2, as the names stored after the move show.
        click(dialog, R.id.button45);
        assertFalse(dialog.isShowing());
        assertEquals("Godown 2", one(daily, "SELECT Godown_Name FROM STOCK_TABLE_NEW WHERE Model_Name = 'Rice'"));
        assertEquals("Godown 2", one(catalogue, "SELECT Godown_Name FROM STOCK_TABLE_NEW_UPDATED WHERE Item_Name = 'Rice'"));
    }

    @Test
    public void partyMovesToAnotherShop() {
        GodownDao places = new GodownDao(app);
        places.insert(new CompanyRecord("Shop 1", "s"));
        places.insert(new CompanyRecord("Shop 2", "s"));
        // One balance entry and one party row for Ravi; both tables hold a shop name that the move
        // rewrites.
        BalanceEntry old = new BalanceEntry("50", "01/02/2024", 0, "Ravi");
        BalanceDao balances = new BalanceDao(app);
        balances.insertAll(Collections.singletonList(old));
        BalanceRecord party = new BalanceRecord();
        party.partyName = "Ravi";
        party.balance = "50";
        PartyDatabaseHelper parties = new PartyDatabaseHelper(app);
        parties.insertParties(Collections.singletonList(party));
        Settings settings = openSettings();

        Dialog dialog = tap(settings, R.id.txt7);
        click(dialog, R.id.button45);
        assertTrue(dialog.isShowing());
        // With no move made, the party still sits in Shop 1.
        assertEquals("Shop 1", one(parties, "SELECT Shop_Name FROM Party_Table WHERE Party_Name = 'Ravi'"));
        ((Spinner) dialog.findViewById(R.id.spinner2)).setSelection(1);
        click(dialog, R.id.button45);
        // The toast names the moved party before the success text.
        assertEquals("Ravi " + app.getString(R.string.changedSuccesfully), ShadowToast.getTextOfLatestToast());
        assertEquals("Shop 2", one(balances, "SELECT Shop_Name FROM BALANCE_TABLE WHERE PARTY_NAME = 'Ravi'"));
        assertEquals("Shop 2", one(parties, "SELECT Shop_Name FROM Party_Table WHERE Party_Name = 'Ravi'"));
    }

    @Test
    public void entriesGoBackToTheOldFormat() {
        qc.CreditDatabase ledger = new qc.CreditDatabase(app);
        // One credit and one debit entry, so each target table of the conversion receives a row.
        String[][] rows = {{"Ravi", "100", "Credit"}, {"Mohan", "40", "Debit"}};
        for (String[] row : rows) {
            qc.CreditEntry entry = new qc.CreditEntry();
            entry.name = row[0];
            entry.amount = row[1];
            entry.entryType = row[2];
            entry.date = "01/02/2024";
            entry.receiptNumber = "no";
            ledger.insertEntry(entry);
        }
        Settings settings = openSettings();
        Dialog confirm = tap(settings, R.id.txt10);
        // The confirm dialog shows the previousChangeNew text before anything changes.
        assertEquals(app.getString(R.string.previousChangeNew), ((TextView) confirm.findViewById(R.id.textView12)).getText().toString());
        click(confirm, R.id.button17);

        // After confirming, updatedToNewVersion is 3, Credit_Table is empty, the credit amount
        // sits in ROKAD_TABLE_CREDIT_NEW under NAME, the debit amount sits in ROKAD_TABLE_NEWWW_nw
        // with the party name in its type column, and MainActivity starts again.
        assertEquals(3, prefs.getInt("updatedToNewVersion", 0));
        assertEquals("0", one(ledger, "SELECT COUNT(*) FROM Credit_Table"));
        assertEquals("100", one(new app.credit.db.CreditDatabase(app), "SELECT Amount FROM ROKAD_TABLE_CREDIT_NEW WHERE NAME = 'Ravi'"));
        assertEquals("40", one(new app.shop.db.EntryDatabase(app), "SELECT Amount FROM ROKAD_TABLE_NEWWW_nw WHERE type = 'Mohan'"));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pdfIconAndNameTogglesNeedASubscriptionAndCalculatorSwitchIsStored() {
        Settings settings = openSettings();
        Dialog offer = tap(settings, R.id.txt14);
        // Without a subscription the icon row opens an offer dialog; accepting starts
        // SubscriptionActivity and leaves showAppImagePDF unwritten.
        assertEquals(app.getString(R.string.areYouSure3), ((TextView) offer.findViewById(R.id.textView12)).getText().toString());
        click(offer, R.id.button17);
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.contains("showAppImagePDF"));

        // A subscription dated today in dd/MM/yyyy is stored, and Settings is reopened so its rows
        // are bound with that state.
        prefs.edit().putString("hasSubscription", "yes")
                .putString("subDate", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date())).commit();
        settings = openSettings();
        // While printed, each label offers to hide it; a tap stores that, and the reopened screen
        // offers to show it again.
        TextView name = settings.requireView().findViewById(R.id.txt15);
        assertEquals(app.getString(R.string.showAppName), name.getText().toString());
        name.performClick();
        idle();
        // The first tap stores false; after reopening, the same row stores true again.
        assertFalse(prefs.getBoolean("showAppNamePDF", true));
        settings = openSettings();
        settings.requireView().findViewById(R.id.txt15).performClick();
        idle();
        assertTrue(prefs.getBoolean("showAppNamePDF", false));
        settings.requireView().findViewById(R.id.txt14).performClick();
        idle();
        assertFalse(prefs.getBoolean("showAppImagePDF", true));

        ((Switch) settings.requireView().findViewById(R.id.switch10)).setChecked(false);
        // No click or idle runs between the change and this check, so the switch's own listener
        // writes showCalculator at once.
        assertFalse(prefs.getBoolean("showCalculator", true));
    }
}
