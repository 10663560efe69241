/*
 * Stores credit entries in one SQLite table, one row per entry, each tagged with a shop name.
 * Writes fill a blank shop name from the shopName field, which is read once from shared
 * preferences when the helper is built. The filtered reads fall back to the same value, so rows
 * written without a name are found by queries that pass none. Every method opens its own database
 * handle and closes it before returning, so the only call order needed is constructing the helper
 * first.
 */
package app.shop.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrenia.accountbook.R;

import util.ListFactory;
import util.TableColumns;

import app.credit.db.CreditEntry;

import java.util.Arrays;
import java.util.List;

public class EntryDatabase extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "ROKAD_NEWW_new";
    static final String TABLE_NAME = "ROKAD_TABLE_NEWWW_nw";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time it opens a database
     * created at a lower version.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Fallback shop name for writes and filtered reads, "Shop 1" when the preference is absent; it
     * is final, so a later preference change only takes effect in a new instance.
     */
    public final String shopName;


    public EntryDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        shopName = context.getSharedPreferences(context.getString(R.string.userDetailsString),
                Context.MODE_PRIVATE).getString("shopNameString", "Shop 1");
    }

    /**
     * Inserts one entry without type_id, so SQLite assigns the INTEGER PRIMARY KEY value itself.
     */
    public void insert(CreditEntry entry) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type", entry.name);
        values.put("Amount", entry.amount);
        values.put("Date", entry.date);
        values.put("entry", entry.entryType);
        String shopName1 = entry.shopName;
        // Null and empty names both fall back to the default, so every row written here carries a
        // shop name.
        if (shopName1 == null || shopName1.equals("")) {
            shopName1 = shopName;
        }
        values.put("Shop_Name", shopName1);

        db.insert("ROKAD_TABLE_NEWWW_nw", null, values);
        db.close(); // Closing database connection
    }

    /**
     * Inserts every entry with its own type_id on one handle. SQLiteDatabase.insert returns -1
     * instead of throwing when a row clashes with an existing primary key, so a duplicate id
     * leaves that row unwritten and the loop carries on.
     */
    public void insertAll(List<CreditEntry> entriesList) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (CreditEntry entry : entriesList) {


            ContentValues values = new ContentValues();
            values.put("type_id", entry.typeId);
            values.put("type", entry.name);
            values.put("Amount", entry.amount);
            values.put("Date", entry.date);
            values.put("entry", entry.entryType);
            String shopName1 = entry.shopName;
            if (shopName1 == null || shopName1.equals("")) {
                shopName1 = shopName;
            }
            values.put("Shop_Name", shopName1);

            db.insert("ROKAD_TABLE_NEWWW_nw", null, values);

        }
        db.close(); // Closing database connection
    }

    /**
     * Reads every row, whatever its shop, and maps columns by position, which depends on the
     * column order set in onCreate.
     */
    public List<CreditEntry> getAll() {
        List<CreditEntry> contactList = ListFactory.newList();
        // Select All Query
        String selectQuery = "SELECT * FROM " + "ROKAD_TABLE_NEWWW_nw";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CreditEntry parent = new CreditEntry();
                // Column 0 is type_id; an INTEGER read as a string parses back to the same id.
                parent.typeId = Integer.parseInt(cursor.getString(0));
                parent.name = cursor.getString(1);
                parent.amount = cursor.getString(2);
                parent.date = cursor.getString(3);
                parent.entryType = cursor.getString(4);
                parent.shopName = cursor.getString(5);

                contactList.add(parent);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();


        return contactList;
    }

    /**
     * Filters by type and shop with bound arguments, so the values are never spliced into the SQL.
     * For example, getByType("Rent", null) matches rows of type Rent stored under the default shop
     * name.
     */
    public List<CreditEntry> getByType(String Type, String shopName) {
        if (shopName == null || shopName.equals("")) {
            shopName = this.shopName;
        }

        List<CreditEntry> contactList = ListFactory.newList();
        // Select All Query
        String selectQuery = "SELECT * FROM " + "ROKAD_TABLE_NEWWW_nw WHERE type = ? AND Shop_Name =? ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{Type,  shopName});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CreditEntry parent = new CreditEntry();
                parent.typeId = Integer.parseInt(cursor.getString(0));
                parent.name = cursor.getString(1);
                parent.amount = cursor.getString(2);
                parent.date = cursor.getString(3);
                parent.entryType = cursor.getString(4);
                parent.shopName = cursor.getString(5);
                // Only the filtered reads set category to "Debit"; getAll and the entries it
                // returns leave it unset.
                parent.category = "Debit";

                contactList.add(parent);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();


        return contactList;
    }

    /**
     * Date is compared by exact string equality, so the argument must use the same text form the
     * entry was stored with.
     */
    public List<CreditEntry> getByDate(String date, String shopName) {
        if (shopName == null || shopName.equals("")) {
            shopName = this.shopName;
        }

        List<CreditEntry> contactList = ListFactory.newList();
        // Select All Query
        String selectQuery = "SELECT * FROM " + "ROKAD_TABLE_NEWWW_nw WHERE Date = ? AND Shop_Name =? ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{date,  shopName});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CreditEntry parent = new CreditEntry();
                parent.typeId = Integer.parseInt(cursor.getString(0));
                parent.name = cursor.getString(1);
                parent.amount = cursor.getString(2);
                parent.date = cursor.getString(3);
                parent.entryType = cursor.getString(4);
                parent.shopName = cursor.getString(5);
                parent.category = "Debit";

                contactList.add(parent);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();


        return contactList;
    }

    /**
     * Collects only the type_id of each row, in cursor order, across all shops.
     */
    public List<Integer> getIds() {
        List<Integer> idList = ListFactory.newList();
        // Select All Query
        String selectQuery = "SELECT * FROM " + "ROKAD_TABLE_NEWWW_nw";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                idList.add(Integer.valueOf(cursor.getString(0)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();


        return idList;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Shop_Name is the last column, so a table created here and one extended by onUpgrade
        // share the column positions that the readers index by.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + "type_id INTEGER PRIMARY KEY, " + "type TEXT, "
                + "Amount TEXT, " + "Date TEXT, " + "entry TEXT , Shop_Name TEXT)";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Create the new column
        if (newVersion > oldVersion) {
            String[] shopName1 = new String[1];
            shopName1[0] = "Shop 1";
            // The column is added only when missing, so this does nothing on a table created at
            // the current version. Existing rows take the 'Shop 1' default, which matches the
            // constructor's fallback name.
            if (!TableColumns.has(db, TABLE_NAME, "Shop_Name")) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN Shop_Name TEXT DEFAULT '" + shopName1[0] + "'");
            }
        }
    }


}
