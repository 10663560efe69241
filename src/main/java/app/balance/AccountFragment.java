/*
 * Lists each party's balance for one chosen date and shop, and lets the user change a balance
 * through a dialog. onCreateView binds the views and reads settings, money format and saved dates.
 * It also sets selectedDate to today and builds the progress dialog and handler, all of which
 * reloadEntries needs. onResume then calls reloadEntries, which reads the day's balance rows or,
 * when the day has none, copies forward the latest earlier saved day. It then appends the shop's
 * party rows and hands off to refreshEntryNames and updateTotal. The balance dialog and its text
 * watchers also read entries, entryNames and moneyFormat.
 */
package app.balance;

import app.listeners.ListUtils;
import app.listeners.MultiClickListener;
import app.listeners.SettingsActionHandler;

import app.dialog.DismissClickListener;
import app.dialog.DispatchingClickListener;
import app.dialog.ReportClickListener;

import app.party.PartyDatabaseHelper;

import app.reports.NumberFormatter;

import app.settings.UserPrefs;

import app.adapters.BalanceAdapter;

import balance.BalanceDao;
import balance.BalanceEntry;

import util.ListFactory;
import app.common.RefreshTask;

import com.google.android.gms.ads.rewarded.RewardedAd;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelrenia.accountbook.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

public class AccountFragment extends Fragment {


    public TextView dateView;
    /**
     * Twelve views, each given its own MultiClickListener in onCreateView; the view at index 4
     * gets a different label when credit/debit mode is off.
     */
    public List<View> stockViews;
    public AdView adView;
    public BalanceAdapter adapter;
    public TextView detailsView;
    public UserPrefs prefs;
    /**
     * Long-format date string (DateFormat.LONG, default locale) used as the key for every balance
     * query; onCreateView sets it to today.
     */
    public String selectedDate;
    public DatePickerDialog.OnDateSetListener dateListener;
    public String requiredText;
    public Animation openAnim;
    public Animation closeAnim;
    public DecimalFormat moneyFormat;
    public static final int MODE_DEFAULT=0;
    public Dialog changeBalanceDialog;
    public List<String> partyNames;
    public Context context;
    public RecyclerView recyclerView;
    public View rootView;
    public String shopName;
    public TextToSpeech speech;
    public Dialog progressDialog;
    /**
     * Copy of the date list kept in UserPrefs; reloadEntries appends a date to it, and saves it
     * back, when it copies balances forward to that date.
     */
    public List<String> savedDates;
    public boolean loading = false;
    public Handler handler;
    public TextView balanceView;
    /**
     * Loaded rewarded ad, or null; SessionCallback and SessionCloseCallback set and clear it, and
     * BalanceDialogCallback checks it before opening the change-balance dialog.
     */
    public RewardedAd session;
    public boolean ready = false;
    /**
     * Set from prefs.isUpdatedToNewVersion() in onCreateView; when true reloadEntries rebuilds
     * partyNames, and when false onResume reruns refreshEntryNames.
     */
    public boolean creditDebitEnabled;
    public FloatingActionButton addButton;


    /**
     * run posts a RefreshTask to handler with no delay. The task therefore runs on the thread that
     * created handler in onCreateView, not on this thread.
     */
    public class RefreshThread extends Thread {
        public static final int DEFAULT_DELAY = 0;
        // the enclosing fragment, reached by the ad load callbacks
        public final AccountFragment fragment = AccountFragment.this;

        @Override public void run() {
            handler.postDelayed(new RefreshTask(this), DEFAULT_DELAY);
        }
    }
    /**
     * Rows shown by the adapter: the day's balance rows followed by the shop's party rows,
     * regrouped by party name in updateTotal. PreviousBalanceWatcher searches it for a party's
     * balance.
     */
    public List<BalanceEntry> entries;
    /**
     * One party name per entry, duplicates kept, rebuilt by refreshEntryNames; it feeds the name
     * field's suggestions and PreviousBalanceWatcher's membership check.
     */
    public List<String> entryNames;

