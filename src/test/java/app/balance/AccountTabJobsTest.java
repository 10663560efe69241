/*
 * Robolectric tests of the Accounts tab in the old data format. Each test launches the app through
 * AccountsHome.start(false), opens the tab and drives its menu entries and dialogs the way a user
 * would. The outcome is checked in the UI and in the SQLite tables read back through
 * AccountsHome.rows. The helpers here open the credit/debit dialog and fill it; today() gives the
 * date text that the entries and balances are stored under.
 */
package app.balance;

import static app.balance.AccountsHome.click;
import static app.balance.AccountsHome.dialog;
import static app.balance.AccountsHome.follow;
import static app.balance.AccountsHome.idle;
import static app.balance.AccountsHome.menu;
import static app.balance.AccountsHome.openTab;
import static app.balance.AccountsHome.rows;
import static app.balance.AccountsHome.start;
import static app.balance.AccountsHome.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.SAccountSection.Add5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import app.cache.GroupDatabaseHelper;
import app.credit.db.CreditDatabase;
import app.godown.GodownDao;
import app.shop.db.EntryDatabase;
import balance.BalanceDao;

/** The Accounts tab's own jobs in the old data format: entries, balances, speech and date. */
@RunWith(RobolectricTestRunner.class)
public class AccountTabJobsTest {

    /**
     * Reads one party's closing balance for one day. The two arguments are bound to the name and
     * the date text, and the tests expect a single row per party and day.
     */
    private static final String BALANCES = "SELECT CLOSING_BALANCE FROM BALANCE_TABLE WHERE PARTY_NAME = ? AND Date = ?";

    /** Opens the old-format credit/debit dialog, fills it and saves. */
    private static Dialog enter(AccountFragment tab, String name, int type, String amount, String remark) {
        // The dialog is returned even when saving fails, so a test can read field errors or fill
        // it again; after a successful save the latest dialog is the confirmation.
        menu(tab, R.id.textView36);
        Dialog entry = dialog();
        fill(entry, name, type, amount, remark);
        return entry;
    }

    private static void fill(Dialog entry, String name, int type, String amount, String remark) {
        ((TextView) entry.findViewById(R.id.textView15)).setText(name);
        ((Spinner) entry.findViewById(R.id.spinner)).setSelection(type);
        ((EditText) entry.findViewById(R.id.entryAMOUNT)).setText(amount);
        ((EditText) entry.findViewById(R.id.againstFRAG)).setText(remark);
        click(entry, R.id.ADDENTRY);
    }

    private static String today() {
        // Uses the same long date format as the stored Date columns, so the queries and the tab's
        // date text match it exactly.
        return DateFormat.getDateInstance(DateFormat.LONG).format(Calendar.getInstance().getTime());
    }

    @Test
    public void simpleEntryWritesItsRowAndTheDayBalance_andTheLedgerDeletePutsItBack() throws Exception {
        AccountFragment tab = openTab(start(false));
        // start(false) takes the path that keeps the old format, so the credit/debit mode is off.
        assertFalse(tab.creditDebitEnabled);
        assertEquals(View.VISIBLE, tab.detailsView.getVisibility());
        String today = today();

        // An empty name is refused with requiredText on the name field, and the next case does the
        // same for an empty amount.
        Dialog entry = enter(tab, "", 0, "250", "");
        assertEquals(tab.requiredText, ((TextView) entry.findViewById(R.id.textView15)).getError().toString());
        entry.dismiss();
        entry = enter(tab, "Ramesh", 0, "", "");
        assertEquals(tab.requiredText, ((EditText) entry.findViewById(R.id.entryAMOUNT)).getError().toString());
        entry.dismiss();

        entry = enter(tab, "Ramesh", 0, "250", "cash");
        // Once an entry is saved, the details view and the watch view are hidden.
        assertEquals(View.GONE, tab.detailsView.getVisibility());
        assertEquals(View.GONE, tab.rootView.findViewById(R.id.watch).getVisibility());
        Dialog done = dialog();
        assertEquals(tab.getString(R.string.addedSuccessfully), ((TextView) done.findViewById(R.id.textView12)).getText().toString());
        // Yes clears the entry dialog for another entry
        click(done, R.id.button2);
        assertTrue(entry.isShowing());
        assertEquals("", ((TextView) entry.findViewById(R.id.textView15)).getText().toString());
        fill(entry, "Ramesh", 1, "100", "goods");
        // No on the second confirmation closes the entry dialog.
        click(dialog(), R.id.button17);
        assertFalse(entry.isShowing());

        // Each table has exactly one row, with the amount kept as the text that was typed.
        assertEquals(Collections.singletonList("Ramesh|250|" + today + "|cash"),
                rows(new CreditDatabase(tab.context), "SELECT NAME, Amount, Date, ENTRY_TYPE FROM ROKAD_TABLE_CREDIT_NEW"));
        assertEquals(Collections.singletonList("Ramesh|100|" + today + "|goods"),
                rows(new EntryDatabase(tab.context), "SELECT type, Amount, Date, entry FROM ROKAD_TABLE_NEWWW_nw"));
        // the second entry updates the day's row the first one inserted
        assertEquals(Collections.singletonList("-150"), rows(new BalanceDao(tab.context), BALANCES, "Ramesh", today));
        // The credit subtracts and the debit adds: 0 - 250 + 100 = -150.
        assertEquals("-150", tab.balanceView.getText().toString());

        // the party's ledger: deleting the debit takes its 100 back off the day's balance
        tapRow(tab, 0);
        Add5 ledger = follow(tab.requireActivity(), Add5.class);
        RecyclerView list = ledger.findViewById(R.id.recycleView5);
        // Row 0 is the credit and row 1 the debit.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Debit", ((TextView) list.getChildAt(1).findViewById(R.id.creditEntryType)).getText().toString());
        list.getChildAt(1).findViewById(R.id.creditEntryDelete).performClick();
        click(dialog(), R.id.button17);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(rows(new EntryDatabase(tab.context), "SELECT * FROM ROKAD_TABLE_NEWWW_nw").isEmpty());
        // -150 - 100 gives -250, which the delete path writes as "-250.0", unlike the "-150"
        // written when the entry was saved.
        assertEquals(Collections.singletonList("-250.0"), rows(new BalanceDao(tab.context), BALANCES, "Ramesh", today));
    }

