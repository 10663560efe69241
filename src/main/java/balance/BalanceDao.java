package balance;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrenia.accountbook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Party balances of the old data format: one BALANCE_TABLE row per party, date and shop. Every
 * method opens the database and closes it before returning.
 */
public class BalanceDao extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Balance_Database";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "BALANCE_TABLE";

    /**
     * The current shop from preferences ("Shop 1" if unset), used wherever an entry or argument
     * gives a null or empty shop name.
     */
    public final String shopName;

    public BalanceDao(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        shopName = context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE).getString("shopNameString", "Shop 1");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Readers use column positions: 0 id, 1 name, 2 opening, 3 closing, 4 date, 5 shop.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(PARTY_ID INTEGER PRIMARY KEY, PARTY_NAME TEXT, OPENING_BALANCE TEXT, CLOSING_BALANCE TEXT, Date TEXT, Shop_Name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1: nothing to upgrade yet.
    }

    /**
     * SQLite assigns each PARTY_ID. The rows go in one by one, without a transaction.
     */
    public void insertAll(List<BalanceEntry> entries) {
        SQLiteDatabase db = getWritableDatabase();
        for (BalanceEntry entry : entries) {
            db.insert(TABLE_NAME, null, toValues(entry));
        }
        db.close();
    }

    /**
     * Rewrites name, closing balance, date and shop of the row with the entry's id. An id with no
     * row changes nothing.
     */
    public void updateEntry(BalanceEntry entry) {
        SQLiteDatabase db = getWritableDatabase();
        db.update(TABLE_NAME, toValues(entry), "PARTY_ID=?", new String[]{String.valueOf(entry.id)});
        db.close();
    }

    /**
     * updateEntry for each entry, with the database opened once.
     */
    public void updateAll(List<BalanceEntry> entries) {
        SQLiteDatabase db = getWritableDatabase();
        for (BalanceEntry entry : entries) {
            db.update(TABLE_NAME, toValues(entry), "PARTY_ID=?", new String[]{String.valueOf(entry.id)});
        }
        db.close();
    }

    /**
     * The rows of one date and shop, in row order. A null or empty shop means the current shop.
     */
    public List<BalanceEntry> getEntries(String date, String shop) {
        if (shop == null || shop.equals("")) {
            shop = shopName;
        }
        return read("SELECT * FROM " + TABLE_NAME + " WHERE Date = ? AND Shop_Name = ?", new String[]{date, shop});
    }

    /**
     * Rows of every date and shop, in row order.
     */
    public List<BalanceEntry> getAll() {
        return read("SELECT * FROM " + TABLE_NAME, null);
    }

    /**
     * Each party name of the shop once, in row order. A null or empty shop means the current shop.
     */
    public List<String> getPartyNames(String shop) {
        if (shop == null || shop.equals("")) {
            shop = shopName;
        }
        List<String> names = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE Shop_Name = ?", new String[]{shop});
        if (cursor.moveToFirst()) {
            do {
                if (!names.contains(cursor.getString(1))) {
                    names.add(cursor.getString(1));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return names;
    }

    /**
     * The closing balance of the party's last row in the shop, or "0" when it has none.
     */
    public String getClosingBalance(String partyName, String shop) {
        if (shop == null || shop.equals("")) {
            shop = shopName;
        }
        String balance = "0";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE PARTY_NAME = ? AND Shop_Name = ?", new String[]{partyName, shop});
        if (cursor.moveToLast() && cursor.getString(3) != null) {
            balance = cursor.getString(3);
        }
        cursor.close();
        db.close();
        return balance;
    }

    private ContentValues toValues(BalanceEntry entry) {
        ContentValues values = new ContentValues();
        values.put("PARTY_NAME", entry.partyName);
        values.put("CLOSING_BALANCE", entry.balance);
        values.put("Date", entry.date);
        values.put("Shop_Name", entry.shopName == null || entry.shopName.equals("") ? shopName : entry.shopName);
        return values;
    }

    private List<BalanceEntry> read(String query, String[] args) {
        List<BalanceEntry> entries = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, args);
        if (cursor.moveToFirst()) {
            do {
                // OPENING_BALANCE (column 2) is not read: the balance shown is the closing one.
                BalanceEntry entry = new BalanceEntry();
                entry.id = Integer.parseInt(cursor.getString(0));
                entry.partyName = cursor.getString(1);
                entry.balance = cursor.getString(3);
                entry.date = cursor.getString(4);
                entry.shopName = cursor.getString(5);
                entries.add(entry);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return entries;
    }

    /**
     * The PARTY_ID of every row, of every shop.
     */
    public List<Integer> getIds() {
        List<Integer> ids = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT PARTY_ID FROM " + TABLE_NAME, null);
        if (cursor.moveToFirst()) {
            do {
                ids.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ids;
    }

    /**
     * Like insertAll, but each row keeps the entry's own id (a restored backup keeps its ids). An
     * id already in the table makes that insert fail without stopping the others.
     */
    public void insertAllWithId(List<BalanceEntry> entries) {
        SQLiteDatabase db = getWritableDatabase();
        for (BalanceEntry entry : entries) {
            ContentValues values = toValues(entry);
            values.put("PARTY_ID", entry.id);
            db.insert(TABLE_NAME, null, values);
        }
        db.close();
    }
}
