/*
 * Lists the credit records of one party, named by the PARTY_NAME extra, merged from three stores
 * and grouped by date. Rows come from CreditDatabase by name and shop, from EntryDatabase by type,
 * and from a raw query on Credit_Table of qc.CreditDatabase. All of them are pooled in allList,
 * then copied into sortedEntries one date at a time and handed to CreditAdapter. A banner ad is
 * loaded only when the subscription is not valid, and onPause destroys it.
 */
package com.pelrenia.accountbook.SAccountSection;

import app.listeners.FragmentResultCallback;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import entries.CreditAdapter;
import app.credit.db.CreditDatabase;
import app.credit.db.CreditEntry;
import app.settings.UserPrefs;
import app.shop.db.EntryDatabase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pelrenia.accountbook.R;

import util.ListFactory;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeSet;

public class Add5 extends AppCompatActivity {

    public String shopName = null;
    public static final int DEFAULT_VALUE = 0;
    public final Context context = this;
    public AdView adView;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add5);
        String name = getIntent().getStringExtra("PARTY_NAME");
        /*Set the Party Name in the Title*/
        setTitle(name);

        UserPrefs settings = new UserPrefs(this);
        shopName = settings.getShopName();
        // adView stays null for subscribers, which is why onPause checks it before destroying it.
        if(!settings.isSubscriptionValid()){
            MobileAds.initialize(this, FragmentResultCallback.add5Callback);
            adView = findViewById(R.id.adView6);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        /*Initialize and bind the layout components*/
        recyclerView = findViewById(R.id.recycleView5);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        ArrayList<CreditEntry> allList = new ArrayList<>();
        allList.clear();
        /*initialize the data base*/
        CreditDatabase creditDatabase = new CreditDatabase(context);
        EntryDatabase entryDatabase = new EntryDatabase(context);
        qc.CreditDatabase creditDatabaseNew = new qc.CreditDatabase(context);
        allList.addAll(creditDatabase.getEntriesByName(name,shopName));
        allList.addAll(entryDatabase.getByType(name,shopName));

        /*Get the alistof all bills*/

       String shop = shopName == null || shopName.equals("") ? creditDatabaseNew.shopName : shopName;
        ArrayList<CreditEntry> BillsList = ListFactory.create();
        SQLiteDatabase creditDatabase2 = creditDatabaseNew.getReadableDatabase();
        // When the preferences hold a null or empty shop name, the shop name held by
        // qc.CreditDatabase is used instead, so the query still filters by a shop.
        Cursor creditDatabaseCursor2 = creditDatabase2.rawQuery("SELECT * FROM Credit_Table WHERE NAME = ? AND Shop_Name =? ", new String[]{name,shop});
        // Walks from the last row back to the first, so BillsList holds the rows in the reverse of
        // the query's order. Columns 0 to 4 fill typeId, name, amount, date and category, and
        // column 8 fills the shop. Column 0 must parse as an int, or NumberFormatException ends
        // onCreate.
        if(creditDatabaseCursor2.moveToLast()){
            do {
                CreditEntry billEntry = new CreditEntry();
                billEntry.typeId = Integer.parseInt(creditDatabaseCursor2.getString(0));
                billEntry.name = creditDatabaseCursor2.getString(1);
                billEntry.amount = creditDatabaseCursor2.getString(2);
                billEntry.date = creditDatabaseCursor2.getString(3);
                billEntry.category = creditDatabaseCursor2.getString(4);
                billEntry.shopName = creditDatabaseCursor2.getString(8);
                BillsList.add(billEntry);

            }while (creditDatabaseCursor2.moveToPrevious());
        }
        creditDatabaseCursor2.close();
        creditDatabase2.close();
        allList.addAll(BillsList);
        /*Sort the array list according to its Dates*/
        /*Initialize the dates array*/
        TreeSet<Date> dateTreeSet = new TreeSet<>();
        /*Initialize the Sorted List array*/
        ArrayList<CreditEntry> sortedEntries = ListFactory.create();
        DateFormat simpleDateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        // Dates are parsed with the locale's LONG date format. An entry whose date fails to parse
        // is only logged, and because its date never enters the set, that entry is left out of
        // sortedEntries.
        for (CreditEntry entry : allList) {
            /*Changing the order of the records*/
            try {
                Date date = simpleDateFormat.parse(entry.date);
                dateTreeSet.add(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dateTreeSet.descendingSet();
        // The TreeSet holds each distinct date once, so each entry is added at most once, and
        // entries that share a date keep their allList order. Matching compares strings: the
        // parsed date is formatted again and must equal entry.date exactly, so a stored date with
        // an extra space is not matched.
        for (Date date : dateTreeSet) {
            String dateFormatted = simpleDateFormat.format(date);
            for (CreditEntry entry2 : allList) {
                if (dateFormatted.equals(entry2.date)) {
                    sortedEntries.add(entry2);
                }
            }
        }
        /*Initialize the new adapter with the changed array*/
        CreditAdapter adapter = new CreditAdapter(sortedEntries, context);
        /*Attach the adapter*/
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onPause() {
        super.onPause();
        if(adView !=null){
            adView.destroy();
        }
    }

}
