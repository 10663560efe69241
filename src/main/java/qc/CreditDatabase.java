/*
 * Stores credit entries in one SQLite table, Credit_Table, inside the database Credit_Database,
 * and converts between rows and entry objects. Inserts copy entry fields into ContentValues and
 * fill a missing shop name with the shop from the user-details preferences. Most finders filter by
 * that shop, while findEntriesFromType and getTypeIds span every shop. Each method opens the
 * database, does its work and closes it before returning, so no handle is held between calls.
 * Readers take values by column position 0 to 8, in the order onCreate defines.
 */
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

public class CreditDatabase extends SQLiteOpenHelper {
    /**
     * Fallback shop, read once at construction from the shopNameString preference with "Shop 1" as
     * default; a later preference change is not seen by an existing instance.
     */
    public final String shopName;

    public CreditDatabase(Context context) {
        // Schema version 2: a fresh install runs onCreate, and a database created at version 1
        // runs onUpgrade.
        super(context, "Credit_Database", null, 2);
        this.shopName = context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE).getString("shopNameString", "Shop 1");
    }

    /**
     * Leaves type_id out, so SQLite assigns the next rowid as the key; the entry's own shop is
     * used when non-empty, otherwise shopName.
     */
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
        String shop = creditEntry.shopName;
        if (shop == null || shop.equals("")) {
            shop = this.shopName;
        }
        contentValues.put("Shop_Name", shop);
        writableDatabase.insert("Credit_Table", null, contentValues);
        writableDatabase.close();
    }

    /**
     * Unlike insertEntries, this writes each typeId as the key, so an unset typeId stores key 0. A
     * typeId already in the table makes that row's insert fail (insert returns -1), and the loop
     * moves on to the rest.
     */
    public void insertEntriesWithType(List<CreditEntry> entries) {
        String shop;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        for (CreditEntry next : entries) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("NAME", next.name);
            contentValues.put("type_id", next.typeId);
            contentValues.put("Amount", next.amount);
            contentValues.put("Date", next.date);
            contentValues.put("ENTRY_TYPE", next.entryType);
            contentValues.put("Hint", next.hint);
            contentValues.put("Receipt_Number", next.receiptNumber);
            contentValues.put("Party_Group", next.partyGroup);
            if (next.shopName == null || next.shopName.equals("")) {
                shop = this.shopName;
            } else {
                shop = next.shopName;
            }
            contentValues.put("Shop_Name", shop);
            writableDatabase.insert("Credit_Table", null, contentValues);
        }
        writableDatabase.close();
    }

    /**
     * Does what insertEntry does for each entry over one shared handle; an empty list opens and
     * closes the database without writing.
     */
    public void insertEntries(List<CreditEntry> entries) {
        String shop;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        for (CreditEntry next : entries) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("NAME", next.name);
            contentValues.put("Amount", next.amount);
            contentValues.put("Date", next.date);
            contentValues.put("ENTRY_TYPE", next.entryType);
            contentValues.put("Hint", next.hint);
            contentValues.put("Receipt_Number", next.receiptNumber);
            contentValues.put("Party_Group", next.partyGroup);
            if (next.shopName == null || next.shopName.equals("")) {
                shop = this.shopName;
            } else {
                shop = next.shopName;
            }
            contentValues.put("Shop_Name", shop);
            writableDatabase.insert("Credit_Table", null, contentValues);
        }
        writableDatabase.close();
    }

    /**
     * shop must not be null; empty means the current shop.
     */
    public List<app.credit.db.CreditEntry> findEntriesByDate(String date, String entryType, String shop) {
        if (shop.equals("")) {
            shop = this.shopName;
        }
        ArrayList<app.credit.db.CreditEntry> entries = ListFactory.create();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // Date, shop and entry type must match exactly, and SQLite's default text comparison is
        // case-sensitive.
        Cursor cursor = readableDatabase.rawQuery("SELECT * FROM Credit_Table WHERE Date = ? AND Shop_Name =? AND ENTRY_TYPE = ? ", new String[]{date, shop, entryType});
        // Walks from the cursor's last row to its first, so results come in reverse of the query's
        // row order; no match gives an empty list.
        if (cursor.moveToLast()) {
            do {
                String type = cursor.getString(4);
                // Holds for every row the query returned, since both checks compare the same
                // column with the same value.
                if (type.equals(entryType)) {
                    app.credit.db.CreditEntry creditEntry = new app.credit.db.CreditEntry();
                    creditEntry.typeId = Integer.parseInt(cursor.getString(0));
                    creditEntry.name = cursor.getString(1);
                    creditEntry.amount = cursor.getString(2);
                    creditEntry.date = cursor.getString(3);
                    // The result's entryType takes column 5 (Hint), while its category takes
                    // column 4 (ENTRY_TYPE).
                    creditEntry.entryType = cursor.getString(5);
                    creditEntry.category = type;
                    creditEntry.shopName = cursor.getString(8);
                    entries.add(creditEntry);
                }
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        readableDatabase.close();
        return entries;
    }

    public List<CreditEntry> findEntriesByShop(String shop) {
        String selectedShop;
        if (shop == null || shop.equals("")) {
            selectedShop = this.shopName;
        } else {
            selectedShop = shop;
        }
        ArrayList<CreditEntry> entries = ListFactory.create();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // Rows whose Receipt_Number is NULL are left out too, because a SQL comparison with NULL
        // is never true; a null shop falls back here, unlike in findEntriesByDate.
        Cursor cursor = readableDatabase.rawQuery("SELECT * FROM Credit_Table WHERE Shop_Name =? AND Receipt_Number != ?", new String[]{selectedShop, "no"});
        if (cursor.moveToLast()) {
            do {
                String receiptNumber = cursor.getString(6);
                if (!receiptNumber.equals("no")) {
                    // Only name, amount, date, receipt number and shop are filled; typeId stays 0
                    // and the other fields stay null.
                    CreditEntry creditEntry = new CreditEntry();
                    creditEntry.setName(cursor.getString(1));
                    creditEntry.setAmount(cursor.getString(2));
                    creditEntry.setDate(cursor.getString(3));
                    creditEntry.setReceiptNumber(receiptNumber);
                    creditEntry.setShopName(cursor.getString(8));
                    entries.add(creditEntry);
                }
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        readableDatabase.close();
        return entries;
    }

    /**
     * Covers all shops, last row first. fromTypeId is bound as text, but the INTEGER column's
     * affinity makes SQLite compare it numerically, so 10 sorts after 9.
     */
    public List<CreditEntry> findEntriesFromType(int fromTypeId) {
        ArrayList<CreditEntry> entries = ListFactory.create();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT * FROM Credit_Table WHERE type_id >= ?", new String[]{String.valueOf(fromTypeId)});
        if (cursor.moveToLast()) {
            do {
                if (Integer.parseInt(cursor.getString(0)) >= fromTypeId) {
                    CreditEntry creditEntry = new CreditEntry();
                    // All nine columns are copied, so insertEntriesWithType can write these
                    // entries back with their ids.
                    creditEntry.setTypeId(Integer.parseInt(cursor.getString(0)));
                    creditEntry.setName(cursor.getString(1));
                    creditEntry.setAmount(cursor.getString(2));
                    creditEntry.setDate(cursor.getString(3));
                    creditEntry.setEntryType(cursor.getString(4));
                    creditEntry.setHint(cursor.getString(5));
                    creditEntry.setReceiptNumber(cursor.getString(6));
                    creditEntry.setPartyGroup(cursor.getString(7));
                    creditEntry.setShopName(cursor.getString(8));
                    entries.add(creditEntry);
                }
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        readableDatabase.close();
        return entries;
    }

    public void deleteEntriesOfType(int typeId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // type_id is the primary key, so this removes at most one row; an unknown id removes
        // nothing.
        writableDatabase.delete("Credit_Table", "type_id=?", new String[]{String.valueOf(typeId)});
        writableDatabase.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // type_id INTEGER PRIMARY KEY aliases the rowid and is assigned automatically when an
        // insert omits it; every other column, Amount and Date included, is TEXT, so those values
        // compare as strings.
        db.execSQL("CREATE TABLE Credit_Table(type_id INTEGER PRIMARY KEY, NAME TEXT, Amount TEXT, Date TEXT, ENTRY_TYPE TEXT , Hint TEXT , Receipt_Number TEXT, Party_Group TEXT , Shop_Name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Arrays.toString renders the array as "[Shop 1]", so the statement run is ALTER TABLE
        // Credit_Table ADD COLUMN Shop_Name [Shop 1].
        if (newVersion > oldVersion) {
            String[] shopNames = {"Shop 1"};
            db.execSQL(LabelBuilder.create("ALTER TABLE Credit_Table ADD COLUMN Shop_Name ").append(Arrays.toString(shopNames)).toString());
        }
    }

    public List<Integer> getTypeIds() {
        ArrayList<Integer> typeIds = ListFactory.create();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // Reads every row of every shop front to back, unlike the finders, which walk backward; an
        // empty table gives an empty list.
        Cursor cursor = readableDatabase.rawQuery("SELECT * FROM Credit_Table", null);
        if (cursor.moveToFirst()) {
            do {
                typeIds.add(Integer.valueOf(cursor.getString(0)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        readableDatabase.close();
        return typeIds;
    }
}