    @Test
    public void anEntryOnAnEarlierDayUpdatesTheLaterDaysRowsInsteadOfAddingOnes() throws Exception {
        AccountFragment tab = openTab(start(false));
        String today = today();
        enter(tab, "Ramesh", 0, "250", "");
        dialog().dismiss();

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Changes the tab's date to yesterday through its date picker; afterwards the list is
        // empty because it shows only that day's entries.
        menu(tab, R.id.textView46);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String earlier = DateFormat.getDateInstance(DateFormat.LONG).format(yesterday.getTime());
        assertEquals(earlier, tab.dateView.getText().toString());
        assertTrue(tab.entries.isEmpty());

        // A debit of 100 on yesterday gives that day's row 0 + 100 = 100, and today's existing row
        // moves from -250 to -150 instead of a second row being added for today.
        enter(tab, "Ramesh", 1, "100", "");
        assertEquals(Collections.singletonList("100"), rows(new BalanceDao(tab.context), BALANCES, "Ramesh", earlier));
        assertEquals(Collections.singletonList("-150"), rows(new BalanceDao(tab.context), BALANCES, "Ramesh", today));
    }

    @Test
    public void changeBalanceAfterTheUnfilledAdUpdatesTheDayBalance() throws Exception {
        AccountFragment tab = openTab(start(false));
        enter(tab, "Ramesh", 0, "250", "");
        dialog().dismiss();

        // Opens the change-balance offer, which is confirmed with Watch.
        menu(tab, R.id.textView130);
        // no ad is ever served: Watch opens the dialog at once
        click(tab.changeBalanceDialog, R.id.button17);
        Dialog change = dialog();
        ((TextView) change.findViewById(R.id.textView134)).setText("Suresh");
        ((EditText) change.findViewById(R.id.entryAMOUNT3)).setText("100");
        // A name that is not in the party list is refused with an error on the name field, and the
        // dialog stays open.
        click(change, R.id.ADDENTRY3);
        assertEquals("Suresh " + tab.getString(R.string.notInPartyList), ((TextView) change.findViewById(R.id.textView134)).getError().toString());

        ((TextView) change.findViewById(R.id.textView134)).setText("Ramesh");
        // For a known party the dialog closes, a toast names the party, and the day's row moves
        // from -250 to -150 for an amount of 100.
        click(change, R.id.ADDENTRY3);
        assertFalse(change.isShowing());
        assertEquals("Ramesh " + tab.getString(R.string.updatesucces), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("-150"), rows(new BalanceDao(tab.context), BALANCES, "Ramesh", today()));
        assertEquals("-150", tab.balanceView.getText().toString());
    }

    @Test
    public void aRestartInTheSimpleFormatKeepsOneSetOfGroupsGodownAndShop() throws Exception {
        start(false);
        // Starting twice checks that the seeded data is created only once: 18 groups and a single
        // entry each for the "g" and "s" lists.
        start(false);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        assertEquals(18, new GroupDatabaseHelper(app).getGroupNames().size());
        assertEquals(Collections.singletonList("Godown 1"), new GodownDao(app).getGodownNames("g"));
        assertEquals(Collections.singletonList("Shop 1"), new GodownDao(app).getGodownNames("s"));
    }

    @Test
    public void speakReadsTheBalancesAndTheSameLabelStopsIt() throws Exception {
        AccountFragment tab = openTab(start(false));
        enter(tab, "Ramesh", 0, "250", "");
        dialog().dismiss();
        enter(tab, "Suresh", 1, "40", "");
        dialog().dismiss();

        menu(tab, R.id.textView131);
        Dialog speak = dialog();
        TextView toggle = speak.findViewById(R.id.textView116);
        // The first tap speaks every party's balance in entry order, each phrase followed by " ,
        // ", and the label turns to stopSpeaking.
        toggle.performClick();
        ShadowTextToSpeech tts = shadowOf(tab.speech);
        assertEquals("You have to pay-250 to Ramesh , You have to receive40 from Suresh , ", tts.getLastSpokenText());
        assertEquals(tab.getString(R.string.stopSpeaking), toggle.getText().toString());
        // A second tap on the same label stops the speech and resets the label, while the party
        // names stay listed.
        toggle.performClick();
        assertTrue(tts.isStopped());
        assertEquals(tab.getString(R.string.startSpeaking), toggle.getText().toString());
        assertEquals(Arrays.asList("Ramesh", "Suresh"), tab.entryNames);

        // Close while speaking, then speak again from a new dialog
        toggle.performClick();
        // Closing the dialog while speech runs must still let a new dialog start speaking again.
        click(speak, R.id.textView129);
        menu(tab, R.id.textView131);
        TextView again = dialog().findViewById(R.id.textView116);
        again.performClick();
        assertEquals(tab.getString(R.string.stopSpeaking), again.getText().toString());
    }
}
