/*
 * Stores bill line items in one SQLite table, one row per item, and reads them back as Bill
 * objects. The helper creates the table on first open, and onUpgrade runs an ALTER TABLE that adds
 * the shop-name column. saveBills inserts items and fills a blank shop name from the shop name
 * read from preferences at construction. The readers return all rows, the rows of one bill number,
 * one summary per bill number for a shop, or the row ids. Each method opens the database and
 * closes it before returning, so no connection is held between calls.
 */
package app.billing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrenia.accountbook.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillDatabase extends SQLiteOpenHelper {

    private static final String
            DATABASE_NAME = "BillInformation",
            TABLE_NAME = "Bill_Table";

    /**
     * Raising this above the version stored on the device makes the framework call onUpgrade on
     * the next open.
     */
    private static final int DATABASE_VERSION = 2;

    // Bill table Columns names
    private static final String
            KEY_ID = "Bill_Id",
            KEY_BILL_NUMBER = "Bill_Number",
            KEY_CUSTOMER_NAME = "Customer_Name",
            KEY_CUSTOMER_ADDRESS = "Customer_Address",
            KEY_CUSTOMER_NUMBER = "Customer_Number",
            KEY_FINAL_AMOUNT = "Final_Amount",
            KEY_DISCOUNT = "Discount",
            KEY_ITEM_TAX_RATE = "Item_Tax_Rate",
            KEY_ITEM_SALES_RATE = "Item_Sales_Rate",
            KEY_ITEM_NAME = "Item_Name",
            KEY_ITEM_DESCRIPTION = "Item_Description",
            KEY_QUANTITY = "Quantity",
            KEY_DATE = "Date",
            KEY_OTHER_DETAILS = "Other_Details",
            KEY_SHOP_NAME = "Shop_Name";

    /**
     * Default shop for bills saved without one and for shop queries given none; it is read once in
     * the constructor, so later changes to the preference are not seen by this instance.
     */
    public final String shopName;

    public BillDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Falls back to "Shop 1" when the preference has never been set.
        shopName = context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE).getString("shopNameString", "Shop 1");
    }

    /**
     * Called only when the database file does not yet exist; the column order here fixes the
     * cursor indexes 0 to 14 used by every reader below, so columns must not be reordered without
     * changing those indexes.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_BILL_TABLE =
                "CREATE TABLE " + TABLE_NAME + "("
                        + KEY_ID + " INTEGER PRIMARY KEY, "
                        + KEY_BILL_NUMBER + " TEXT, "
                        + KEY_CUSTOMER_NAME + " TEXT, "
                        + KEY_CUSTOMER_ADDRESS + " TEXT, "
                        + KEY_CUSTOMER_NUMBER + " TEXT, "
                        + KEY_ITEM_NAME + " TEXT,"
                        + KEY_QUANTITY + " TEXT,"
                        + KEY_ITEM_DESCRIPTION + " TEXT,"
                        + KEY_ITEM_SALES_RATE + " TEXT,"
                        + KEY_ITEM_TAX_RATE + " TEXT, "
                        + KEY_DISCOUNT + " TEXT, "
                        + KEY_FINAL_AMOUNT + " TEXT, "
                        + KEY_DATE + " TEXT, "
                        + KEY_OTHER_DETAILS + " TEXT, "
                        + KEY_SHOP_NAME + " TEXT)";
        db.execSQL(CREATE_BILL_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs whenever the stored version is lower, e.g. 1 to 2, and adds the shop-name column at
        // the end of the table, which keeps index 14 valid for the readers.
        if (newVersion > oldVersion) {
            String[] shopName = new String[]{"Shop 1"};
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + KEY_SHOP_NAME + " " + Arrays.toString(shopName));
        }
    }

    /**
     * Inserts one row per bill in list order, writing the bill's own id as the primary key; a row
     * whose id already exists is not added, since insert returns -1 on such a clash instead of
     * throwing. An empty list just opens and closes the database.
     */
    public void saveBills(List<Bill> bills) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (Bill bill : bills) {
            ContentValues values = new ContentValues();
            values.put(KEY_ID, bill.id);
            values.put(KEY_BILL_NUMBER, bill.billNumber);
            values.put(KEY_CUSTOMER_NAME, bill.customerName);
            values.put(KEY_CUSTOMER_ADDRESS, bill.customerAddress);
            values.put(KEY_CUSTOMER_NUMBER, bill.customerNumber);
            values.put(KEY_DISCOUNT, bill.discount);
            values.put(KEY_FINAL_AMOUNT, bill.finalAmount);
            values.put(KEY_DATE, bill.date);
            values.put(KEY_ITEM_NAME, bill.itemName);
            values.put(KEY_QUANTITY, bill.quantity);
            values.put(KEY_ITEM_DESCRIPTION, bill.itemDescription);
            values.put(KEY_ITEM_SALES_RATE, bill.itemSalesRate);
            values.put(KEY_ITEM_TAX_RATE, bill.itemTaxRate);
            values.put(KEY_OTHER_DETAILS, bill.otherDetails);
            String billShopName = bill.shopName;
            // A null or empty shop name is replaced by the preference value, so every saved row
            // has a shop that getBillsByShop can match.
            if (billShopName == null || billShopName.equals("")) {
                billShopName = shopName;
            }
            values.put(KEY_SHOP_NAME, billShopName);
            db.insert(TABLE_NAME, null, values);
        }
        db.close();
    }

    /**
     * Returns every row with exactly this bill number, mapped field by field into a Bill; an
     * unknown number yields an empty list.
     */
    public List<Bill> findBillsByNumber(String billNo) {
        List<Bill> billList = new ArrayList<>();
        // A null bill number never matches any row
        if (billNo == null) {
            return billList;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_BILL_NUMBER + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{billNo});
        // Walks from the last row back to the first, so the list is the reverse of the order the
        // query yields; with no ORDER BY, that order is whatever SQLite returns.
        if (cursor.moveToLast()) {
            do {
                Bill bill = new Bill();
                // Indexes follow onCreate's column order; the id column is an integer primary key,
                // so its text parses as an int.
                bill.id = Integer.parseInt(cursor.getString(0));
                bill.billNumber = cursor.getString(1);
                bill.customerName = cursor.getString(2);
                bill.customerAddress = cursor.getString(3);
                bill.customerNumber = cursor.getString(4);
                bill.itemName = cursor.getString(5);
                bill.quantity = cursor.getString(6);
                bill.itemDescription = cursor.getString(7);
                bill.itemSalesRate = cursor.getString(8);
                bill.itemTaxRate = cursor.getString(9);
                bill.discount = cursor.getString(10);
                bill.finalAmount = cursor.getString(11);
                bill.date = cursor.getString(12);
                bill.otherDetails = cursor.getString(13);
                bill.shopName = cursor.getString(14);
                billList.add(bill);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        db.close();
        return billList;
    }

    /**
     * Same mapping and reverse walk as findBillsByNumber, but over the whole table; an empty table
     * gives an empty list.
     */
    public List<Bill> getAllBills() {
        List<Bill> billList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToLast()) {
            do {
                Bill bill = new Bill();
                bill.id = Integer.parseInt(cursor.getString(0));
                bill.billNumber = cursor.getString(1);
                bill.customerName = cursor.getString(2);
                bill.customerAddress = cursor.getString(3);
                bill.customerNumber = cursor.getString(4);
                bill.itemName = cursor.getString(5);
                bill.quantity = cursor.getString(6);
                bill.itemDescription = cursor.getString(7);
                bill.itemSalesRate = cursor.getString(8);
                bill.itemTaxRate = cursor.getString(9);
                bill.discount = cursor.getString(10);
                bill.finalAmount = cursor.getString(11);
                bill.date = cursor.getString(12);
                bill.otherDetails = cursor.getString(13);
                bill.shopName = cursor.getString(14);
                billList.add(bill);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        db.close();
        return billList;
    }

    /**
     * Builds one summary per distinct bill number for a shop, filling only bill number, customer
     * name, final amount and date; the other fields keep Bill's defaults.
     */
    public List<Bill> getBillsByShop(String shopName) {
        // Null or empty means the preference shop, matching how saveBills fills blank shop names.
        if (shopName == null || shopName.equals("")) {
            shopName = this.shopName;
        }
        List<Bill> billList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        List<String> billNumbers = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_SHOP_NAME + " = ? ";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{shopName});
        if (cursor.moveToLast()) {
            do {
                // Walking backwards, the first row seen for a number wins, which is the last in
                // query order; rows A1, A2, B give B then A2, and A1 is skipped. The contains
                // check is linear, so the loop is quadratic in the number of bills.
                if (!billNumbers.contains(cursor.getString(1))) {
                    Bill bill = new Bill();
                    bill.billNumber = cursor.getString(1);
                    bill.customerName = cursor.getString(2);
                    bill.finalAmount = cursor.getString(11);
                    bill.date = cursor.getString(12);
                    billList.add(bill);
                    billNumbers.add(cursor.getString(1));
                }
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        db.close();
        return billList;
    }

    /**
     * Collects the id of every row in forward query order; ids are unique because the column is
     * the primary key.
     */
    public List<Integer> getBillIds() {
        List<Integer> billIds = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                billIds.add(Integer.valueOf(cursor.getString(0)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return billIds;
    }
}
