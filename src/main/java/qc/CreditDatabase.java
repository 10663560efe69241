package qc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import text.LabelBuilder;

import com.pelrenia.accountbook.R;

import util.ListFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SQLite helper for Credit_Table at schema version 2. Every method opens its own connection and
 * closes it before returning, so no database stays open between calls.
 */
public class CreditDatabase extends SQLiteOpenHelper {
    public final String shopName;

    public CreditDatabase(Context context) {
        // Version 2 means onUpgrade runs when a file created at a lower version is opened.
        super(context, "Credit_Database", null, 2);
        // Fallback shop for any entry or query without one. It is read once here, so a later
        // change to the preference needs a new instance.
        this.shopName = context.getSharedPreferences(context.getString(R.string.userDetailsString), 0).getString("shopNameString", "Shop 1");
    }

    public void insertEntry(CreditEntry creditEntry) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("NAME", creditEntry.name);
        contentValues.put("Amount", creditEntry.amount);
        contentValues.put("Date", creditEntry.date);
        contentValues.put("ENTRY_TYPE", creditEntry.entryType);
        contentValues.put("Hint", creditEntry.hint);
        contentValues.put("Receipt_Number", creditEntry.receiptNumber);
        contentValues.put("Party_Group", creditEntry.partyGroup);
        // A null or empty shop name falls back to the current shop, so every stored row has one.
        String str = creditEntry.shopName;
        if (str == null || str.equals("")) {
            str = this.shopName;
        }
        contentValues.put("Shop_Name", str);
        // type_id is left out, so SQLite assigns it as the rowid of this INTEGER PRIMARY KEY
        // column.
        writableDatabase.insert("Credit_Table", (String) null, contentValues);
        writableDatabase.close();
    }

    /**
     * Unlike insertEntries, this stores each entry's own typeId. A typeId already in the table
     * makes that insert return -1 rather than throw, and the remaining entries are still inserted.
     * Rows go in one by one, without a transaction.
     */
    public void insertEntriesWithType(List<CreditEntry> list) {
        String str;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        for (CreditEntry next : list) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("NAME", next.name);
            contentValues.put("type_id", Integer.valueOf(next.typeId));
            contentValues.put("Amount", next.amount);
            contentValues.put("Date", next.date);
            contentValues.put("ENTRY_TYPE", next.entryType);
            contentValues.put("Hint", next.hint);
            contentValues.put("Receipt_Number", next.receiptNumber);
            contentValues.put("Party_Group", next.partyGroup);
            String str2 = next.shopName;
            if (str2 == null || str2.equals("")) {
                str = this.shopName;
            } else {
                str = next.shopName;
            }
            contentValues.put("Shop_Name", str);
            writableDatabase.insert("Credit_Table", (String) null, contentValues);
        }
        writableDatabase.close();
    }

    /**
     * Same as insertEntriesWithType, except that SQLite assigns type_id.
     */
    public void insertEntries(List<CreditEntry> list) {
        String str;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        for (CreditEntry next : list) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("NAME", next.name);
            contentValues.put("Amount", next.amount);
            contentValues.put("Date", next.date);
            contentValues.put("ENTRY_TYPE", next.entryType);
            contentValues.put("Hint", next.hint);
            contentValues.put("Receipt_Number", next.receiptNumber);
            contentValues.put("Party_Group", next.partyGroup);
            String str2 = next.shopName;
            if (str2 == null || str2.equals("")) {
                str = this.shopName;
            } else {
                str = next.shopName;
            }
            contentValues.put("Shop_Name", str);
            writableDatabase.insert("Credit_Table", (String) null, contentValues);
        }
        writableDatabase.close();
    }

    /**
     * str is the date, str2 the entry type and str3 the shop. str3 must not be null; empty means
     * the current shop.
     */
    public List<app.credit.db.CreditEntry> findEntriesByDate(String str, String str2, String str3) {
        if (str3.equals("")) {
            str3 = this.shopName;
        }
        String str4 = str3;
        ArrayList<app.credit.db.CreditEntry> create = ListFactory.create();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM Credit_Table WHERE Date = ? AND Shop_Name =? AND ENTRY_TYPE = ? ", new String[]{str, str4, str2});
        // Rows are read from last to first, so the list is in reverse cursor order.
        if (rawQuery.moveToLast()) {
            do {
                // Column indexes follow the CREATE TABLE order: 0 type_id, 1 NAME, 2 Amount, 3
                // Date, 4 ENTRY_TYPE, 5 Hint, 6 Receipt_Number, 7 Party_Group, 8 Shop_Name.
                String string = rawQuery.getString(4);
                if (string.equals(str2)) {
                    app.credit.db.CreditEntry creditEntry = new app.credit.db.CreditEntry();
                    // type_id is a rowid alias and cannot be null, so parseInt always gets digits.
                    creditEntry.typeId = Integer.parseInt(rawQuery.getString(0));
                    creditEntry.name = rawQuery.getString(1);
                    creditEntry.amount = rawQuery.getString(2);
                    creditEntry.date = rawQuery.getString(3);
                    creditEntry.entryType = rawQuery.getString(5);
                    creditEntry.category = string;
                    creditEntry.shopName = rawQuery.getString(8);
                    create.add(creditEntry);
                }
            } while (rawQuery.moveToPrevious());
        }
        rawQuery.close();
        readableDatabase.close();
        return create;
    }

    /**
     * A null or empty shop selects the current shop.
     */
    public List<CreditEntry> findEntriesByShop(String str) {
        String str2;
        if (str == null || str.equals("")) {
            str2 = this.shopName;
        } else {
            str2 = str;
        }
        ArrayList<CreditEntry> create = ListFactory.create();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM Credit_Table WHERE Shop_Name =? AND Receipt_Number != ?", new String[]{str2, "no"});
        if (rawQuery.moveToLast()) {
            do {
                String string = rawQuery.getString(6);
                if (!string.equals("no")) {
                    CreditEntry creditEntry = new CreditEntry();
                    creditEntry.setName(rawQuery.getString(1));
                    creditEntry.setAmount(rawQuery.getString(2));
                    creditEntry.setDate(rawQuery.getString(3));
                    creditEntry.setReceiptNumber(string);
                    creditEntry.setShopName(rawQuery.getString(8));
                    create.add(creditEntry);
                }
            } while (rawQuery.moveToPrevious());
        }
        rawQuery.close();
        readableDatabase.close();
        return create;
    }

    /**
     * Covers all shops, last row first. i is bound as text, but the INTEGER column's affinity
     * makes SQLite compare it numerically, so 10 sorts after 9.
     */
    public List<CreditEntry> findEntriesFromType(int i) {
        ArrayList<CreditEntry> create = ListFactory.create();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM Credit_Table WHERE type_id >= ?", new String[]{String.valueOf(i)});
        if (rawQuery.moveToLast()) {
            do {
                if (Integer.parseInt(rawQuery.getString(0)) >= i) {
                    CreditEntry creditEntry = new CreditEntry();
                    creditEntry.setTypeId(Integer.parseInt(rawQuery.getString(0)));
                    creditEntry.setName(rawQuery.getString(1));
                    creditEntry.setAmount(rawQuery.getString(2));
                    creditEntry.setDate(rawQuery.getString(3));
                    creditEntry.setEntryType(rawQuery.getString(4));
                    creditEntry.setHint(rawQuery.getString(5));
                    creditEntry.setReceiptNumber(rawQuery.getString(6));
                    creditEntry.setPartyGroup(rawQuery.getString(7));
                    creditEntry.setShopName(rawQuery.getString(8));
                    create.add(creditEntry);
                }
            } while (rawQuery.moveToPrevious());
        }
        rawQuery.close();
        readableDatabase.close();
        return create;
    }

    /**
     * type_id is the primary key, so this deletes at most one row. No match is not an error.
     */
    public void deleteEntriesOfType(int i) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("Credit_Table", "type_id=?", new String[]{String.valueOf(i)});
        writableDatabase.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        // This column order fixes the cursor indexes used by every read method.
        sQLiteDatabase.execSQL("CREATE TABLE Credit_Table(type_id INTEGER PRIMARY KEY, NAME TEXT, Amount TEXT, Date TEXT, ENTRY_TYPE TEXT , Hint TEXT , Receipt_Number TEXT, Party_Group TEXT , Shop_Name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        if (i2 > i) {
            String[] strArr = {"Shop 1"};
            // Adds Shop_Name for files created at an older version. Arrays.toString gives "[Shop
            // 1]", so the statement ends in "ADD COLUMN Shop_Name [Shop 1]".
            sQLiteDatabase.execSQL(LabelBuilder.create("ALTER TABLE Credit_Table ADD COLUMN Shop_Name ").append(Arrays.toString(strArr)).toString());
        }
    }

    /**
     * Collects every type_id across all shops, in cursor order.
     */
    public List<Integer> getTypeIds() {
        ArrayList<Integer> create = ListFactory.create();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM Credit_Table", (String[]) null);
        if (rawQuery.moveToFirst()) {
            do {
                create.add(Integer.valueOf(rawQuery.getString(0)));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        readableDatabase.close();
        return create;
    }
}
