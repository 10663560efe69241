/*
 * Fills, empties and checks one row in each of the app's nine tables. helpers() and NAMES line up
 * by index: helpers()[i] opens the database holding table NAMES[i], and seed, wipe and row rely on
 * that pairing. seed inserts string values through insert, wipe deletes every row of each named
 * table, and assertSeeded reads selected columns back through row and compares them with the
 * seeded values. Every method opens its own database handles and closes them before returning.
 */
package com.pelrenia.accountbook.testing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.billing.BillDatabase;
import app.cache.GroupDatabaseHelper;
import app.credit.db.CreditDatabase;
import app.party.PartyDatabaseHelper;
import app.shop.db.EntryDatabase;
import balance.BalanceDao;

/** One row in each of the app's tables, to back up or upload, and a look at them afterwards. */
public final class Tables {
    /**
     * The date string stored in every dated column that seed fills.
     */
    public static final String DAY = "May 1, 2024";
    public static final String[] NAMES = {"Bill_Table", "Credit_Table", "ROKAD_TABLE_CREDIT_NEW", "ROKAD_TABLE_NEWWW_nw",
            "STOCK_TABLE_NEW", "STOCK_TABLE_NEW_UPDATED", "BALANCE_TABLE", "Group_Table_database", "Party_Table"};

    private Tables() {
    }

    /**
     * Builds new helper objects on each call; the order must match NAMES.
     */
    public static SQLiteOpenHelper[] helpers(Context app) {
        return new SQLiteOpenHelper[]{new BillDatabase(app), new qc.CreditDatabase(app), new CreditDatabase(app),
                new EntryDatabase(app), new app.stock.StockDatabase(app), new stock.StockDatabase(app), new BalanceDao(app),
                new GroupDatabaseHelper(app), new PartyDatabaseHelper(app)};
    }

    /**
     * pairs alternates column and value, as in "Amount", "84"; an odd count fails with an index
     * error on the last column.
     */
    public static void insert(SQLiteOpenHelper helper, String table, String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        // insert's return value is not checked, so a row the table rejects leaves no trace here.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert(table, null, values);
        db.close();
    }

    /** The first row's columns, joined by "|", or null. sql names the table of helpers()[i] as in NAMES[i]. */
    public static String row(Context app, int table, String sql) {
        // Only the first row is read; with no rows the result is null.
        SQLiteDatabase db = helpers(app)[table].getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);
        String found = null;
        if (c.moveToFirst()) {
            // A null column reads as "null": SELECT Group_Name, Group_Nature on the seeded row
            // gives Wholesalers|Credit.
            StringBuilder sb = new StringBuilder(String.valueOf(c.getString(0)));
            for (int i = 1; i < c.getColumnCount(); i++) {
                sb.append('|').append(c.getString(i));
            }
            found = sb.toString();
        }
        c.close();
        db.close();
        return found;
    }

    public static void seed(Context app) {
        SQLiteOpenHelper[] h = helpers(app);
        // Each insert's values are what assertSeeded expects back, so both places must change
        // together.
        insert(h[0], NAMES[0], "Bill_Id", "1", "Bill_Number", "1", "Customer_Name", "Ravi",
                "Customer_Address", "Main Road", "Customer_Number", "9876543210", "Item_Name", "Rice", "Quantity", "2",
                "Item_Description", "5 kg", "Item_Sales_Rate", "40", "Item_Tax_Rate", "5", "Discount", "0",
                "Final_Amount", "84", "Date", DAY, "Other_Details", "-", "Shop_Name", "Shop 1");
        insert(h[1], NAMES[1], "type_id", "1", "NAME", "Ravi", "Amount", "84", "Date", DAY,
                "ENTRY_TYPE", "Credit", "Hint", "Bill 1", "Receipt_Number", "1", "Party_Group", "Sundry Debtors", "Shop_Name", "Shop 1");
        insert(h[2], NAMES[2], "type_id", "1", "NAME", "Sita", "Amount", "50", "Date", DAY, "ENTRY_TYPE", "Cash", "Shop_Name", "Shop 1");
        insert(h[3], NAMES[3], "type_id", "1", "type", "Sita", "Amount", "20", "Date", DAY, "entry", "Bank", "Shop_Name", "Shop 1");
        insert(h[4], NAMES[4], "Model_Id", "1", "Model_Name", "Rice", "Model_Quantity", "10",
                "IN_today", "12", "OUT_today", "2", "Date", DAY, "Godown_Name", "Godown 1");
        insert(h[5], NAMES[5], "Item_Id", "1", "Item_Name", "Rice", "Sales_Rate", "40",
                "Purchase_Rate", "35", "Tax_Rate", "5", "Quantity_Type", "kg", "Quantity", "10", "Bar_Code", "890",
                "Has_Common_Code", "no", "Sales_Date", DAY, "Purchase_Date", DAY, "Godown_Name", "Godown 1");
        insert(h[6], NAMES[6], "PARTY_ID", "1", "PARTY_NAME", "Sita", "OPENING_BALANCE", "0",
                "CLOSING_BALANCE", "30", "Date", DAY, "Shop_Name", "Shop 1");
        insert(h[7], NAMES[7], "Group_Name", "Wholesalers", "Group_Nature", "Credit", "Shop_Name", "Shop 1");
        insert(h[8], NAMES[8], "Party_ID", "1", "Party_Name", "Ravi", "Party_Balance", "84",
                "Date", DAY, "Party_Group", "Sundry Debtors", "Shop_Name", "Shop 1");
    }

    /** Empties the tables seed() fills. */
    public static void wipe(Context app) {
        SQLiteOpenHelper[] h = helpers(app);
        // Deletes the rows but keeps the tables, so seed can fill them again.
        for (int i = 0; i < h.length; i++) {
            SQLiteDatabase db = h[i].getWritableDatabase();
            db.delete(NAMES[i], null, null);
            db.close();
        }
    }

    /** Asserts that each seeded row is there again, with its fields in their columns. */
    public static void assertSeeded(Context app) {
        // Each expectation joins, in SELECT order, the values seed inserted into that table.
        check("1|Ravi|Rice|84", row(app, 0, "SELECT Bill_Number, Customer_Name, Item_Name, Final_Amount FROM Bill_Table"));
        check("Ravi|Credit|Bill 1|1", row(app, 1, "SELECT NAME, ENTRY_TYPE, Hint, Receipt_Number FROM Credit_Table"));
        check("Sita|Cash|50", row(app, 2, "SELECT NAME, ENTRY_TYPE, Amount FROM ROKAD_TABLE_CREDIT_NEW"));
        check("Sita|Bank|20", row(app, 3, "SELECT type, entry, Amount FROM ROKAD_TABLE_NEWWW_nw"));
        check("Rice|10|12|2", row(app, 4, "SELECT Model_Name, Model_Quantity, IN_today, OUT_today FROM STOCK_TABLE_NEW"));
        check("Rice|40|35|890", row(app, 5, "SELECT Item_Name, Sales_Rate, Purchase_Rate, Bar_Code FROM STOCK_TABLE_NEW_UPDATED"));
        check("Sita|30", row(app, 6, "SELECT PARTY_NAME, CLOSING_BALANCE FROM BALANCE_TABLE"));
        check("Wholesalers|Credit", row(app, 7, "SELECT Group_Name, Group_Nature FROM Group_Table_database"));
        check("1|Ravi|84|Sundry Debtors", row(app, 8, "SELECT Party_ID, Party_Name, Party_Balance, Party_Group FROM Party_Table"));
    }

    private static void check(String expected, String actual) {
        org.junit.Assert.assertEquals(expected, actual);
    }
}
