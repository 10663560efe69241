/*
 * Robolectric tests of the Accounts tab flows: creating parties and groups, the detailed account
 * form, vouchers, receipts, the party ledger and balance changes. Navigation goes through the
 * AccountsHome helpers: start and openTab give the tab, menu presses an item, follow builds the
 * activity the last one started, dialog returns the showing dialog, and tap/click press buttons.
 * Results are read back from the SQLite helpers with rows, which returns each row as its columns
 * joined by "|". With start(true), the textView36 menu opens CreditActivity. With start(false), it
 * opens an in-place entry dialog, and that is how the older rows are made before the tests move to
 * the new format.
 */
package com.pelrenia.accountbook.SAccountSection;

import static app.balance.AccountsHome.click;
import static app.balance.AccountsHome.createParties;
import static app.balance.AccountsHome.dialog;
import static app.balance.AccountsHome.follow;
import static app.balance.AccountsHome.idle;
import static app.balance.AccountsHome.menu;
import static app.balance.AccountsHome.openTab;
import static app.balance.AccountsHome.prefs;
import static app.balance.AccountsHome.rows;
import static app.balance.AccountsHome.start;
import static app.balance.AccountsHome.tap;
import static app.balance.AccountsHome.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.testing.ShadowPdfDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import app.balance.AccountFragment;
import app.balance.AccountsHome;
import app.cache.GroupDatabaseHelper;
import app.credit.db.CreditDatabase;
import app.party.PartyDatabaseHelper;
import app.shop.db.EntryDatabase;
import balance.BalanceDao;

