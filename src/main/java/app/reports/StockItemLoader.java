/*
 * Builds the StockItem list for a report over a date range and the godown named in preferences.
 * Dates come from a "_"-separated preference string; those strictly between the parsed bounds,
 * plus both bounds, are visited newest first. Each visited date is formatted in the long date
 * style and used as the key for database lookups. For "Stock", each date adds rows whose total is
 * "yes" from a lookup keyed by "no", then that date's rows with new model names. "Sales" and every
 * other type skip that date's rows whose names the second database already lists, then append
 * further rows. If either bound fails to parse, an empty list is returned.
 */
package app.reports;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelrenia.accountbook.R;

import app.stock.StockDatabase;
import app.stock.StockItem;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class StockItemLoader {
    public final Context context;

    public final String allItemsLabel;
    /**
     * Falls back to "Godown 1" when the preference is absent, and stays fixed for the loader's
     * lifetime.
     */
    public final String godownName;

    public StockItemLoader(Context context){
        this.context = context;
        allItemsLabel = context.getString(R.string.allItems2);
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE);
        godownName = sp.getString("godownNameString", "Godown 1");
    }

    /**
     * fromDate and toDate must be in dd/MM/yyyy form. reportType must be non-null once a date is
     * visited, as it is compared with equals.
     */
    public List<StockItem> loadStockItems(String fromDate, String toDate, String reportType){
        List<StockItem> stockItems = new ArrayList<>();
        ArrayList<StockItem> tempStockItems = new ArrayList<>();
        ArrayList<String> stockItemsOnThisDate = new ArrayList<>();
        stockItems.clear();
        tempStockItems.clear();
        stockItemsOnThisDate.clear();
        StockDatabase stockDatabase = new StockDatabase(context);
        stock.StockDatabase stockDatabase1 = new stock.StockDatabase(context);
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE);
        String listOfNames = sp.getString("namesListForStockItems", "");

        ArrayList<String> arrayList = new ArrayList<>();

        if (listOfNames != null && !listOfNames.equals("")) {
            String[] namesList = listOfNames.split("_");
            arrayList.addAll(Arrays.asList(namesList));
        }

        stockItemsOnThisDate.addAll(arrayList);

        ArrayList<String> additionAlreadyDone = new ArrayList<>();
        additionAlreadyDone.clear();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date fDate = null;
        Date tDate = null;
        try {
            fDate = simpleDateFormat.parse(fromDate);
            tDate = simpleDateFormat.parse(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (fDate != null && tDate != null) {
            // Formats each visited date in the default locale's long style; the result is the date
            // key for every lookup below.
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);

            //TreeSets are Sets that always store values in sorted Order. Here we store Date objects that have been parsed using DateFormat instance
            TreeSet<Date> treeSet = new TreeSet<>();

            DateFormat dateFormatLong = DateFormat.getDateInstance(DateFormat.LONG);

            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE);
            ArrayList<String> datesList = new ArrayList<>();

            String listOfDates = sharedPreferences.getString("datesListForStockItems", "");

            ArrayList<String> arrayList1 = new ArrayList<>();

            if (listOfDates != null && !listOfDates.equals("")) {
                String[] dateList = listOfDates.split("_");
                arrayList1.addAll(Arrays.asList(dateList));

            }
            datesList.addAll(arrayList1);


            // Collect the stored dates that lie strictly between the two bounds
            for (String listItem : datesList) {
                Date date = null;
                try {
                    // A stored string that the long style cannot parse throws ParseException and
                    // is skipped by the catch below.
                    date = dateFormatLong.parse(listItem);
                    if (date == null) {
                        final DateFormat dateFormat2 = DateFormat.getDateInstance(DateFormat.SHORT);
                        date = dateFormat2.parse(listItem);
                        dateFormatLong = DateFormat.getDateInstance(DateFormat.LONG);
                    }

                    // after and before exclude the bounds themselves, which are added below. If
                    // fromDate is later than toDate nothing lies between, so only the two bounds
                    // are visited; equal bounds collapse to one TreeSet entry, visited once.
                    if (date != null && date.after(fDate) && date.before(tDate)) {
                        treeSet.add(date);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            treeSet.add(fDate);

            treeSet.add(tDate);

            // Descending order puts the newest date first, so stockItems runs from newest to
            // oldest.
            Iterator<Date> treeSetIterator = treeSet.descendingIterator();
            while (treeSetIterator.hasNext()) {
                Date date = treeSetIterator.next();

                String formattedDate = dateFormat.format(date);

                tempStockItems.clear();
                tempStockItems.addAll(stockDatabase.getByDateAndGodown(formattedDate, godownName));
                stockItemsOnThisDate.clear();
                // Cleared per date, so duplicate names are dropped only within one date; a model
                // present on two visited dates is added twice.
                additionAlreadyDone.clear();

                if (reportType.equals("Stock")) {
                    ArrayList<StockItem> flaggedItems = new ArrayList<>();
                    // Example: the lookup returns A with total "yes" and B with total "no", and
                    // the date rows are A and C. A is added first, then C, and the date's A is
                    // skipped. These lookup rows are re-added for every visited date.
                    flaggedItems.addAll(stockDatabase1.getItemsByDateAndGodown("no", godownName));
                    for (StockItem item : flaggedItems) {
                        if (item.total != null && item.total.equals("yes")) {
                            stockItems.add(item);
                            additionAlreadyDone.add(item.modelName);

                        }
                    }
                    for (StockItem item : tempStockItems) {
                        if (!additionAlreadyDone.contains(item.modelName)) {
                            stockItems.add(item);
                            additionAlreadyDone.add(item.modelName);
                        }
                    }
                } else {

                    tempStockItems.clear();
                    if (reportType.equals("Sales")) {
                        tempStockItems.addAll(stockDatabase.getByDateAndGodown(formattedDate, godownName));

                        // The strings returned are compared with modelName: names listed under
                        // Sales_Date seed additionAlreadyDone, so date rows with those names are
                        // skipped. Example: with A listed and date rows A and B, only B is added,
                        // then every row of the next call is appended unfiltered.
                        stockItemsOnThisDate.addAll(stockDatabase1.getDistinctByColumn("Sales_Date", formattedDate, godownName));

                        additionAlreadyDone.addAll(stockItemsOnThisDate);
                        for (StockItem item : tempStockItems) {
                            //The !alreadyAdditionDone is used because we want no repeating enteries
                            if (!additionAlreadyDone.contains(item.modelName)) {
                                stockItems.add(item);
                                additionAlreadyDone.add(item.modelName);
                            }
                        }

                        stockItems.addAll(stockDatabase1.getItemsByDateAndGodown(formattedDate, godownName));

                    } else { // Any other report type is treated as a purchase report

                        tempStockItems.addAll(stockDatabase.getByDateAndGodown(formattedDate, godownName));

                        // Same pattern keyed on Purchase_Date; the rows appended afterwards come
                        // from the raw query below instead.
                        stockItemsOnThisDate.addAll(stockDatabase1.getDistinctByColumn("Purchase_Date", formattedDate, godownName));

                        additionAlreadyDone.addAll(stockItemsOnThisDate);
                        for (StockItem item : tempStockItems) {
                            //The !alreadyAdditionDone is used because we want no repeating enteries
                            if (!additionAlreadyDone.contains(item.modelName)) {
                                stockItems.add(item);
                                additionAlreadyDone.add(item.modelName);
                            }
                        }

                        String godownName1 = godownName;

                        // Only an empty or null stored name switches this query to
                        // stockDatabase1.godownName.
                        if (godownName1 == null || godownName1.equals("")) {
                            godownName1 = stockDatabase1.godownName;
                        }

                        ArrayList<StockItem> businessItems = new ArrayList<>();
                        SQLiteDatabase sqLiteDatabase = stockDatabase1.getReadableDatabase();
                        Cursor cursor2 = sqLiteDatabase.rawQuery("SELECT * FROM STOCK_TABLE_NEW_UPDATED WHERE Purchase_Date = ? AND Godown_Name =?", new String[]{formattedDate, godownName1});

                        // Rows are read from last to first, so businessItems holds them in reverse
                        // cursor order. Columns are taken by position 0 to 11, and column 0 must
                        // parse as an int or parseInt throws NumberFormatException.
                        if (cursor2.moveToLast()) { // move cursor to last row
                            StockItem stockItem;
                            do {
                                stockItem = new StockItem();

                                stockItem.modelId = Integer.parseInt(cursor2.getString(0));
                                stockItem.modelName = cursor2.getString(1);
                                stockItem.unitPrice = cursor2.getString(2);
                                stockItem.sellPrice = cursor2.getString(3);
                                stockItem.costPrice = cursor2.getString(4);
                                stockItem.discount = cursor2.getString(5);
                                stockItem.modelQuantity = cursor2.getString(6);
                                stockItem.tax = cursor2.getString(7);
                                stockItem.total = cursor2.getString(8);
                                stockItem.balance = cursor2.getString(9);
                                stockItem.notes = cursor2.getString(10);
                                stockItem.godown = cursor2.getString(11);
                                businessItems.add(stockItem);
                            }
                            while (cursor2.moveToPrevious()); // move cursor to previous row
                        }

                        // The cursor and database are closed for each date; the next date opens
                        // them again through getReadableDatabase.
                        cursor2.close();
                        sqLiteDatabase.close();

                        stockItems.addAll(businessItems);


                    }
                }
            }

        }
        // Empty when either bound failed to parse.
        return stockItems;
    }
}
