/*
 * Drives a report screen. onCreateView builds the views and state, loads the rows for a date
 * range, and wires the spinner, search field and row buttons. Loaded rows live in allItems.
 * applyFilter copies the rows that match the search text into filteredItems and points the list at
 * one of the two lists. exportReport later chooses between the same two lists by whether the
 * search text is empty. The spinner selection and the search text both feed applyFilter, and
 * refreshList reloads allItems for fromDate and toDate. onCreateView must run first, because every
 * other method uses the lists and views it creates.
 */
package app.reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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

import app.dialog.DismissClickListener;
import app.dialog.PartyLedger;
import app.export.DocumentExporter;
import app.settings.UserPrefs;
import app.stock.StockItem;
import app.ui.actions.ClickActionListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.pelrenia.accountbook.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ReportsFragment {
    public Activity activity;
    public Spinner itemSpinner;
    public Dialog dateDialog;
    public Context context;

    public RewardedAd videoAd;

    public String reportType;
    public String allItemsLabel;
    /**
     * The spinner's current text. It equals allItemsLabel when no single item is chosen, and
     * applyFilter also compares it with modelName.
     */
    public String selectedFilter;
    /**
     * fromDate and toDate are dd/MM/yyyy strings, both today by default, passed unchanged to the
     * item loader.
     */
    public String fromDate;
    public String toDate;

    /**
     * Toggled by ReportClickAction case 0. It starts false, so the first tap on the open button
     * shows the rows.
     */
    public boolean expanded = false;
    public boolean isSubscribed;
    /**
     * Mode 1 loads "Stock" rows and leaves rows 2 and 5 hidden on expand. Any other value loads
     * rows of reportType.
     */
    public int reportMode;

    /**
     * Filled from getStockFieldViews. onCreateView gives indices 0 to 5 their own listeners, so at
     * least six views are needed.
     */
    public List<View> rowViews;
    public List<StockItem> allItems;
    public List<StockItem> filteredItems;
    /**
     * Rebuilt on each export from either allItems or filteredItems.
     */
    public List<StockItem> exportItems;
    public StockItemLoader itemNameStore;
    public PartyLedger rowLister;

    public UserPrefs dialogHelper;
    public View rootView;
    public TextView fromDateView;
    public TextView toDateView;

    public TransactionAdapter reportAdapter;
    public RecyclerView reportList;
    public EditText searchField;

    public DatePickerDialog.OnDateSetListener fromDateListener;
    public DatePickerDialog.OnDateSetListener toDateListener;

    /**
     * Exports the currently visible list, optionally filtered by search text and selected item.
     */
    public final void exportReport(int exportFormat) {
        // Without the permission, the request is made with code 1 and nothing is exported, so
        // the user taps export again after granting.
        boolean hasStoragePermission = ContextCompat.checkSelfPermission(rowLister.context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        if (hasStoragePermission) {
            DocumentExporter exporter = new DocumentExporter(context, activity);
            String filterText = searchField.getText().toString().trim();
            exportItems = new ArrayList<>();
            exportItems.clear();
            // With no search text, the full list is exported. Otherwise
            // filteredItems is exported, which holds whatever the last filter produced.
            if (filterText.equals("")) {
                exportItems.addAll(allItems);
            } else {
                exportItems.addAll(filteredItems);
            }
            // Format 1 always gives a PDF. Any other value gives Excel for subscribers; other
            // users get a dialog whose watch button goes to ClickActionListener and whose No
            // button closes it.
            if (exportFormat == 1) {
                exporter.exportStockPdf(exportItems, reportType);
            } else if (isSubscribed) {
                exporter.exportStockExcel(exportItems, reportType);
            } else {
                Dialog dialog = dialogHelper.createLayoutDialog("error_message");
                TextView messageText = (TextView) dialog.findViewById(R.id.textView12);
                Button positiveButton = (Button) dialog.findViewById(R.id.button17);
                Button negativeButton = (Button) dialog.findViewById(R.id.button2);
                messageText.setText(context.getString(R.string.getSubscription4));
                negativeButton.setText(context.getString(R.string.No));
                // Code 8 selects the DismissClickListener behaviour for the button labelled No.
                negativeButton.setOnClickListener(new DismissClickListener(dialog, 8));
                positiveButton.setText(context.getString(R.string.watch));
                positiveButton.setOnClickListener(new ClickActionListener(this, dialog));
                dialog.show();
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
    }

    /**
     * Opens the date-range dialog.
     */
    public final void showDateDialog() {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH, so both
        // pickers open on today.
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        dateDialog = dialogHelper.createLayoutDialog("date_change_dialog");
        fromDateView = (TextView) dateDialog.findViewById(R.id.date2FROM);
        toDateView = (TextView) dateDialog.findViewById(R.id.date1To);
        fromDateView.setText(fromDate);
        toDateView.setText(toDate);
        // The last argument tells DatePickerOpener which date it sets: 0 for from, 1 for to.
        dateDialog.findViewById(R.id.from1).setOnClickListener(new DatePickerOpener(this, year, month, day, 0));
        dateDialog.findViewById(R.id.to1).setOnClickListener(new DatePickerOpener(this, year, month, day, 1));
        // button15 gets ActionClickListener code 6; the row views use the same class with codes 0
        // to 5.
        dateDialog.findViewById(R.id.button15).setOnClickListener(new ActionClickListener(this, 6));
        dateDialog.show();
    }

    /**
     * Reloads the rows for the selected dates and the current mode.
     */
    public final void refreshList() {
        // Both lists are emptied first, so a filter result from the previous date range does not
        // survive the reload.
        allItems.clear();
        filteredItems.clear();
        // Mode 1 always asks the loader for "Stock" rows and ignores reportType.
        if (reportMode == 1) {
            allItems.addAll(itemNameStore.loadStockItems(fromDate, toDate, "Stock"));
        } else {
            allItems.addAll(itemNameStore.loadStockItems(fromDate, toDate, reportType));
        }
        // With the all-items label selected, the whole list is shown unfiltered. Otherwise the
        // current search text is applied again to the fresh rows.
        if (selectedFilter.equals(allItemsLabel)) {
            reportAdapter = new TransactionAdapter(allItems, reportMode, context);
            reportList.setAdapter(reportAdapter);
        } else {
            applyFilter();
        }
    }

    /**
     * Filters the currently loaded list by the search text.
     */
    public final void applyFilter() {
        List<StockItem> matchedItems = new ArrayList<>();
        String filterText = searchField.getText().toString().trim();
        // Empty search text shows allItems and leaves filteredItems unchanged.
        if (!filterText.equals("")) {
            Iterator<StockItem> iterator = allItems.iterator();
            while (iterator.hasNext()) {
                StockItem item = iterator.next();
                boolean matches;
                // Rows with a balance match when tax, quantity, name, balance or notes contain the
                // text, or when modelName equals selectedFilter. Rows without a balance match only
                // on name or quantity. contains is case-sensitive, so "cab" does not match
                // "Cable".
                if (item.balance != null) {
                    matches = item.tax.contains(filterText) || item.modelQuantity.contains(filterText) || item.modelName.contains(filterText) || item.modelName.equals(selectedFilter) || item.balance.contains(filterText) || item.notes.contains(filterText);
                } else {
                    matches = item.modelName.contains(filterText) || item.modelQuantity.contains(filterText);
                }
                if (matches) {
                    matchedItems.add(item);
                }
            }
            // When nothing matches, filteredItems and the shown adapter stay as they were, and the
            // search field gets an error.
            if (matchedItems.isEmpty()) {
                searchField.setError("No Result");
                searchField.requestFocus();
                return;
            }
            filteredItems.clear();
            filteredItems.addAll(matchedItems);
            reportAdapter = new TransactionAdapter(filteredItems, reportMode, context);
        } else {
            reportAdapter = new TransactionAdapter(allItems, reportMode, context);
        }
        reportList.setAdapter(reportAdapter);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Context context, Activity activity, String requestedTxn, int requestedMode) {
        rootView = inflater.inflate(R.layout.fragment_reports, container, false);
        this.context = context;
        this.activity = activity;
        reportType = requestedTxn;
        reportMode = requestedMode;
        dialogHelper = new UserPrefs(context);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        // The rewarded ad is requested at creation, and CacheLoadListener receives the result.
        RewardedAd.load(this.activity, this.context.getString(R.string.videoAdNew6), adRequest, new CacheLoadListener(this));
        rowLister = new PartyLedger(context);
        itemNameStore = new StockItemLoader(context);
        isSubscribed = dialogHelper.isSubscriptionValid();
        selectedFilter = context.getString(R.string.allItems2);
        allItemsLabel = selectedFilter;
        // fromDate and toDate start equal, so the first load covers a single day.
        fromDate = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
        toDate = fromDate;
        fromDateListener = new DatePickerListener(this, 0);
        toDateListener = new DatePickerListener(this, 1);
        itemSpinner = (Spinner) rootView.findViewById(R.id.spinnerForReports);
        searchField = (EditText) rootView.findViewById(R.id.search1);
        reportList = (RecyclerView) rootView.findViewById(R.id.recycleViewForReport);
        reportList.setHasFixedSize(true);
        // Orientation 1 is vertical; false means the layout is not reversed.
        reportList.setLayoutManager(new LinearLayoutManager(context, 1, false));
        allItems = new ArrayList<>();
        filteredItems = new ArrayList<>();
        rowViews = new ArrayList<>();
        rowViews.clear();
        rowViews.addAll(rowLister.getStockFieldViews(rootView));
        Animation closeAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_close);
        Animation openAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_open);
        // The open animation is passed first and the close animation second, matching how case 0
        // reads them.
        rootView.findViewById(R.id.openButton).setOnClickListener(new ReportClickAction(this, openAnimation, closeAnimation));
        // Rows are wired out of order: rows 0, 3, 1, 4, 2 and 5 get codes 0 to 5 in turn.
        rowViews.get(0).setOnClickListener(new ActionClickListener(this, 0));
        rowViews.get(3).setOnClickListener(new ActionClickListener(this, 1));
        rowViews.get(1).setOnClickListener(new ActionClickListener(this, 2));
        rowViews.get(4).setOnClickListener(new ActionClickListener(this, 3));
        rowViews.get(2).setOnClickListener(new ActionClickListener(this, 4));
        rowViews.get(5).setOnClickListener(new ActionClickListener(this, 5));
        searchField.setHint(context.getString(R.string.hint3));
        // Item names are stored as one "_"-separated preference value; the "all items" label goes first
        ArrayList<String> itemNames = new ArrayList<>();
        itemNames.clear();
        Context loaderContext = itemNameStore.context;
        // Example: a stored value "Pen_Ink" splits into Pen and Ink, is sorted to Ink, Pen, and
        // then the all-items label is put in front.
        String savedNames = loaderContext.getSharedPreferences(loaderContext.getString(R.string.userDetailsString), Context.MODE_PRIVATE)
                .getString("namesListForStockItems", "");
        ArrayList storedNames = new ArrayList();
        if (savedNames != null && !savedNames.equals("")) {
            storedNames.addAll(Arrays.asList(savedNames.split("_")));
        }
        itemNames.addAll(storedNames);
        Collections.sort(itemNames);
        itemNames.add(0, itemNameStore.allItemsLabel);
        itemSpinner.setAdapter(new ArrayAdapter<>(itemNameStore.context, android.R.layout.simple_spinner_dropdown_item, itemNames));
        itemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long itemId) {
                // Choosing the all-items label clears the search text. Choosing an item puts its
                // name into the search field, which then drives applyFilter.
                selectedFilter = itemSpinner.getItemAtPosition(index).toString().trim();
                if (selectedFilter.equals(allItemsLabel)) {
                    searchField.setText("");
                    reportAdapter = new TransactionAdapter(allItems, reportMode, context);
                    reportList.setAdapter(reportAdapter);
                } else {
                    searchField.setText(selectedFilter);
                    applyFilter();
                }
                // applyFilter runs again after either branch, using whatever text the field now
                // holds.
                applyFilter();
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit clears an earlier "No Result" error before filtering again.
                searchField.setError(null);
                applyFilter();
            }
        });
        // The first rows load only after the lists, views and dates above are set.
        refreshList();
        return rootView;
    }
}