/** Parties, groups, vouchers and the party ledger, reached from the Accounts tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * One party's name, balance and group, selected by name; the balance comes back as stored,
     * e.g. "-150" or "100.0".
     */
    private static final String PARTY = "SELECT Party_Name, Party_Balance, Party_Group FROM Party_Table WHERE Party_Name = ?";
    /**
     * All voucher rows of Credit_Table. There is no ORDER BY, so the asserted lists follow the
     * order the table returns.
     */
    private static final String LEDGER = "SELECT NAME, Amount, Date, ENTRY_TYPE, Hint, Receipt_Number, Party_Group FROM Credit_Table";

    /**
     * The long default-locale date of today plus an offset, e.g. date(-2) for two days ago. The
     * tests compare these strings with the dates the app stores and shows.
     */
    private static String date(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return DateFormat.getDateInstance(DateFormat.LONG).format(c.getTime());
    }

    /**
     * Works for EditText fields too, since EditText extends TextView.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Fills the voucher form (party, type, amount, remark) and saves it. */
    private static void voucher(CreditActivity screen, String party, int type, String amount, String remark) {
        // Spinner positions as the tests use them: 0 writes a Credit row for the party (its
        // balance goes down by the amount), 1 writes a Debit row (its balance goes up), and 2
        // makes a receipt.
        type(screen, R.id.partyNameDebit, party);
        screen.debitSpinner.setSelection(type);
        type(screen, R.id.quantityEntry2, amount);
        type(screen, R.id.quantityEntry3, remark);
        tap(screen, "Save");
    }

    /** Picks a date on the voucher form's date picker. */
    private static void pickDate(CreditActivity screen, int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // The picker is opened through the date field so the screen's own listener handles the
        // chosen date.
        screen.findViewById(R.id.debitDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets queued main-looper work run, so the screen has handled the date before the caller
        // checks anything.
        idle();
    }

    @Test
    public void createPartySavesItWithZeroBalance_yesClearsForAnother_noGoesHome() throws Exception {
        // textView37 opens CreateGroup as the create-account form, shown by its title.
        AccountFragment tab = openTab(start(true));
        menu(tab, R.id.textView37);
        CreateGroup screen = follow(tab.requireActivity(), CreateGroup.class);
        assertEquals(screen.getString(R.string.createAccount), screen.getTitle().toString());
        screen.partyNameInput.setText("Ramesh");
        screen.groupSpinner.setSelection(screen.groupNames.indexOf("Sundry Debtors"));
        tap(screen, "Save");
        // Saving shows a dialog. button2 keeps the screen and clears the name, and the party is
        // stored with balance 0.
        click(dialog(), R.id.button2);
        assertEquals("", screen.partyNameInput.getText().toString());
        assertEquals(Collections.singletonList("Ramesh|0|Sundry Debtors"), rows(new PartyDatabaseHelper(screen), PARTY, "Ramesh"));

        screen.partyNameInput.setText("Ramesh");
        tap(screen, "Save");
        // A name already in the party table is refused with the required error, and nothing is
        // saved.
        assertEquals(screen.getString(R.string.required), screen.partyNameInput.getError().toString());
        screen.partyNameInput.setText("Suresh");
        tap(screen, "Save");
        // button17 leaves the form for MainActivity.
        click(dialog(), R.id.button17);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createGroupSavesNameAndNature_andRefusesAnExistingName() throws Exception {
        AccountFragment tab = openTab(start(true));
        // textView38 opens the same CreateGroup screen for groups. "Bank Account" already exists,
        // so the name is refused.
        menu(tab, R.id.textView38);
        CreateGroup screen = follow(tab.requireActivity(), CreateGroup.class);
        screen.partyNameInput.setText("Bank Account");
        tap(screen, "Save");
        assertEquals(screen.getString(R.string.required), screen.partyNameInput.getError().toString());

        screen.partyNameInput.setText("Shop Rent");
        // In group mode the spinner holds the natureList entries, so the nature is picked by its
        // index there.
        screen.groupSpinner.setSelection(Arrays.asList(screen.getResources().getStringArray(R.array.natureList)).indexOf("Expense"));
        tap(screen, "Save");
        assertEquals(Collections.singletonList("Shop Rent|Expense"),
                rows(new GroupDatabaseHelper(screen), "SELECT Group_Name, Group_Nature FROM Group_Table_database WHERE Group_Name = ?", "Shop Rent"));
    }

    @Test
    public void settingGroupsMovesOldPartiesWithTheirBalanceAndCashRowsToTheNewTables() throws Exception {
        AccountFragment old = openTab(start(false));
        // Each triple is spinner position, amount and remark. Position 0 with 250 and then
        // position 1 with 100 leave Ramesh at -250 + 100 = -150.
        for (String[] e : new String[][]{{"0", "250", "cash"}, {"1", "100", "goods"}}) {
            menu(old, R.id.textView36);
            // The old entry dialog: name in textView15, type spinner, amount and remark, then
            // ADDENTRY and button17 on the confirm dialog.
            Dialog entry = dialog();
            ((TextView) entry.findViewById(R.id.textView15)).setText("Ramesh");
            ((Spinner) entry.findViewById(R.id.spinner)).setSelection(Integer.parseInt(e[0]));
            ((EditText) entry.findViewById(R.id.entryAMOUNT)).setText(e[1]);
            ((EditText) entry.findViewById(R.id.againstFRAG)).setText(e[2]);
            click(entry, R.id.ADDENTRY);
            click(dialog(), R.id.button17);
        }
        // the update wizard (tested with its own screen) leaves the new format on; the app starts again
        prefs().edit().putInt("updatedToNewVersion", 2).apply();
        // A fresh MainActivity reads the preference, so textView36 now opens the voucher screen.
        AccountFragment tab = openTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        menu(tab, R.id.textView36);
        CreditActivity voucher = follow(tab.requireActivity(), CreditActivity.class);
        voucher.findViewById(R.id.partyTaker).performClick();
        // partyTaker opens CreateGroup with the next old party name filled in and read-only in
        // partyNameView.
        CreateGroup screen = follow(voucher, CreateGroup.class);
        assertEquals("Ramesh", screen.partyNameView.getText().toString());
        screen.groupSpinner.setSelection(screen.groupNames.indexOf("Sundry Debtors"));
        tap(screen, "Save");

        // Saving the group finishes the form with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // The party keeps its old balance of -150, and both old rows move to Credit_Table with
        // receipt number "no" and the chosen group. The three old tables end up empty.
        assertEquals(Collections.singletonList("Ramesh|-150|Sundry Debtors"), rows(new PartyDatabaseHelper(screen), PARTY, "Ramesh"));
        String today = date(0);
        assertEquals(Arrays.asList("Ramesh|100|" + today + "|Debit|goods|no|Sundry Debtors", "Ramesh|250|" + today + "|Credit|cash|no|Sundry Debtors"),
                rows(new qc.CreditDatabase(screen), LEDGER));
        assertTrue(rows(new CreditDatabase(screen), "SELECT * FROM ROKAD_TABLE_CREDIT_NEW").isEmpty());
        assertTrue(rows(new EntryDatabase(screen), "SELECT * FROM ROKAD_TABLE_NEWWW_nw").isEmpty());
        assertTrue(rows(new BalanceDao(screen), "SELECT * FROM BALANCE_TABLE").isEmpty());
    }

    @Test
    public void detailedAccountSavesTheFormWithBankDetails_andYesClearsIt() throws Exception {
        start(true);
        // "which" = "frag" opens the detailed form on its own; an empty name is refused on Add.
        CreateAccount screen = Robolectric.buildActivity(CreateAccount.class, new Intent().putExtra("which", "frag")).setup().get();
        tap(screen, "Add");
        assertEquals(screen.getString(R.string.required), screen.partyNameField.getError().toString());

        screen.partyNameField.setText("Bank1");
        screen.taxIdField.setText("GST1");
        screen.balanceField.setText("500");
        // With firstSpinner at position 1, the balance of 500 is stored as -500.
        screen.firstSpinner.setSelection(1);
        screen.addressField.setText("Main Road");
        screen.addressField2.setText("Pune");
        screen.mobileField.setText("9000000000");
        // Picking the "Bank Account" group shows the bank section after the looper runs. editTexts
        // 0 to 4 take holder, account number, IFSC, bank name and branch, in the order the stored
        // columns list them.
        screen.thirdSpinner.setSelection(screen.bankNames.indexOf("Bank Account"));
        idle();
        assertEquals(View.VISIBLE, screen.bankDetailsLayout.getVisibility());
        String[] bank = {"R Kumar", "1234", "IFSC1", "State Bank", "Pune"};
        for (int i = 0; i < 5; i++) {
            screen.editTexts.get(i).setText(bank[i]);
        }
        tap(screen, "Add");
        assertEquals(Collections.singletonList("Bank1|-500|GST1|Main Road|Bank Account|Pune|R Kumar|1234|IFSC1|State Bank|Pune"),
                rows(new PartyDatabaseHelper(screen), "SELECT Party_Name, Party_Balance, Party_Tax_Id, Party_Address, Party_Group, Party_Address2, "
                        + "Account_Holder_Name, Account_Number, IFSC, Bank_Name, Bank_Branch FROM Party_Table WHERE Party_Name = ?", "Bank1"));
        // button2 (yes) clears the form and hides the bank section again.
        click(dialog(), R.id.button2);
        assertEquals("", screen.partyNameField.getText().toString());
        assertEquals(View.GONE, screen.bankDetailsLayout.getVisibility());
    }

    @Test
    public void detailedAccountInThePartyFlowStepsThroughThePendingNames() throws Exception {
        AccountFragment old = openTab(start(false));
        // Two old-format parties with 10 each, so the update form has two pending names.
        for (String name : new String[]{"Ramesh", "Suresh"}) {
            menu(old, R.id.textView36);
            Dialog entry = dialog();
            ((TextView) entry.findViewById(R.id.textView15)).setText(name);
            ((EditText) entry.findViewById(R.id.entryAMOUNT)).setText("10");
            click(entry, R.id.ADDENTRY);
            click(dialog(), R.id.button17);
        }
        // "which" = "update" shows the pending names one at a time in currentPartyName. Each Add
        // plus yes moves to the next, and after the last one the screen finishes with RESULT_OK.
        CreateAccount screen = Robolectric.buildActivity(CreateAccount.class, new Intent().putExtra("which", "update")).setup().get();
        assertEquals("Ramesh", screen.currentPartyName.getText().toString());
        tap(screen, "Add");
        click(dialog(), R.id.button2);
        assertEquals("Suresh", screen.currentPartyName.getText().toString());
        tap(screen, "Add");
        click(dialog(), R.id.button2);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("Ramesh", "Suresh"), rows(new PartyDatabaseHelper(screen), "SELECT Party_Name FROM Party_Table"));
    }

    @Test
    public void voucherWritesPartyAndCounterRowsAndBalances_byCashOrBank() throws Exception {
        // createParties adds Ramesh under Sundry Debtors and Bank1 under Bank Account before the
        // voucher screen opens.
        AccountFragment tab = createParties(openTab(start(true)), "Ramesh", "Sundry Debtors", "Bank1", "Bank Account");
        menu(tab, R.id.textView36);
        CreditActivity screen = follow(tab.requireActivity(), CreditActivity.class);

        // The three checks in turn: an empty party, an empty amount, and a name not in the party
        // list, whose error starts with that name.
        voucher(screen, "", 0, "250", "");
        assertEquals(screen.requiredMessage, screen.partyNameInput.getError().toString());
        voucher(screen, "Ramesh", 0, "", "");
        assertEquals(screen.requiredMessage, screen.quantityEntry1.getError().toString());
        voucher(screen, "Nobody", 0, "250", "");
        assertEquals("Nobody " + screen.getString(R.string.notInPartyList), screen.partyNameInput.getError().toString());

        voucher(screen, "Ramesh", 0, "250", "advance");
        click(dialog(), R.id.button2);
        assertEquals("", screen.partyNameInput.getText().toString());
        // The due view stays hidden while the party field is empty and appears once a party name
        // is typed.
        assertEquals(View.GONE, screen.receiptDueView.getVisibility());
        type(screen, R.id.partyNameDebit, "Ramesh");
        assertEquals(View.VISIBLE, screen.receiptDueView.getVisibility());
        // bank_debit shows the bank selector. Bank1 is the only party in the Bank Account group
        // here, and it is selected.
        screen.findViewById(R.id.bank_debit).performClick();
        assertEquals(View.VISIBLE, screen.selector.getVisibility());
        assertEquals("Bank1", screen.bankSpinner.getSelectedItem());
        // Paid by bank, the counter row goes to Bank1 rather than Cash In Hand.
        voucher(screen, "Ramesh", 1, "100", "goods");

        String today = date(0);
        // Each voucher writes a party row and a counter row of the opposite type. Balances move as
        // follows: Ramesh 0 - 250 + 100 = -150, Cash In Hand +250, Bank1 -100.
        assertEquals(Arrays.asList(
                "Ramesh|250|" + today + "|Credit|advance|no|Sundry Debtors",
                "Cash In Hand|250|" + today + "|Debit|advance|no|Cash In Hand",
                "Ramesh|100|" + today + "|Debit|goods|no|Sundry Debtors",
                "Bank1|100|" + today + "|Credit|goods|no|Bank Account"), rows(new qc.CreditDatabase(screen), LEDGER));
        PartyDatabaseHelper parties = new PartyDatabaseHelper(screen);
        assertEquals(Collections.singletonList("Ramesh|-150|Sundry Debtors"), rows(parties, PARTY, "Ramesh"));
        assertEquals(Collections.singletonList("Cash In Hand|250|Cash In Hand"), rows(parties, PARTY, "Cash In Hand"));
        assertEquals(Collections.singletonList("Bank1|-100|Bank Account"), rows(parties, PARTY, "Bank1"));

        // The dialog after the second save is still open; button17 goes home.
        click(dialog(), R.id.button17);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void receiptSavesItsNumberAndDate_writesThePdf_andRefusesAnEarlierDate() throws Exception {
        AccountFragment tab = createParties(openTab(start(true)), "Ramesh", "Sundry Debtors");
        // Writing the receipt PDF needs this permission, and ShadowPdfDocument stands in for the
        // platform PDF class.
        shadowOf(tab.requireActivity().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(tab, R.id.textView36);
        CreditActivity screen = follow(tab.requireActivity(), CreditActivity.class);
        // Position 2 makes a receipt for 400. It lowers Ramesh's balance like a credit, stores the
        // receipt number and date in the preferences, and starts the viewer on ReceiptNumber1.pdf.
        voucher(screen, "Ramesh", 2, "400", "rent");

        assertEquals("1", prefs().getString("lastRNumber", ""));
        assertEquals(date(0), prefs().getString("lastRDate", ""));
        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals("ReceiptNumber1.pdf", shown.getStringExtra("fileName"));
        // The receipt is written to the Receipt/Rough folder under the app-name folder in external
        // storage.
        File pdf = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name) + "/Receipt/Rough/ReceiptNumber1.pdf");
        String printed = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.UTF_8);
        assertTrue(printed, printed.contains("Received From : \nRamesh\n") && printed.contains("Remarks : \nrent\n"));
        assertEquals(Collections.singletonList("Ramesh|-400|Sundry Debtors"), rows(new PartyDatabaseHelper(screen), PARTY, "Ramesh"));

        // A date before the stored last receipt date is refused with the selectDate toast, and
        // entryDate stays today.
        pickDate(screen, -1);
        assertEquals(screen.getString(R.string.selectDate), ShadowToast.getTextOfLatestToast());
        assertEquals(date(0), screen.entryDate);
    }

    @Test
    public void aPartyMadeFromTheVoucherScreenCanBeUsedThereAtOnce() throws Exception {
        AccountFragment tab = openTab(start(true));
        menu(tab, R.id.textView36);
        // The voucher screen is built from the started intent and kept as a controller, so its
        // lifecycle can be cycled later.
        ActivityController<CreditActivity> shown = Robolectric.buildActivity(CreditActivity.class,
                shadowOf(tab.requireActivity()).getNextStartedActivity()).setup();
        CreditActivity screen = shown.get();
        // partyTaker2 opens a blank create-party form from the voucher screen.
        screen.findViewById(R.id.partyTaker2).performClick();
        CreateGroup form = follow(screen, CreateGroup.class);
        form.partyNameInput.setText("Mahesh");
        form.groupSpinner.setSelection(form.groupNames.indexOf("Sundry Debtors"));
        tap(form, "Save");
        // back on the voucher screen
        shown.pause().stop().restart().resume();
        voucher(screen, "Mahesh", 0, "50", "");
        // The new party is accepted straight away, and the credit of 50 leaves it at -50.
        assertEquals(Collections.singletonList("Mahesh|-50|Sundry Debtors"), rows(new PartyDatabaseHelper(screen), PARTY, "Mahesh"));
    }

    @Test
    public void partyLedgerListsTheRowsByDate_andDeletingOnePutsThePartyBalanceBack() throws Exception {
        AccountFragment tab = createParties(openTab(start(true)), "Ramesh", "Sundry Debtors");
        menu(tab, R.id.textView36);
        CreditActivity screen = follow(tab.requireActivity(), CreditActivity.class);
        // Two vouchers: a credit of 250 dated today, then a debit of 100 dated two days ago.
        voucher(screen, "Ramesh", 0, "250", "");
        click(dialog(), R.id.button2);
        pickDate(screen, -2);
        voucher(screen, "Ramesh", 1, "100", "");
        click(dialog(), R.id.button17);

        // button17 opens MainActivity, and tapRow opens the ledger screen Add5 for Ramesh.
        AccountFragment home = openTab(follow(screen, MainActivity.class));
        tapRow(home, 1);
        Add5 ledger = follow(home.requireActivity(), Add5.class);
        assertEquals("Ramesh", ledger.getTitle().toString());
        RecyclerView list = ledger.findViewById(R.id.recycleView5);
        // The rows are ordered by date, oldest first: the debit from two days ago, then today's
        // credit.
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(date(i == 0 ? -2 : 0), ((TextView) row.findViewById(R.id.creditEntryDate)).getText().toString());
            assertEquals(i == 0 ? "Debit" : "Credit", ((TextView) row.findViewById(R.id.creditEntryType)).getText().toString());
        }

        // today's credit of 250 goes; the party row carries the debit's earlier date
        list.getChildAt(1).findViewById(R.id.creditEntryDelete).performClick();
        click(dialog(), R.id.button17);
        assertEquals(ledger.getString(R.string.deletedSuccessfully), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        // Only the party's own row is removed; its Cash In Hand counter row of 250 stays. The
        // balance is worked out again as -150 + 250 = 100, stored as "100.0".
        assertEquals(Arrays.asList("Cash In Hand|250|" + date(0) + "|Debit||no|Cash In Hand", "Ramesh|100|" + date(-2) + "|Debit||no|Sundry Debtors",
                "Cash In Hand|100|" + date(-2) + "|Credit||no|Cash In Hand"), rows(new qc.CreditDatabase(ledger), LEDGER));
        assertEquals(Collections.singletonList("Ramesh|100.0|Sundry Debtors"), rows(new PartyDatabaseHelper(ledger), PARTY, "Ramesh"));
    }

    @Test
    public void changeBalanceOfAPartyAfterTheUnfilledAdUpdatesItsPartyRow() throws Exception {
        AccountFragment tab = createParties(openTab(start(true)), "Ramesh", "Sundry Debtors");
        // textView130 first shows changeBalanceDialog; its button17 leads on to the change dialog.
        menu(tab, R.id.textView130);
        click(tab.changeBalanceDialog, R.id.button17);
        Dialog change = dialog();
        ((TextView) change.findViewById(R.id.textView134)).setText("Ramesh");
        // An empty amount gets the required error and changes nothing. With 500 the party row,
        // which started at 0, ends at 500.
        click(change, R.id.ADDENTRY3);
        assertEquals(tab.requiredText, ((EditText) change.findViewById(R.id.entryAMOUNT3)).getError().toString());
        ((EditText) change.findViewById(R.id.entryAMOUNT3)).setText("500");
        click(change, R.id.ADDENTRY3);
        assertEquals(Collections.singletonList("Ramesh|500|Sundry Debtors"), rows(new PartyDatabaseHelper(tab.context), PARTY, "Ramesh"));
    }
}
