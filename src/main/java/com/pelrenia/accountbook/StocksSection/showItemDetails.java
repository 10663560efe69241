/*
 * Shows the stock movements of one item in the current godown as a list of purchase and sale rows,
 * plus a quantity total and a search filter over them. Each onResume empties allEntries, shows a
 * progress dialog and starts LoadEntriesThread. That thread reads the godown's records from
 * StockDatabase, builds the rows, sets total, then posts a completion runnable to the main-thread
 * handler. The search watcher filters allEntries into filteredEntries and shows a total for the
 * matches only. Ads load only when the subscription is not valid.
 */
package com.pelrenia.accountbook.StocksSection;

import app.listeners.FragmentResultCallback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pelrenia.accountbook.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.sales.ui.ItemOptionsClickListener;

import app.settings.UserPrefs;

import app.stock.StockDatabase;
import app.stock.StockItem;

import adapters.StockItemAdapter;

public class showItemDetails extends AppCompatActivity {
    public final Context context = this;
    public RecyclerView recyclerView;
    public Dialog progressDialog;
    /**
     * Written by the loader thread and read by the search watcher when the search text is empty.
     */
    public double total;
    public TextView totalText;
    public DecimalFormat amountFormat;
    public List<StockItem> allEntries, filteredEntries;
    /**
     * Passed to the drawer icon's listener; the date-sort icon's listener gets 1 instead.
     */
    public static final int INITIAL_STATE = 0;
    public EditText searchField;
    public String itemName;
    public AdView adView;
    public List<String> accountNames;
    public Handler handler;
    public UserPrefs prefs;

    // loads the item's stock entries in the background
    public class LoadEntriesThread extends Thread{
        // Rows are gathered here and handed to allEntries on the main thread, so a second load
        // or a search typed meanwhile never shares a list with this thread.
        public final List<StockItem> found = new ArrayList<>();

        @Override
        public void run() {
            // load data from database
            StockDatabase stockDatabase = new StockDatabase(context);
            ArrayList<StockItem> loadedItems = new ArrayList<>();
            loadedItems.clear();
            // The cast requires getByGodown to return an ArrayList, otherwise a ClassCastException
            // is thrown on this thread.
            loadedItems = (ArrayList<StockItem>) stockDatabase.getByGodown(prefs.getGodownName());
            for (StockItem item : loadedItems){
                // Exact, case-sensitive match; if the intent carried no itemName, nothing matches
                // and found stays empty.
                if(item.modelName.equals(itemName)){
                    // Only the literal strings "0" and "0.0" count as zero, so a value such as
                    // "0.00" still produces a row.
                    if(!item.inToday.equals("0") && !item.inToday.equals("0.0")){
                        // A separate copy is made so one record can give both a Purchase row and a
                        // Sold row, each with its own remarks.
                        StockItem stockItem = new StockItem();
                        stockItem.modelId = item.modelId;
                        stockItem.inToday = item.inToday;
                        stockItem.modelQuantity = item.modelQuantity;
                        stockItem.modelName = item.modelName;
                        stockItem.date = item.date;
                        stockItem.outToday = item.outToday;
                        stockItem.remarks = "Purchase";
                        stockItem.godown = prefs.getGodownName();
                        found.add(stockItem);
                    }
                    // save out qty bill
                    if(!item.outToday.equals("0") && !item.outToday.equals("0.0")){
                        // The loaded record itself is relabelled and reused for the Sold row.
                        item.remarks ="Sold";
                        found.add(item);
                    }
                    // Overwritten for each match, so total ends as the last matching record's
                    // modelQuantity; records with quantities 10 then 7 leave 7. A non-numeric
                    // quantity throws NumberFormatException.
                    total = Double.parseDouble(item.modelQuantity);
                }
            }
            // A zero delay only queues the runnable on the main thread; handler is created in
            // onCreate, which runs before onResume starts this thread.
            handler.postDelayed(new tasks.LoadCompleteRunnable(this), 0000);
        }

        /**
         * Lets the posted runnable reach the outer activity.
         */
        public showItemDetails getActivity() {
            return showItemDetails.this;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_item_details);
        prefs = new UserPrefs(context);
        // For subscribers adView is never assigned and stays null, which onDestroy checks.
        if (!prefs.isSubscriptionValid()) {
            MobileAds.initialize(this, FragmentResultCallback.itemDetailsCallback);

            adView = findViewById(R.id.adView2);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        }
        accountNames = new ArrayList<>();
        accountNames.clear();
        accountNames.addAll(prefs.getNamesListForStockItems());
        hideKeyboard();
        recyclerView = findViewById(R.id.receycleVIewSTOCKSSHOWN);
        ImageView drawer = findViewById(R.id.imageView2);
        ImageView dateSort = findViewById(R.id.imageView5);
        totalText = findViewById(R.id.textView3);
        searchField = findViewById(R.id.search);
        recyclerView.setHasFixedSize(true);
        // Orientation 1 is vertical, and items are not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        itemName = "";
        itemName = getIntent().getStringExtra("itemName");
        setTitle(itemName);
        total = 0.0;
        allEntries = new ArrayList<>();
        filteredEntries = new ArrayList<>();
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchField.setError(null);
                // An empty or blank search restores the full list and the loaded total.
                if (searchField.getText().toString().trim().length() == 0){
                    totalText.setText(amountFormat.format(total));
                    StockItemAdapter adapter = new StockItemAdapter(allEntries,context);
                    recyclerView.setAdapter(adapter);
                }else {
                    filteredEntries.clear();
                    String searchKey = searchField.getText().toString().trim().toLowerCase();
                    float total2 = 0;
                    for (StockItem entry : allEntries){
                        // Remarks match case-insensitively, but quantities match as raw
                        // substrings, so the key "5" matches an inToday of "15".
                        if(entry.remarks.toLowerCase().contains(searchKey) ||
                        entry.inToday.contains(searchKey) || entry.outToday.contains(searchKey)){
                            filteredEntries.add(entry);
                            // Only the quantity that contains the key is counted: the key "sold"
                            // lists every Sold row but leaves total2 at 0.
                            if (entry.outToday.contains(searchKey) && entry.remarks.equals("Sold")){
                                total2 = total2 - Float.parseFloat(entry.outToday);
                            }else if (entry.inToday.contains(searchKey) && entry.remarks.equals("Purchase"))
                                total2 = total2 + Float.parseFloat(entry.inToday);
                        }
                    }
                    // With no matches the previous adapter stays on screen and only the field
                    // error is shown.
                    if (!filteredEntries.isEmpty()){
                        StockItemAdapter adapter = new StockItemAdapter(filteredEntries, context);
                        recyclerView.setAdapter(adapter);
                    }else{
                        searchField.setError(getString(R.string.noResult));
                        searchField.requestFocus();
                    }
                    totalText.setText(amountFormat.format(total2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        drawer.setOnClickListener(new ItemOptionsClickListener(this, INITIAL_STATE));
        dateSort.setOnClickListener(new ItemOptionsClickListener(this, 1));
        // Created on the main thread, so posted runnables run there.
        handler = new Handler();
        // Assigned last in onCreate; the watcher reads it on every text change.
        amountFormat = prefs.getDecimalFormat();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume reloads every time, and the list is emptied first.
        allEntries.clear();
        progressDialog = prefs.createLayoutDialog("progress");
        progressDialog.show();
        // A fresh thread is started on every resume.
        new LoadEntriesThread().start();
    }

    // function to hide keyboard automatically
    public final void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        // Destroyed before super.onDestroy so the ad view is released with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