    /**
     * Must run after onCreateView, which creates progressDialog, the views, moneyFormat and
     * savedDates used here; onResume calls it on each resume.
     */
    public final void reloadEntries() {
        progressDialog.show();
        entries.clear();
        BalanceDao dao = new BalanceDao(context);
        String entryDate = selectedDate;
        ArrayList<BalanceEntry> tempList = new ArrayList<>(); tempList.clear();
        ArrayList<String> aliases = new ArrayList<>(); aliases.clear();
        // Rows stored for the selected date and shop; whether this list is empty decides between
        // showing these rows and copying an earlier day forward.
        List<BalanceEntry> rows = dao.getEntries(entryDate, shopName);
        List<BalanceEntry> balanceRows = rows;
        DateFormat datePattern = DateFormat.getDateInstance(DateFormat.LONG);
        // Stays null when the date text cannot be parsed, which skips the copy-forward branch and
        // leaves entries holding only the party rows added later.
        Date parsedEntryDate = null;
        try {
            parsedEntryDate = datePattern.parse(entryDate);
        } catch (ParseException err) {
            err.printStackTrace();
        }
        List<BalanceEntry> previousBalances;
        if (balanceRows.isEmpty()) {
            if (parsedEntryDate != null) {
                TreeSet<Date> sortedDates = new TreeSet<>();
                DateFormat sdf = DateFormat.getDateInstance(DateFormat.LONG);
                ArrayList<String> dateStrings = ListFactory.newList();
                dateStrings.addAll(savedDates);
                for (String dateStr : dateStrings) {
                    Date dateObj = null;
                    try {
                        dateObj = sdf.parse(dateStr);
                    } catch (ParseException err) {
                        err.printStackTrace();
                    }
                    // Only saved dates strictly before the selected one are kept; unparsable ones
                    // are skipped after their stack trace is printed.
                    if (dateObj != null && dateObj.before(parsedEntryDate)) {
                        sortedDates.add(dateObj);
                    }
                }
                // Every date in the set is already earlier, so lower() returns the latest of them.
                // Example: saved days 1, 5 and 9 of a month with day 7 selected keep days 1 and 5,
                // and day 5 is chosen. With no earlier date nothing is copied.
                Date previousDate = sortedDates.lower(parsedEntryDate);
                if (previousDate != null) {
                    String previousDateString = sdf.format(previousDate);
                    String searchDate = previousDateString;
                    List<BalanceEntry> sourceEntries = dao.getEntries(searchDate, shopName);
                    List<BalanceEntry> entryList = new ArrayList<>();
                    entryList.clear();
                    entryList = sourceEntries;
                    previousBalances = groupByParty(entryList);
                    detailsView.setVisibility(View.GONE);
                    aliases.clear();
                    ArrayList<BalanceEntry> result0 = new ArrayList<>();
                    result0.clear();
                    for (BalanceEntry e : previousBalances) {
                        BalanceEntry entry = new BalanceEntry();
                        // The copied row's balance is the earlier row's opening balance when set,
                        // otherwise its balance, so the new day starts where that day stood.
                        String balanceSource = (e.openingBalance != null) ? e.openingBalance : e.balance;
                        entry.balance = balanceSource;
                        entry.partyName = e.partyName;
                        entry.date = entryDate;
                        entry.shopName = shopName;
                        result0.add(entry);
                    }
                    if (result0.size() > 0) {
                        dao.insertAll(result0);
                    }
                    // The date is recorded only once, so it is not listed twice in the saved
                    // dates.
                    if (!savedDates.contains(entryDate)) {
                        savedDates.add(entryDate);
                        prefs.saveDatesListForParties(savedDates);
                    }
                    BalanceDao dao2 = new BalanceDao(requireContext());
                    String date = entryDate;
                    // The day is read back from the store so entries holds the stored rows rather
                    // than the copies built above.
                    List<BalanceEntry> newRows = dao2.getEntries(date, shopName);
                    entries.addAll(newRows);
                }
            }
        } else {
            detailsView.setVisibility(View.GONE);
            aliases.clear();
            // entries is replaced by a new grouped list rather than filled in place.
            entries = groupByParty(balanceRows);
        }
        PartyDatabaseHelper helper = new PartyDatabaseHelper(requireContext());
        List<BalanceEntry> allParties = ListFactory.newList();
        String resolvedShop = shopName;
        // An empty or null shop name falls back to the helper's own shop name.
        if (resolvedShop == null || resolvedShop.equals("")) {
            resolvedShop = helper.shopName;
        }
        List<BalanceEntry> partyRows = ListFactory.newList();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Columns are read by position: 0 id, 1 party name, 2 opening balance, 16 shop name. The
        // cursor walks from the last row to the first, so party rows arrive in reverse table order
        // until updateTotal regroups them.
        Cursor cursor = db.rawQuery("SELECT * FROM Party_Table WHERE Shop_Name =? ", new String[]{resolvedShop});
        if (cursor.moveToLast()) {
            do {
                BalanceEntry party = new BalanceEntry();
                party.openingBalance = cursor.getString(2);
                party.partyName = cursor.getString(1);
                party.shopName = cursor.getString(16);
                // A non-numeric id column throws NumberFormatException here.
                party.id = Integer.parseInt(cursor.getString(0));
                partyRows.add(party);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        db.close();
        allParties.addAll(partyRows);
        // partyNames is rebuilt only in credit/debit mode; otherwise it keeps its earlier value.
        if (creditDebitEnabled) {
            partyNames = new ArrayList<>();
            partyNames.clear();
            for (BalanceEntry party : allParties) {
                partyNames.add(party.partyName);
            }
        }
        // Party rows are appended without checking for a balance row of the same party, so both
        // rows are listed and both enter the total in updateTotal.
        entries.addAll(allParties);
        // Names are taken in the current order. updateTotal then sorts entries by party and
        // installs a new adapter and shows the empty-day note only when nothing is listed. The
        // progress dialog closes last.
        refreshEntryNames();
        updateTotal();
        progressDialog.dismiss();
    }

    /**
     * Called with the fragment from BalanceDialogCallback and SessionCloseCallback. The two text
     * watchers share prevBalance, a one-element array: PreviousBalanceWatcher stores the chosen
     * party's balance there, and NewBalanceWatcher reads it to show the balance after the typed
     * amount.
     */
    public static void showChangeBalanceDialog(AccountFragment fragment) {
        Dialog dlg = fragment.prefs.createLayoutDialog("change_balance_dialog");
        dlg.show();
        AutoCompleteTextView nameField = (AutoCompleteTextView)dlg.findViewById(R.id.textView134);
        // The adapter keeps the entryNames list object as it was when the dialog opened;
        // refreshEntryNames later assigns a new list, which these suggestions do not see.
        nameField.setAdapter(new ArrayAdapter<String>(fragment.context, android.R.layout.simple_list_item_1, fragment.entryNames));
        TextView balanceLabel = (TextView)dlg.findViewById(R.id.textView137);
        TextView newBalanceLabel = (TextView)dlg.findViewById(R.id.textView139);
        String[] prevBalance = new String[]{""};
        nameField.addTextChangedListener(new PreviousBalanceWatcher(fragment, nameField, prevBalance, balanceLabel, "Previous Balance "));
        EditText amountField = (EditText)dlg.findViewById(R.id.entryAMOUNT3);
        amountField.addTextChangedListener(new NewBalanceWatcher(fragment, amountField, newBalanceLabel, prevBalance, "New Balance "));
        dlg.findViewById(R.id.ADDENTRY3).setOnClickListener(new ReportClickListener(fragment, nameField, amountField, dlg));
        dlg.findViewById(R.id.CANCELENTRY3).setOnClickListener(new DismissClickListener(dlg, 17));
        dlg.findViewById(R.id.imc18).setOnClickListener(new DismissClickListener(dlg, 18));
    }

    /**
     * Stable grouping: party names come in TreeSet natural, case-sensitive order, and rows of one
     * party keep their source order. Example: [B1, A1, B2] gives [A1, B1, B2]. The source list is
     * left unchanged, a null party name makes TreeSet.add throw NullPointerException, and each
     * party rescans the whole source.
     */
    public final List<BalanceEntry> groupByParty(List<BalanceEntry> source) {
        ArrayList<BalanceEntry> sorted = ListFactory.newList();
        TreeSet<String> partySet = new TreeSet<>();
        for(BalanceEntry entry : source) {
            partySet.add(entry.partyName);
        }

        for(String party : partySet) {
            for(BalanceEntry entry : source) {
                if(party.equals(entry.partyName)) {
                    sorted.add(entry);
                }
            }
        }

        return sorted;
    }

    /**
     * Uses the first row for the date and the fragment's shop whose party matches, and combines
     * partyBalance with that row's balance (or opening balance) through NumberFormatter and
     * moneyFormat. With no match it returns a row carrying partyBalance as given and no id.
     * partyName must not be null, and a non-numeric stored balance makes parseDouble throw.
     */
    public final BalanceEntry buildEntry(String entryDate, String partyName, String partyBalance) {
        BalanceDao dao = new BalanceDao(requireContext());
        ArrayList<BalanceEntry> results0 = new ArrayList<>();
        results0.clear();
        List<BalanceEntry> candidates = dao.getEntries(entryDate, shopName);
        BalanceEntry entry = new BalanceEntry();
        for(BalanceEntry candidate : candidates) {
            if(partyName.equals(candidate.partyName)) {
                String currentBalance = (candidate.balance != null) ? candidate.balance : candidate.openingBalance;
                DecimalFormat fmt = AccountFragment.this.moneyFormat;
                String formattedBalance = NumberFormatter.format(partyBalance, Double.parseDouble(currentBalance), fmt);
                entry.id = candidate.id;
                entry.partyName = candidate.partyName;
                entry.balance = formattedBalance;
                entry.date = candidate.date;
                entry.shopName = "xy rough shop pagal";
                return entry;
            }
        }
        BalanceEntry blankEntry = new BalanceEntry();
        blankEntry.partyName = partyName;
        blankEntry.balance = partyBalance;
        blankEntry.date = entryDate;
        blankEntry.shopName = "xy rough shop pagal2";
        return blankEntry;
    }

    /**
     * Queries BALANCE_TABLE directly and keeps the last matching row, reading columns 0 id, 1
     * party, 3 opening balance, 4 date and 5 shop. When no row matches, partyName stays unset, the
     * formatting step is skipped and the blank entry is returned.
     */
    public final BalanceEntry findEntry(String date, String party, String balance) {
        BalanceDao dao = new BalanceDao(requireContext());
        String shop = shopName;
        if (shop == null || shop.equals("")) { shop = dao.shopName; }
        BalanceEntry found = new BalanceEntry();
        SQLiteDatabase db = dao.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM BALANCE_TABLE WHERE Date =?  AND Shop_Name =? AND PARTY_NAME =? ", new String[]{date, shop, party});
        if (cursor.moveToLast()) {
            found.id = Integer.parseInt(cursor.getString(0));
            found.partyName = cursor.getString(1);
            found.openingBalance = cursor.getString(3);
            found.date = cursor.getString(4);
            found.shopName = cursor.getString(5);
        }
        cursor.close();
        db.close();
        if (found.partyName != null) {
            // balance is not read from the cursor above, so the value combined here comes from the
            // opening balance column.
            String bal = found.balance != null ? found.balance : found.openingBalance;
            found.balance = NumberFormatter.format(balance, Double.parseDouble(bal), moneyFormat);
        }
        return found;
    }

    /**
     * Names follow the order of entries at the time of the call, so it must run again after
     * entries is replaced for entryNames to match.
     */
    public final void refreshEntryNames() {
        entryNames = new ArrayList<>();
        entryNames.clear();
        for(BalanceEntry entry : entries) {
            entryNames.add(entry.partyName);
        }
    }

    /**
     * Replaces entries with its grouped form, then sums each row's opening balance, or its balance
     * when that is null. Example: rows "10.5" and "-3" give 7.5, shown through moneyFormat. A row
     * with both values null or non-numeric makes parseDouble throw. A new adapter is built on
     * every call.
     */
    public final void updateTotal() {
        double currentTotal0 = 0.0;
        List<BalanceEntry> groupedEntries = groupByParty(entries);
        List<BalanceEntry> currentEntries = groupedEntries;
        entries = groupedEntries;
        for(BalanceEntry current : currentEntries) {
            String balance = current.openingBalance != null ? current.openingBalance : current.balance;
            double amount = Double.parseDouble(balance);
            currentTotal0 += amount;
        }
        String formattedBalance = moneyFormat.format(currentTotal0);
        balanceView.setText(formattedBalance);
        adapter = new BalanceAdapter(context, entries);
        recyclerView.setAdapter(adapter);
        // The empty-day note and the hint to open the menu show only while nothing is listed.
        int note = entries.isEmpty() ? View.VISIBLE : View.GONE;
        detailsView.setVisibility(note);
        rootView.findViewById(R.id.watch).setVisibility(note);
    }

    public final void hideKeyboard() {
        // Does nothing when no view has focus; the window token comes from the focused view, and
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        if (this.requireActivity().getCurrentFocus() != null) {
            (
                    (InputMethodManager)this.requireActivity()
                            .getSystemService("input_method")).hideSoftInputFromWindow(this.requireActivity()
                    .getCurrentFocus()
                    .getWindowToken(), 0);
        }

    }
    /**
     * Returns the saved dates strictly later than date, in saved order, formatted again in the
     * long date format.
     */
    public final List<String> datesAfter(Date date) {
        DateFormat pattern = DateFormat.getDateInstance(DateFormat.LONG);
        ArrayList<String> dates = new ArrayList<>();
        ArrayList<String> dateStrings = ListUtils.clearLists(dates);
        dateStrings.addAll(this.savedDates);

        for (String currentDate : dateStrings) {
            Date parsed = null;
            try {
                parsed = pattern.parse(currentDate);
            } catch (ParseException err) {
                err.printStackTrace();
            }
            if (parsed.after(date)) {
                dates.add(pattern.format(parsed));
            }
        }

        return dates;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,final Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        rootView = inflater.inflate(R.layout.frag2, container, false);

        requireActivity().setTitle(getString(R.string.accounts));
        prefs = new UserPrefs(requireContext());
        context = requireContext();
        shopName = prefs.getShopName();
        //admobad
        if (!prefs.isSubscriptionValid()) {
            MobileAds.initialize(context, SettingsActionHandler.CASE_ONE);
            if (adView != null) adView.destroy();
            adView = rootView.findViewById(R.id.adView3);
            AdRequest adRequest=new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }


        recyclerView = rootView.findViewById(R.id.recycleViewNew3);
        detailsView = rootView.findViewById(R.id.details1);
        balanceView = rootView.findViewById(R.id.balance21);
        addButton = rootView.findViewById(R.id.ADD21);

        // A separate copy of the stored dates, so appending here reaches the prefs only through
        // saveDatesListForParties.
        savedDates = new ArrayList<String>();
        savedDates.clear();
        savedDates.addAll(prefs.getDatesListForParties());
        recyclerView.setHasFixedSize(true);
        // requires the fragment to be attached to a context
        requireContext();
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        entries = new ArrayList<>();
        requiredText = getString(R.string.required);
        dateView = rootView.findViewById(R.id.textView46);
        Calendar calendar = Calendar.getInstance();
        DateFormat pattern=DateFormat.getDateInstance(DateFormat.LONG);
        // Today in the same long format that reloadEntries and datesAfter parse.
        String curDate= selectedDate=pattern.format(calendar.getTime());
        dateView.setText(curDate);
        dateListener=new DateSetListener(this);
        closeAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_close);
        openAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_open);
        stockViews = new ArrayList<>();
        stockViews.clear();
        stockViews.add(rootView.findViewById(R.id.stock4));
        stockViews.add(rootView.findViewById(R.id.stock5));
        stockViews.add(rootView.findViewById(R.id.stock6));
        stockViews.add(rootView.findViewById(R.id.stock7));
        stockViews.add(rootView.findViewById(R.id.textView36));
        stockViews.add(rootView.findViewById(R.id.textView37));
        stockViews.add(rootView.findViewById(R.id.textView38));
        stockViews.add(rootView.findViewById(R.id.textView46));
        stockViews.add(rootView.findViewById(R.id.stock17));
        stockViews.add(rootView.findViewById(R.id.stock18));
        stockViews.add(rootView.findViewById(R.id.textView130));
        stockViews.add(rootView.findViewById(R.id.textView131));

        // Assigns creditDebitEnabled and tests it in one step; when it is false the fifth stock
        // view gets the alternate label.
        if (!(creditDebitEnabled=prefs.isUpdatedToNewVersion())) {
            ((TextView) stockViews.get(4)).setText(getString(R.string.creditDebit2));
        }
        for (View v:stockViews) {
            v.setOnClickListener(new MultiClickListener(this));
        }


            //onclickListener
            Integer[] dialogMarkers = {1, 2, 5, 6};
            List<Integer> list = Arrays.asList(dialogMarkers);
            ArrayList<Integer> markerList = new ArrayList<>(list);
            this.addButton.setOnClickListener(new DispatchingClickListener(this, markerList));

        // Read here so it is ready before onResume first calls reloadEntries and updateTotal.
        moneyFormat = prefs.getDecimalFormat();
            progressDialog= prefs.createLayoutDialog("progress");
        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // tasks posted by RefreshThread run there.
        handler = new Handler();
        return rootView;
    }

    /**
     * Frees the ad view and, when one was created, the text-to-speech engine.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (adView!=null) {
            adView.destroy();

        }
        if (speech!=null) {
            speech.stop();
            speech.shutdown();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, reloading for the current selectedDate.
        this.reloadEntries();
        if (!creditDebitEnabled) {
            refreshEntryNames();
        }
    }








}
