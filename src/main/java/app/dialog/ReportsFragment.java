/*
 * Holds the state of the reports screen and builds its view. createView stores the context, starts
 * a rewarded ad load, sets the date range to today, wires the menu and date buttons, fills the
 * party spinner and hooks the search box, then calls reloadReports. reloadReports loads entries
 * for the range into allItems, applyFilter narrows them into filteredItems, and exportReport
 * writes out the rows currently shown. Listener classes such as ReportClickListener,
 * ActionClickListener and the ad callbacks read and change the public fields directly, so
 * createView must run before any other method.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.pelrenia.accountbook.R;

import app.adapters.ReportAdapter;
import app.credit.db.CreditEntry;
import app.export.DocumentExporter;
import app.party.PartyDatabaseHelper;
import app.settings.UserPrefs;
import balance.BalanceDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ReportsFragment {
    public Context context;
    public Activity activity;
    public String shopName;
    public int mode;
    public PartyLedger reportsData;
    public UserPrefs dialogHelper;
    public Spinner partySpinner;
    /**
     * Filled from getStockFieldViews. createView indexes positions 0 to 5, so at least six views
     * are needed.
     */
    public List<View> menuButtons;
    /**
     * Read once from subscription validity in createView. It decides whether the outstanding text
     * shows with the menu and whether Excel export is allowed without an ad.
     */
    public boolean proVersion;
    public String allPartiesLabel;
    public boolean menuOpen = false;
    /**
     * fromDate and toDate use day/month/four-digit-year text, both start as today, and they bound
     * the query in reloadReports.
     */
    public String fromDate;
    public String toDate;
    /**
     * allItems holds every entry loaded for the range. filteredItems holds the last non-empty
     * search result.
     */
    public List<CreditEntry> allItems;
    public List<CreditEntry> filteredItems;
    /**
     * The spinner's current choice; equal to allPartiesLabel when no party filter applies.
     */
    public String selectedParty;
    public EditText searchField;
    public ReportAdapter resultAdapter;
    /**
     * Set by ReportsAdLoadCallback when an ad loads. It is null before loading, after a failed
     * load and after the ad is dismissed.
     */
    public RewardedAd interstitialAd;
    public Dialog dateDialog;
    public TextView fromDateView;
    public TextView toDateView;
    public DatePickerDialog.OnDateSetListener fromDateListener;
    public DatePickerDialog.OnDateSetListener toDateListener;
    public RecyclerView reportList;
    /**
     * Rebuilt on each export call and read later by ReportsAdCloseCallback, so the rewarded-ad
     * path exports what was on screen when export was asked for.
     */
    public List<CreditEntry> exportItems;

    public View createView(LayoutInflater inflater, ViewGroup container, Context context, Activity activity, String shopName, int mode) {
        View view = inflater.inflate(R.layout.fragment_reports, container, false);

        this.context = context;
        this.activity = activity;
        this.shopName = shopName;
        this.mode = mode;

        dialogHelper = new UserPrefs(context);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        // The ad result arrives later through ReportsAdLoadCallback, which stores it on this
        // fragment.
        RewardedAd.load(activity, this.context.getString(R.string.videoAdNew7), adRequest, new ReportsAdLoadCallback(this));
        reportsData = new PartyLedger(context);
        proVersion = dialogHelper.isSubscriptionValid();
        allPartiesLabel = context.getString(R.string.allCustomers);
        selectedParty = allPartiesLabel;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        fromDate = simpleDateFormat.format(Calendar.getInstance().getTime());
        toDate = fromDate;
        // Code 0 makes a DateSetListener update the start of the range, and code 1 the end.
        fromDateListener = new DateSetListener(this, 0);
        toDateListener = new DateSetListener(this, 1);

        // Binding
        partySpinner = view.findViewById(R.id.spinnerForReports);
        searchField = view.findViewById(R.id.search1);
        reportList = view.findViewById(R.id.recycleViewForReport);

        // Setup
        reportList.setHasFixedSize(true);
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        reportList.setLayoutManager(new LinearLayoutManager(context, 1, false));
        ArrayList<View> stockFieldViews = new ArrayList<>();
        // menuButtons and stockFieldViews are the same list, so the clear and addAll that follow
        // fill menuButtons.
        menuButtons = stockFieldViews;
        stockFieldViews.clear();
        stockFieldViews.addAll(reportsData.getStockFieldViews(view));
        Animation rotateClose = AnimationUtils.loadAnimation(context, R.anim.rotate_close);
        Animation rotateOpen = AnimationUtils.loadAnimation(context, R.anim.rotate_open);
        TextView outstandingText = view.findViewById(R.id.textView52);

        // Button Click Listener
        view.findViewById(R.id.openButton).setOnClickListener(new ReportClickListener(this, outstandingText, rotateOpen, rotateClose));
        // Button positions map to action codes 0→0, 3→1, 1→2, 4→3, 2→4 and 5→5. Code 6 is given to
        // the date dialog's confirm button.
        menuButtons.get(0).setOnClickListener(new ActionClickListener(this, 0));
        menuButtons.get(3).setOnClickListener(new ActionClickListener(this, 1));
        menuButtons.get(1).setOnClickListener(new ActionClickListener(this, 2));
        menuButtons.get(4).setOnClickListener(new ActionClickListener(this, 3));
        menuButtons.get(2).setOnClickListener(new ActionClickListener(this, 4));
        menuButtons.get(5).setOnClickListener(new ActionClickListener(this, 5));

        allItems = new ArrayList<>();
        filteredItems = new ArrayList<>();

        // Party names of the current shop from both tables, sorted, with the "all" label first
        ArrayList<String> partyNames = new ArrayList<>();
        partyNames.clear();
        BalanceDao balanceDao = new BalanceDao(reportsData.context);
        PartyDatabaseHelper partyDatabaseHelper = new PartyDatabaseHelper(reportsData.context);
        Context dataContext = reportsData.context;
        SharedPreferences userDetails = dataContext.getSharedPreferences(dataContext.getString(R.string.userDetailsString), Context.MODE_PRIVATE);
        // Names come from the shop saved in user details, defaulting to "Shop 1", not from the
        // shopName argument. Names present in both tables appear twice, and sorting uses
        // case-sensitive String order.
        partyNames.addAll(balanceDao.getPartyNames(userDetails.getString("shopNameString", "Shop 1")));
        partyNames.addAll(partyDatabaseHelper.getPartyNames(userDetails.getString("shopNameString", "Shop 1")));
        Collections.sort(partyNames);
        partyNames.add(0, reportsData.allCustomersLabel);
        ArrayAdapter<String> partyAdapter = new ArrayAdapter<>(reportsData.context, android.R.layout.simple_spinner_dropdown_item, partyNames);
        partySpinner.setAdapter(partyAdapter);
        partySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Choosing the all label clears the search and shows allItems. Choosing a party
                // writes its name into the search box, which also triggers the text watcher's
                // filter, before filtering again here.
                selectedParty = partySpinner.getItemAtPosition(arg2).toString().trim();
                if (selectedParty.equals(allPartiesLabel)) {
                    searchField.setText("");
                    resultAdapter = new ReportAdapter(allItems, context);
                    reportList.setAdapter(resultAdapter);
                } else {
                    searchField.setText(selectedParty);
                    applyFilter();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text is filtered as it changes, and emptied text is filtered in
                // afterTextChanged, so clearing the box restores the full list. Both paths clear
                // any earlier "No Result" error.
                if (searchField.getText().toString().length() > 0) {
                    searchField.setError(null);
                    applyFilter();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchField.getText().toString().length() == 0) {
                    searchField.setError(null);
                    applyFilter();
                }

            }
        });

        reloadReports();

        return view;
    }

    /**
     * Both pickers open at today's date, not at the stored range. The dialog and its two date
     * views are kept on the fragment so the other listeners can reach them.
     */
    public final void showDateDialog() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        (dateDialog = dialogHelper.createLayoutDialog("date_change_dialog")).findViewById(R.id.from1).setOnClickListener(new DatePickerClickListener(this, year, month, day, 0));
        dateDialog.findViewById(R.id.to1).setOnClickListener(new DatePickerClickListener(this, year, month, day, 1));
        dateDialog.findViewById(R.id.button15).setOnClickListener(new ActionClickListener(this, 6));
        fromDateView = dateDialog.findViewById(R.id.date2FROM);
        toDateView = dateDialog.findViewById(R.id.date1To);
        fromDateView.setText(fromDate);
        toDateView.setText(toDate);
        dateDialog.show();
    }

    public final void applyFilter() {
        List<CreditEntry> matchedItems = new ArrayList<>();
        String query = searchField.getText().toString().trim();
        if (query.equals("")) {
            resultAdapter = new ReportAdapter(allItems, context);
        } else {
            for (CreditEntry entry : allItems) {
                // A row matches when its name, amount or date contains the query,
                // case-sensitively, or its name equals the selected party. Example: query "12"
                // matches amount "1200" or any date containing "12". Every row of the selected
                // party matches whatever the query is.
                if (entry.name.contains(query) || entry.amount.contains(query) || entry.date.contains(query) || entry.name.equals(selectedParty)) {
                    matchedItems.add(entry);
                }
            }
            // When nothing matches, the list keeps its previous adapter and rows.
            if (matchedItems.isEmpty()) {
                searchField.setError("No Result");
                searchField.requestFocus();
                return;
            }
            // filteredItems is replaced only when something matched, so it always reflects the
            // last successful search.
            filteredItems.clear();
            filteredItems.addAll(matchedItems);
            resultAdapter = new ReportAdapter(filteredItems, context);
        }
        reportList.setAdapter(resultAdapter);
    }

    public final void reloadReports() {
        // Both lists are emptied before the query, so a failed filter afterwards leaves
        // filteredItems empty.
        allItems.clear();
        filteredItems.clear();
        Dialog progressDialog;
        (progressDialog = dialogHelper.createLayoutDialog("progress")).show();
        // The entries are fetched on the calling thread between showing and dismissing the
        // progress dialog.
        allItems.addAll(reportsData.getEntriesInRange(fromDate, toDate, shopName));
        progressDialog.dismiss();
        // A chosen party is re-filtered with the current search text, so the new range keeps the
        // same filter.
        if (selectedParty.equals(allPartiesLabel)) {
            resultAdapter = new ReportAdapter(allItems, context);
            reportList.setAdapter(resultAdapter);
        } else {
            applyFilter();
        }
    }

    /**
     * Without storage permission it only asks for it with request code 1 and exports nothing, so
     * the caller must call again. Mode 1 writes a PDF and any other mode writes Excel. The
     * parameter hides the mode field.
     */
    public final void exportReport(int mode) {
        int read = ContextCompat.checkSelfPermission(reportsData.context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean mPermissionGranted = read == PackageManager.PERMISSION_GRANTED;
        if (mPermissionGranted) {
            DocumentExporter manager = new DocumentExporter(context, activity);

            String searchedText = searchField.getText().toString().trim();
            exportItems = new ArrayList<>();
            exportItems.clear();
            // All entries are exported when there is no search text, as the list then shows them.
            // Otherwise filteredItems is used, which holds the rows on screen.
            if (searchedText.equals("")) {
                exportItems.addAll(allItems);
            } else {
                exportItems.addAll(filteredItems);
            }
            if (mode == 1) {
                manager.exportLedgerPdf(exportItems, shopName);
            } else {
                // Non-pro users get a dialog instead: "No" dismisses it, and "watch" goes to
                // DispatchingClickListener. Once the rewarded ad is dismissed,
                // ReportsAdCloseCallback exports the exportItems prepared here.
                if (proVersion) {
                    manager.exportLedgerExcel(exportItems, shopName);
                } else {
                    Dialog dialog;
                    (dialog = dialogHelper.createLayoutDialog("error_message")).show();
                    TextView textView = dialog.findViewById(R.id.textView12);
                    Button button1 = dialog.findViewById(R.id.button17);
                    Button button2 = dialog.findViewById(R.id.button2);
                    textView.setText(context.getString(R.string.getSubscription4));
                    button2.setText(context.getString(R.string.No));
                    button2.setOnClickListener(new DismissClickListener(dialog, 0));
                    button1.setText(context.getString(R.string.watch));
                    button1.setOnClickListener(new DispatchingClickListener(this, dialog));
                }
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
