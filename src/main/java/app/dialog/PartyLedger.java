/*
 * Collects CreditEntry records from three databases for every stored day inside a date range,
 * newest day first, picking the sources by account type. The constructor reads the shop name once
 * from shared preferences, and every query in getEntriesInRange filters by it. The day list also
 * comes from shared preferences as one underscore-joined string. getStockFieldViews separately
 * gathers six views from a layout.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.pelrenia.accountbook.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.NavigableSet;
import java.util.Objects;
import java.util.TreeSet;

import app.credit.db.CreditDatabase;
import app.credit.db.CreditEntry;
import app.shop.db.EntryDatabase;
import util.ListFactory;

public class PartyLedger {

    public final Context context;
    public final String allCustomersLabel;
    public final String shopName;

    public PartyLedger(Context context) {
        this.context = context;
        allCustomersLabel = context.getString(R.string.allCustomers);
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE);
        // Falls back to "Shop 1" when no name is stored; this value is the shop filter for every
        // database lookup below.
        shopName = sharedPreferences.getString("shopNameString", "Shop 1");
    }


    /**
     * Blank bounds (both "") mean every stored day.
     */
    public List<CreditEntry> getEntriesInRange(String startDate, String endDate, String accountType) {
        // Both stay null when startDate is blank, which means no bounds.
        Date fromDate = null, toDate = null;
        List<CreditEntry> resultList = ListFactory.newArrayList();
        // Bounds use a two-digit day, then a two-digit month, then a four-digit year, separated by
        // slashes.
        final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        try {
            // Only startDate is tested for blank. When it is non-blank, endDate is parsed as well,
            // so a blank or malformed endDate throws here and leaves toDate null.
            if (!startDate.equals("")) {
                fromDate = dateFormat.parse(startDate);
                toDate = dateFormat.parse(endDate);
            }
        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        // A bound that failed to parse yields an empty result unless both inputs are blank. For
        // example, a blank start with a non-blank end returns empty, and two blanks go on with no
        // bounds.
        if ((fromDate == null || toDate == null) && !(startDate.equals("") && endDate.equals(""))) {
            return resultList;
        }

        // Stored day strings are parsed in the default locale's long date style, and query keys
        // are formatted in the same style, so stored strings must match that style.
        DateFormat dbDateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        // The TreeSet sorts the days and drops duplicates, so a day listed twice in preferences is
        // queried only once.
        TreeSet<Date> datesSet = new TreeSet<>();

        DateFormat simpleDateFormat = DateFormat.getDateInstance(DateFormat.LONG);

        ArrayList<String> splitedDatesList = ListFactory.newArrayList();
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE);
        String datesListString = sharedPreferences.getString("datesListForPartiesAll", "");

        ArrayList<String> split = ListFactory.newArrayList();
        if (datesListString != null && !datesListString.equals("")) {
            String[] tempStrings = datesListString.split("_");
            split.addAll(Arrays.asList(tempStrings));
        }
        splitedDatesList.addAll(split);

        for (String dateStr : splitedDatesList) {
            try {
                // A stored string that does not parse in the long style is logged and skipped.
                Date date = simpleDateFormat.parse(dateStr);
                // With bounds, only days strictly between them pass. For a range from day 1 to day
                // 10, stored days 1, 5 and 10 leave only day 5 here, and days 1 and 10 come back
                // through the lines below.
                if (fromDate == null || (date.after(fromDate) && date.before(toDate))) {
                    datesSet.add(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Both bounds are always queried when a range is given, even if the stored list does not
        // contain them.
        if (fromDate != null) {
            datesSet.add(fromDate);
            datesSet.add(toDate);
        }

        // Iterating in descending order puts the newest day's entries first in resultList.
        NavigableSet<Date> dateObjects = datesSet.descendingSet();
        EntryDatabase entryDatabase = new EntryDatabase(context);
        CreditDatabase creditDatabase = new CreditDatabase(context);
        qc.CreditDatabase newAccountDatabase = new qc.CreditDatabase(context);

        for (Date date : dateObjects) {
            String dbDate = dbDateFormat.format(date);
            ArrayList<CreditEntry> entryArrayList = new ArrayList<>();
            entryArrayList.clear();

            // A null accountType throws here, but only once a day is queried; with no days the
            // loop never runs and an empty list is returned.
            Objects.requireNonNull(accountType);
            // The match is exact and case-sensitive, and any other value adds nothing for that
            // day.
            switch (accountType) {
                case "Debit": {

                    // Get entries from account database
                    List<CreditEntry> creditEntries = newAccountDatabase.findEntriesByDate(dbDate, "Debit", shopName);
                    entryArrayList.addAll(creditEntries);

                    // get shop entries
                    List<CreditEntry> shopEntries = entryDatabase.getByDate(dbDate, shopName);
                    entryArrayList.addAll(shopEntries);


                    break;
                }
                case "Credit": {

                    // Get entries from account database
                    List<CreditEntry> creditEntries = newAccountDatabase.findEntriesByDate(dbDate, "Credit", shopName);
                    entryArrayList.addAll(creditEntries);

                    // Get entries from credit database
                    List<CreditEntry> entriesByDate = creditDatabase.getEntriesByDate(dbDate, shopName);
                    entryArrayList.addAll(entriesByDate);
                    break;
                }
                case "Account": {
                    // A blank shop name falls back to the account database's own shopName field.
                    String name = shopName != null && !shopName.equals("") ? shopName : newAccountDatabase.shopName;
                    ArrayList<CreditEntry> entries = ListFactory.newArrayList();
                    SQLiteDatabase database = newAccountDatabase.getReadableDatabase();

                    // Execute query
                    Cursor cursor = database.rawQuery("SELECT * FROM Credit_Table WHERE Date = ? AND Shop_Name =? ",
                            new String[]{dbDate, name});

                    // Put entries inside arraylist
                    if (cursor.moveToLast()) {
                        do {
                            CreditEntry entry = new CreditEntry();
                            // The Id column must hold an integer string, or parseInt throws
                            // NumberFormatException; columns 6 and 7 are not read.
                            entry.typeId = Integer.parseInt(cursor.getString(0));
                            entry.name = cursor.getString(1);
                            entry.amount = cursor.getString(2);
                            entry.date = cursor.getString(3);
                            entry.entryType = cursor.getString(5);
                            entry.category = cursor.getString(4);
                            entry.shopName = cursor.getString(8);
                            entries.add(entry);
                        } while (cursor.moveToPrevious());
                    }

                    // Close cursor and database
                    cursor.close();
                    database.close();
                    entryArrayList.addAll(entries);

                    // Get entries from credit database
                    List<CreditEntry> entriesByDate = creditDatabase.getEntriesByDate(dbDate, shopName);
                    entryArrayList.addAll(entriesByDate);

                    // get shop entries
                    List<CreditEntry> shopEntries = entryDatabase.getByDate(dbDate, shopName);
                    entryArrayList.addAll(shopEntries);
                }
            }

            // Each day's block is appended whole, so the order is first by newest day, then by
            // source within a day.
            resultList.addAll(entryArrayList);
        }
        return resultList;
    }

    /**
     * Views come back in a fixed order of the three stock fields and then the three text views;
     * any id not found is added as null.
     */
    public List<View> getStockFieldViews(View view) {
        List<View> views = ListFactory.newArrayList();
        views.add(view.findViewById(R.id.stock8));
        views.add(view.findViewById(R.id.stock9));
        views.add(view.findViewById(R.id.stock10));
        views.add(view.findViewById(R.id.textView49));
        views.add(view.findViewById(R.id.textView50));
        views.add(view.findViewById(R.id.textView51));
        return views;
    }
}
