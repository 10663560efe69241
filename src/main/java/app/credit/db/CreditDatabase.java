/*
 * Stores credit rows in one SQLite table and fills in a default shop name, read from shared
 * preferences, when an entry has none. Every public method opens the database, runs one insert
 * batch or one query, and closes it again, so no connection is held between calls. Reads map
 * result columns by position, which relies on the column order set in onCreate. That order still
 * holds after onUpgrade appends the shop column last. Only the name and date lookups filter by
 * shop.
 */
package app.credit.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import text.LabelBuilder;

import com.pelrenia.accountbook.R;

import util.ListFactory;
import util.TableColumns;

import java.util.Arrays;
import java.util.List;

public class CreditDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ROKAD_CREDIT_NEW";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices with an older file, and
     * onUpgrade only adds the shop column, so any other schema change needs new upgrade code
     * there.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String TABLE_NAME = "ROKAD_TABLE_CREDIT_NEW";
    private static final String KEY_ID = "type_id";
    private static final String KEY_NAME = "NAME";
    private static final String KEY_AMOUNT = "Amount";
    private static final String KEY_DATE = "Date";
    private static final String KEY_ENTRY_TYPE = "ENTRY_TYPE";
    private static final String KEY_SHOP_NAME = "Shop_Name";


    /**
     * Read once in the constructor, so a later change to the preference is not seen by an existing
     * instance.
     */
    public final String shopName;
    public CreditDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE);
        // "Shop 1" is also the default that onUpgrade gives to older rows, so those rows and a
        // fresh install land in the same shop.
        shopName = sharedPref.getString("shopNameString", "Shop 1");

    }

    public void insertEntry(final CreditEntry entry) {
        SQLiteDatabase db = this.getWritableDatabase();
        // type_id is not put here, so SQLite assigns the next rowid to the INTEGER PRIMARY KEY
        // column.
        ContentValues values = new ContentValues();

        values.put(KEY_NAME, entry.getName());
        values.put(KEY_AMOUNT, entry.getAmount());
        values.put(KEY_DATE, entry.getDate());
        values.put(KEY_ENTRY_TYPE, entry.getEntryType());
        String newShopName=entry.getShopName();
        if(newShopName==null||newShopName.equals("")){
            newShopName=shopName;
        }
        values.put(KEY_SHOP_NAME, newShopName);

        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Unlike insertEntry, each row keeps the entry's own type_id. The inserts share one connection
     * but no transaction, so each row commits on its own. A duplicate id makes only that insert
     * return -1, and the loop goes on.
     */
    public void insertEntries(final List<CreditEntry> entries) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (final CreditEntry entry : entries) {
            ContentValues values = new ContentValues();

            values.put(KEY_NAME, entry.getName());
            // typeId is 0 unless set, so two entries whose id was never set share the same key.
            values.put(KEY_ID, entry.getTypeId());
            values.put(KEY_AMOUNT, entry.getAmount());
            values.put(KEY_DATE, entry.getDate());
            values.put(KEY_ENTRY_TYPE, entry.getEntryType());
            String newShopName=entry.getShopName();
            if(newShopName==null||newShopName.equals("")){
                newShopName=shopName;
            }
            values.put(KEY_SHOP_NAME, newShopName);

            db.insert(TABLE_NAME, null, values);

        }
        db.close();
    }

    /**
     * Returns every row of every shop in no fixed order, since there is no ORDER BY, and leaves
     * category null. An empty table gives an empty list because moveToFirst returns false.
     */
    public List<CreditEntry> getAllEntries() {
        List<CreditEntry> entryList = ListFactory.create();
        String selectQuery = "SELECT * FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                CreditEntry entry = new CreditEntry();
                // Indexes 0 to 5 follow the onCreate order: type_id, NAME, Amount, Date,
                // ENTRY_TYPE, Shop_Name. type_id is an INTEGER PRIMARY KEY, so it is never null
                // and parses cleanly.
                entry.setTypeId(Integer.parseInt(cursor.getString(0)));
                entry.setName(cursor.getString(1));
                entry.setAmount(cursor.getString(2));
                entry.setDate(cursor.getString(3));
                entry.setEntryType(cursor.getString(4));
                entry.setShopName(cursor.getString(5));
                entryList.add(entry);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return entryList;
    }

    /**
     * Both values are bound as ? arguments. A null or empty shopName falls back to the stored
     * default, so this lookup always stays inside one shop.
     */
    public List<CreditEntry> getEntriesByName(String entryName,String shopName) {
        if(shopName==null||shopName.equals("")){
            shopName=this.shopName;
        }
        List<CreditEntry> entryList = ListFactory.create();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_NAME + " = ? AND "+KEY_SHOP_NAME + " =? ";
        String[] selectionArgs = { entryName ,shopName};

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
                CreditEntry entry = new CreditEntry();
                entry.setTypeId(Integer.parseInt(cursor.getString(0)));
                entry.setName(cursor.getString(1));
                entry.setAmount(cursor.getString(2));
                entry.setDate(cursor.getString(3));
                entry.setEntryType(cursor.getString(4));
                entry.setShopName(cursor.getString(5));
                // category is not a table column; it is set only in memory, to tag rows read from
                // this table.
                entry.category = "Credit";
                entryList.add(entry);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return entryList;
    }

    /**
     * Same as getEntriesByName, except that entryName is compared with the Date column by exact
     * text equality.
     */
    public List<CreditEntry> getEntriesByDate(String entryName,String shopName) {
        if(shopName==null||shopName.equals("")){
            shopName=this.shopName;
        }
        List<CreditEntry> entryList = ListFactory.create();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_DATE + " = ? AND "+KEY_SHOP_NAME + " =? ";
        String[] selectionArgs = { entryName ,shopName};

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
                CreditEntry entry = new CreditEntry();
                entry.setTypeId(Integer.parseInt(cursor.getString(0)));
                entry.setName(cursor.getString(1));
                entry.setAmount(cursor.getString(2));
                entry.setDate(cursor.getString(3));
                entry.setEntryType(cursor.getString(4));
                entry.setShopName(cursor.getString(5));
                entry.category = "Credit";
                entryList.add(entry);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return entryList;
    }

    public List<Integer> getAllTypeIds() {
        List<Integer> typeIdsList = ListFactory.create();
        String selectQuery = "SELECT * FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                typeIdsList.add(Integer.parseInt(cursor.getString(0)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return typeIdsList;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTableQuery = "CREATE TABLE " + TABLE_NAME + "(" +
                KEY_ID + " INTEGER PRIMARY KEY, " +
                KEY_NAME + " TEXT, " +
                KEY_AMOUNT + " TEXT, " +
                KEY_DATE + " TEXT, " +
                KEY_ENTRY_TYPE + " TEXT , "+
                KEY_SHOP_NAME + " TEXT"+
                ")";
        db.execSQL(createTableQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(newVersion>oldVersion){
            String[] shopList = {"Shop 1"};
            String sqlString;
            // The check keeps ALTER TABLE from failing with a duplicate-column error. For example,
            // a file without Shop_Name gets the column once, and a later upgrade finds it and does
            // nothing.
            if (!TableColumns.has(db, TABLE_NAME, KEY_SHOP_NAME)) {
                // This adds the shop column after the existing ones; existing rows get "Shop 1"
                // through the column default.
                sqlString=LabelBuilder.create("ALTER TABLE "+TABLE_NAME +" ADD COLUMN "+KEY_SHOP_NAME+" ")
                        .append("TEXT DEFAULT '" + shopList[0] + "'").toString();
                db.execSQL(sqlString);
            }
        }
    }
}
