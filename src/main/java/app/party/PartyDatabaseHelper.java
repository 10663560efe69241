/*
 * Stores party records, with their balances and bank details, in one local SQLite table and maps
 * them to and from BalanceRecord objects. The constructor reads the current shop name from shared
 * preferences, and the methods that take a shop name fall back to it when that name is null or
 * empty. Both writers apply the same fallback to a record with no shop name, so rows are split by
 * shop. Each reader opens the database, runs a raw query, copies columns by position into records,
 * then closes the cursor and the database. Each writer builds ContentValues keyed by the column
 * constants.
 */
package app.party;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrenia.accountbook.R;

import util.ListFactory;

import java.util.Arrays;
import java.util.List;

public class PartyDatabaseHelper extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "PartyInformations";

    /**
     * Holds the parties of every shop in one table, and the Shop_Name column tells them apart.
     */
    private static final String PARTY_TABLE = "Party_Table";
    //Column names
    private static final String PARTY_NAME = "Party_Name";
    /**
     * Declared INTEGER PRIMARY KEY, so it aliases SQLite's rowid and no two rows can share an id.
     */
    private static final String PARTY_ID = "Party_ID";
    private static final String DATE = "Date";
    private static final String BALANCE = "Party_Balance";
    private static final String PARTY_ADDRESS = "Party_Address";
    private static final String PARTY_GST = "Party_Tax_Id";
    private static final String PARTY_GROUP = "Party_Group";
    private static final String PARTY_ADDRESS2 = "Party_Address2";
    private static final String A_HOLDER_NAME = "Account_Holder_Name";
    private static final String A_NUMBER ="Account_Number";
    private static final String B_IFSC = "IFSC";
    private static final String B_NAME = "Bank_Name";
    private static final String B_BRANCH = "Bank_Branch";
    private static final String PARTY_COUNTRY = "Country";
    private static final String PARTY_STATE = "State";
    private static final String PARTY_PINCODE = "Pin_Code";
    //version2
    private static final String SHOP_NAME = "Shop_Name";


    /**
     * Fallback shop for rows and queries that give no shop name. It is read once at construction,
     * so a later change to the preference is seen only by a new helper.
     */
    public final String shopName;

    public PartyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        SharedPreferences settingsDetails = context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE);
        shopName = settingsDetails.getString("shopNameString", "Shop 1");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the cursor indexes used by getParty and getAllParties: 0 id, 1
        // name, 2 balance, 3 tax id, 4 address, 5 date, 6 group, 7 address2, 8 to 12 account and
        // bank fields, 13 country, 14 pin code, 15 state, 16 shop name. Reordering or inserting a
        // column shifts every one of those indexes.
        String CREATE_PARTY_TABLE ="CREATE TABLE " + PARTY_TABLE + "("+
                PARTY_ID +" INTEGER PRIMARY KEY, "+
                PARTY_NAME +" TEXT,"+
                BALANCE +" TEXT, "+PARTY_GST+" TEXT, "+
                PARTY_ADDRESS +" TEXT, "+DATE+" TEXT,"+PARTY_GROUP+" TEXT, "+PARTY_ADDRESS2+" TEXT, "
                +A_HOLDER_NAME +" TEXT, "+A_NUMBER+" TEXT, "+B_IFSC+" TEXT, "+B_NAME+" TEXT, "+B_BRANCH+" TEXT, "+PARTY_COUNTRY+" TEXT, "+PARTY_PINCODE+" TEXT, "+PARTY_STATE+" TEXT, "+SHOP_NAME+" TEXT"+")";

        db.execSQL(CREATE_PARTY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs whenever the stored version is lower than DATABASE_VERSION. It appends Shop_Name as
        // the last column, so an upgraded table keeps index 16 for it, the same as a fresh one.
        if(newVersion > oldVersion){
            String shopnames[] = {"Shop 1"};
            // The statement has no DEFAULT clause, so rows that existed before the upgrade get
            // NULL in the new column. A shop-filtered query using "=?" never matches those rows.
            String UPGRADE_VERSION_2 = "ALTER TABLE " + PARTY_TABLE + " ADD COLUMN " + SHOP_NAME + " " + Arrays.toString(shopnames);
            db.execSQL(UPGRADE_VERSION_2);
        }
    }

    /**
     * Inserts each record as a new row over one writable connection and closes it after the loop.
     * An empty list opens and closes the database without writing anything. The record's partyId
     * is written explicitly, so a duplicate id makes that insert fail and return -1. The result is
     * not checked, and the loop goes on.
     */
    public void insertParties(List<BalanceRecord> BalanceRecords){
        SQLiteDatabase db = getWritableDatabase();
        for(BalanceRecord BalanceRecord: BalanceRecords){
            ContentValues values = new ContentValues();
            values.put(PARTY_NAME, BalanceRecord.partyName);
            values.put(PARTY_ID, BalanceRecord.partyId);
            values.put(DATE, BalanceRecord.date);
            values.put(BALANCE, BalanceRecord.balance);
            values.put(PARTY_ADDRESS, BalanceRecord.address);
            values.put(PARTY_GST, BalanceRecord.taxId);
            values.put(PARTY_GROUP, BalanceRecord.group);
            values.put(PARTY_ADDRESS2, BalanceRecord.address2);
            values.put(A_HOLDER_NAME, BalanceRecord.accountHolderName);
            values.put(A_NUMBER, BalanceRecord.accountNumber);
            values.put(B_IFSC, BalanceRecord.ifsc);
            values.put(B_NAME, BalanceRecord.bankName);
            values.put(B_BRANCH, BalanceRecord.bankBranch);
            values.put(PARTY_COUNTRY, BalanceRecord.country);
            values.put(PARTY_STATE, BalanceRecord.state);
            values.put(PARTY_PINCODE, BalanceRecord.pinCode);
            // A null or empty shop name is stored as the helper's current shop, which keeps the
            // row visible to the shop-filtered readers.
            values.put(SHOP_NAME, BalanceRecord.shopName == null || BalanceRecord.shopName.equals("") ? shopName : BalanceRecord.shopName);
            db.insert(PARTY_TABLE, null, values);
        }
        db.close();
    }

    /**
     * Returns the last row in cursor order that matches both name and shop, so among duplicates
     * the row read last wins. If nothing matches, the result is a newly constructed record with
     * its fields unset, not null.
     */
    public BalanceRecord getParty(String partyname, String shopname){
        if(shopname == null || shopname.equals("")) shopname = this.shopName;
        SQLiteDatabase db = this.getReadableDatabase();
        BalanceRecord party = new BalanceRecord();
        Cursor cursor = db.rawQuery("SELECT * FROM "+ PARTY_TABLE+ " WHERE " +PARTY_NAME+" = ?"+" AND "+SHOP_NAME+" =? ",new String[]{partyname,shopname});
        if(cursor.moveToLast()){
            party.partyId = Integer.parseInt(cursor.getString(0));
            party.partyName = cursor.getString(1);
            party.balance = cursor.getString(2);
            party.taxId = cursor.getString(3);
            party.address = cursor.getString(4);
            party.date = cursor.getString(5);
            party.group = cursor.getString(6);
            party.address2= cursor.getString(7);
            party.accountHolderName = cursor.getString(8);
            party.accountNumber = cursor.getString(9);
            party.ifsc = cursor.getString(10);
            party.bankName = cursor.getString(11);
            party.bankBranch = cursor.getString(12);
            party.country = cursor.getString(13);
            party.pinCode= cursor.getString(14);
            party.state = cursor.getString(15);
            party.shopName = cursor.getString(16);
        }
        cursor.close();
        db.close();
        return party;
    }

    /**
     * Returns every row of every shop, walking from the last row back to the first, so the list
     * runs in reverse of the cursor's order. An empty table gives an empty list.
     */
    public List<BalanceRecord> getAllParties(){
        List<BalanceRecord> BalanceRecords = ListFactory.newList();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+ PARTY_TABLE,null);
        if(cursor.moveToLast()){
            do {
                BalanceRecord BalanceRecord = new BalanceRecord();
                BalanceRecord.partyId = Integer.parseInt(cursor.getString(0));
                BalanceRecord.partyName = cursor.getString(1);
                BalanceRecord.balance = cursor.getString(2);
                BalanceRecord.taxId = cursor.getString(3);
                BalanceRecord.address = cursor.getString(4);
                BalanceRecord.date = cursor.getString(5);
                BalanceRecord.group = cursor.getString(6);
                BalanceRecord.address2= cursor.getString(7);
                BalanceRecord.accountHolderName = cursor.getString(8);
                BalanceRecord.accountNumber = cursor.getString(9);
                BalanceRecord.ifsc = cursor.getString(10);
                BalanceRecord.bankName = cursor.getString(11);
                BalanceRecord.bankBranch = cursor.getString(12);
                BalanceRecord.country = cursor.getString(13);
                BalanceRecord.pinCode= cursor.getString(14);
                BalanceRecord.state = cursor.getString(15);
                BalanceRecord.shopName = cursor.getString(16);
                BalanceRecords.add(BalanceRecord);
            }while(cursor.moveToPrevious());
        }
        cursor.close();
        db.close();
        return BalanceRecords;
    }

    /**
     * Changes only the date, balance and shop name of the row whose id equals partyId. The
     * record's other fields are ignored, and if no row has that id nothing changes.
     */
    public void updateParty(BalanceRecord BalanceRecord){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DATE, BalanceRecord.date);
        values.put(BALANCE, BalanceRecord.balance);
        values.put(SHOP_NAME, BalanceRecord.shopName == null || BalanceRecord.shopName.equals("") ? shopName : BalanceRecord.shopName);
        db.update(PARTY_TABLE, values, PARTY_ID+"=?",new String[]{String.valueOf(BalanceRecord.partyId)});
        db.close();
    }

    /**
     * Collects the distinct names in one shop, reading rows backward. List.contains keeps only the
     * first name seen, so rows A, B, A read backward give [A, B].
     */
    public List<String> getPartyNames(String shopname){
        if(shopname == null || shopname.equals("")) shopname = this.shopName;
        List<String> partyNames = ListFactory.newList();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+ PARTY_TABLE+" WHERE "+SHOP_NAME+" =? ",new String[]{shopname});
        if(cursor.moveToLast()){
            do {
                if(!partyNames.contains(cursor.getString(1)))
                    partyNames.add(cursor.getString(1));
            }while(cursor.moveToPrevious());
        }
        cursor.close();
        db.close();
        return partyNames;
    }

    /**
     * Looks for a party whose group is exactly "Cash In Hand" in the given shop. With several
     * matches the first in cursor order wins, and with none the empty string is returned.
     */
    public String getCashInHandName(String shopname){
        if(shopname == null || shopname.equals("")) shopname = this.shopName;
        String partyname = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+ PARTY_TABLE+ " WHERE " +PARTY_GROUP+" = ?"+" AND "+SHOP_NAME+" =? ",new String[]{"Cash In Hand",shopname});
        if(cursor.moveToFirst()){
            partyname = cursor.getString(1);
        }
        cursor.close();
        db.close();
        return partyname;
    }

    /**
     * Lists the ids of all rows across all shops in forward cursor order. Because the id is the
     * primary key, the list has no duplicates.
     */
    public List<Integer> getPartyIds(){
        List<Integer> partyIds = ListFactory.newList();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+ PARTY_TABLE,null);
        if(cursor.moveToFirst()){
            do {
                partyIds.add(Integer.valueOf(cursor.getString(0)));
            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return partyIds;
    }
}
