/*
 * Stores stock items in one SQLite table, one row per item, with insert, select, update and delete
 * methods over it. Each method opens the database through the helper, runs its statement and
 * closes the database before returning, so calls never share an open handle. Every row carries a
 * godown name: writes fall back to the godown read from shared preferences when the item has none,
 * and the filtered queries fall back to it when given null or an empty string. Readers map columns
 * by position 0 to 11 into StockItem fields, in the same order the writers fill them.
 */
package stock;

import app.listeners.SingleContentValues;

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

import app.stock.StockItem;

public class StockDatabase extends SQLiteOpenHelper {
    private static final String STOCK_DATABASE_NAME = "STOCK_NEW_DATABASE";
    private static final String STOCK_TABLE_NAME = "STOCK_TABLE_NEW_UPDATED";
    private static final String STOCK_ITEM_ID_COLUMN = "Item_Id";
    private static final String STOCK_ITEM_NAME_COLUMN = "Item_Name";
    private static final String STOCK_SALES_RATE_COLUMN = "Sales_Rate";
    private static final String STOCK_PURCHASE_RATE_COLUMN = "Purchase_Rate";
    private static final String STOCK_TAX_RATE_COLUMN = "Tax_Rate";
    private static final String STOCK_QUANTITY_TYPE_COLUMN = "Quantity_Type";
    private static final String STOCK_QUANTITY_COLUMN = "Quantity";
    private static final String STOCK_BAR_CODE_COLUMN = "Bar_Code";
    private static final String STOCK_HAS_COMMON_CODE_COLUMN = "Has_Common_Code";
    private static final String STOCK_SALES_DATE_COLUMN = "Sales_Date";
    private static final String STOCK_PURCHASE_DATE_COLUMN = "Purchase_Date";
    private static final String STOCK_GODOWN_NAME_COLUMN = "Godown_Name";
    /**
     * Raising this number makes the helper call onUpgrade on devices that hold an older version; a
     * fresh install goes through onCreate instead.
     */
    private static final int STOCK_DATABASE_VERSION = 2;
    /**
     * Godown used for any item or query that names none; it is final and read once at
     * construction, so a later change in preferences needs a new instance.
     */
    public final String godownName;

    public StockDatabase(Context context) {
        super(context, STOCK_DATABASE_NAME, null, STOCK_DATABASE_VERSION);

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE);
        // The default lets writes and filters work before a godown has been chosen, and it matches
        // the value onUpgrade gives to rows created before the godown column existed.
        godownName = sharedPreferences.getString("godownNameString", "Godown 1");
    }

    ////////////////////////////////////////////////////////////////////////////////
    //insert statements//

    public void insertItem(StockItem stockItem) {
        // Leaves Item_Id out, so SQLite assigns the next rowid because the column is INTEGER
        // PRIMARY KEY, and any modelId on the item is ignored. Fields go in column order, one per
        // column, and the select methods read them back by the same positions, so changing this
        // order without the readers scrambles round trips.
        SQLiteDatabase stockDb = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(STOCK_ITEM_NAME_COLUMN, stockItem.modelName);
        cv.put(STOCK_SALES_RATE_COLUMN, stockItem.unitPrice);
        cv.put(STOCK_PURCHASE_RATE_COLUMN, stockItem.sellPrice);
        cv.put(STOCK_TAX_RATE_COLUMN, stockItem.costPrice);
        cv.put(STOCK_QUANTITY_TYPE_COLUMN, stockItem.discount);
        cv.put(STOCK_QUANTITY_COLUMN, stockItem.modelQuantity);
        cv.put(STOCK_BAR_CODE_COLUMN, stockItem.tax);
        cv.put(STOCK_HAS_COMMON_CODE_COLUMN, stockItem.total);
        cv.put(STOCK_SALES_DATE_COLUMN, stockItem.balance);
        cv.put(STOCK_PURCHASE_DATE_COLUMN, stockItem.notes);
        // A null godown on the item becomes the preference godown, so the godown filters can still
        // find the row.
        cv.put(STOCK_GODOWN_NAME_COLUMN, stockItem.godown!=null?stockItem.godown: godownName);
        stockDb.insert(STOCK_TABLE_NAME, null, cv);
        stockDb.close();
    }

    /**
     * Unlike insertItem, writes each item's modelId as Item_Id, keeping the ids from the list.
     * SQLiteDatabase.insert returns -1 instead of throwing on a constraint clash, so an item whose
     * id already exists is skipped and the loop goes on. Inserts run one by one on the same handle
     * with no transaction, and an empty list just opens and closes the database.
     */
    public void insertItems(List<StockItem> stockItems) {
        SQLiteDatabase stockDb = getWritableDatabase();
        for (StockItem stockItem : stockItems) {
            ContentValues cv = new ContentValues();
            cv.put(STOCK_ITEM_ID_COLUMN, stockItem.modelId);
            cv.put(STOCK_ITEM_NAME_COLUMN, stockItem.modelName);
            cv.put(STOCK_SALES_RATE_COLUMN, stockItem.unitPrice);
            cv.put(STOCK_PURCHASE_RATE_COLUMN, stockItem.sellPrice);
            cv.put(STOCK_TAX_RATE_COLUMN, stockItem.costPrice);
            cv.put(STOCK_QUANTITY_TYPE_COLUMN, stockItem.discount);
            cv.put(STOCK_QUANTITY_COLUMN, stockItem.modelQuantity);
            cv.put(STOCK_BAR_CODE_COLUMN, stockItem.tax);
            cv.put(STOCK_HAS_COMMON_CODE_COLUMN, stockItem.total);
            cv.put(STOCK_SALES_DATE_COLUMN, stockItem.balance);
            cv.put(STOCK_PURCHASE_DATE_COLUMN, stockItem.notes);
            cv.put(STOCK_GODOWN_NAME_COLUMN, stockItem.godown!=null?stockItem.godown: godownName);
            stockDb.insert(STOCK_TABLE_NAME, null, cv);
        }
        stockDb.close();
    }

    ////////////////////////////////////////////////////////////////////////////////
    //select statements//

    public List<StockItem> findByName(String itemName) {
        // Returns the rows with exactly this name in the preference godown only, since there is no
        // godown parameter. The cursor is walked from the last row to the first, so the list is
        // the reverse of the query's row order; an empty result gives an empty list.
        List<StockItem> stockItems = ListFactory.create();
        SQLiteDatabase stockDb = getReadableDatabase();
        String selectQuery = "SELECT * FROM " + STOCK_TABLE_NAME + " WHERE " + STOCK_ITEM_NAME_COLUMN + " = ? AND "+STOCK_GODOWN_NAME_COLUMN+" =?";
        Cursor cursor = stockDb.rawQuery(selectQuery, new String[]{itemName, godownName});

        if (cursor.moveToLast()) {
            do {
                StockItem stockItem = new StockItem();
                // Item_Id is INTEGER PRIMARY KEY and so never NULL, which means its text form
                // always parses; the other columns are copied as strings, null where the row holds
                // NULL.
                stockItem.modelId = Integer.parseInt(cursor.getString(0));
                stockItem.modelName = cursor.getString(1);
                stockItem.unitPrice = cursor.getString(2);
                stockItem.sellPrice = cursor.getString(3);
                stockItem.costPrice = cursor.getString(4);
                stockItem.discount = cursor.getString(5);
                stockItem.modelQuantity = cursor.getString(6);
                stockItem.tax = cursor.getString(7);
                stockItem.total = cursor.getString(8);
                stockItem.balance = cursor.getString(9);
                stockItem.notes = cursor.getString(10);
                stockItem.godown = cursor.getString(11);
                stockItems.add(stockItem);

            } while (cursor.moveToPrevious());
        }

        cursor.close();
        stockDb.close();
        return stockItems;
    }

    public List<StockItem> getAllItems() {
        // Returns every row across all godowns, last row first, using the same positional mapping
        // as findByName.
        List<StockItem> stockItems = ListFactory.create();
        SQLiteDatabase stockDb = getReadableDatabase();
        String selectQuery = "SELECT * FROM " + STOCK_TABLE_NAME;
        Cursor cursor = stockDb.rawQuery(selectQuery, null);

        if (cursor.moveToLast()) {
            do {
                StockItem stockItem = new StockItem();
                stockItem.modelId = Integer.parseInt(cursor.getString(0));
                stockItem.modelName = cursor.getString(1);
                stockItem.unitPrice = cursor.getString(2);
                stockItem.sellPrice = cursor.getString(3);
                stockItem.costPrice = cursor.getString(4);
                stockItem.discount = cursor.getString(5);
                stockItem.modelQuantity = cursor.getString(6);
                stockItem.tax = cursor.getString(7);
                stockItem.total = cursor.getString(8);
                stockItem.balance = cursor.getString(9);
                stockItem.notes = cursor.getString(10);
                stockItem.godown = cursor.getString(11);
                stockItems.add(stockItem);

            } while (cursor.moveToPrevious());
        }

        cursor.close();
        stockDb.close();

        return stockItems;
    }

    public List<StockItem> getItemsByGodown(String godownName)
    {
        // The parameter shadows the field, hence this.godownName. Null and an empty string both
        // mean the preference godown, so passing "" while the preference is "Godown 1" queries the
        // rows of "Godown 1".
        if (godownName == null || godownName.equals(""))
            godownName = this.godownName;

        List<StockItem> stockItems = ListFactory.create();
        SQLiteDatabase stockDb = getReadableDatabase();
        String selectQuery = "SELECT * FROM " + STOCK_TABLE_NAME + " WHERE "+STOCK_GODOWN_NAME_COLUMN+" =?";
        Cursor cursor = stockDb.rawQuery(selectQuery, new String[]{godownName});

        if (cursor.moveToLast()) {
            do {
                StockItem stockItem = new StockItem();
                stockItem.modelId = Integer.parseInt(cursor.getString(0));
                stockItem.modelName = cursor.getString(1);
                stockItem.unitPrice = cursor.getString(2);
                stockItem.sellPrice = cursor.getString(3);
                stockItem.costPrice = cursor.getString(4);
                stockItem.discount = cursor.getString(5);
                stockItem.modelQuantity = cursor.getString(6);
                stockItem.tax = cursor.getString(7);
                stockItem.total = cursor.getString(8);
                stockItem.balance = cursor.getString(9);
                stockItem.notes = cursor.getString(10);
                stockItem.godown = cursor.getString(11);
                stockItems.add(stockItem);

            } while (cursor.moveToPrevious());
        }

        cursor.close();
        stockDb.close();

        return stockItems;
    }

    public List<StockItem> getItemsByDateAndGodown(String date, String godownName)
    {
        if (godownName == null || godownName.equals(""))
            godownName = this.godownName;

        List<StockItem> stockItems = ListFactory.create();
        SQLiteDatabase stockDb = getReadableDatabase();
        // Matches date against Sales_Date, which the write methods fill from the item's balance
        // field, so the argument must equal that stored text exactly.
        String selectQuery = "SELECT * FROM " + STOCK_TABLE_NAME + " WHERE "+STOCK_SALES_DATE_COLUMN+" = ? AND "+STOCK_GODOWN_NAME_COLUMN+" =?";
        Cursor cursor = stockDb.rawQuery(selectQuery, new String[]{date, godownName});

        if (cursor.moveToLast()) {
            do {
                StockItem stockItem = new StockItem();
                stockItem.modelId = Integer.parseInt(cursor.getString(0));
                stockItem.modelName = cursor.getString(1);
                stockItem.unitPrice = cursor.getString(2);
                stockItem.sellPrice = cursor.getString(3);
                stockItem.costPrice = cursor.getString(4);
                stockItem.discount = cursor.getString(5);
                stockItem.modelQuantity = cursor.getString(6);
                stockItem.tax = cursor.getString(7);
                stockItem.total = cursor.getString(8);
                stockItem.balance = cursor.getString(9);
                stockItem.notes = cursor.getString(10);
                stockItem.godown = cursor.getString(11);
                stockItems.add(stockItem);

            } while (cursor.moveToPrevious());
        }

        cursor.close();
        stockDb.close();

        return stockItems;
    }

    ////////////////////////////////////////////////////////////////////////////////
    //update statements//

    public void updateItem(StockItem stockItem) {
        // Rewrites every column except Item_Id on the row whose id equals modelId; if no row has
        // that id, nothing changes and no error is raised. Because of the godown fallback, an item
        // with a null godown is moved to the preference godown.
        SQLiteDatabase stockDb = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(STOCK_ITEM_NAME_COLUMN, stockItem.modelName);
        cv.put(STOCK_SALES_RATE_COLUMN, stockItem.unitPrice);
        cv.put(STOCK_PURCHASE_RATE_COLUMN, stockItem.sellPrice);
        cv.put(STOCK_TAX_RATE_COLUMN, stockItem.costPrice);
        cv.put(STOCK_QUANTITY_TYPE_COLUMN, stockItem.discount);
        cv.put(STOCK_QUANTITY_COLUMN, stockItem.modelQuantity);
        cv.put(STOCK_BAR_CODE_COLUMN, stockItem.tax);
        cv.put(STOCK_HAS_COMMON_CODE_COLUMN, stockItem.total);
        cv.put(STOCK_SALES_DATE_COLUMN, stockItem.balance);
        cv.put(STOCK_PURCHASE_DATE_COLUMN, stockItem.notes);
        cv.put(STOCK_GODOWN_NAME_COLUMN, stockItem.godown!=null?stockItem.godown: godownName);
        stockDb.update(STOCK_TABLE_NAME, cv, STOCK_ITEM_ID_COLUMN + "=?", new String[]{String.valueOf(stockItem.modelId)});
        stockDb.close();
    }

    public void updateItems(List<StockItem> stockItems) {
        // Applies the same per-row rule as updateItem to each item in list order over one open
        // handle; an empty list changes nothing.
        SQLiteDatabase stockDb = getWritableDatabase();
        for (StockItem stockItem : stockItems) {
            ContentValues cv = new ContentValues();
            cv.put(STOCK_ITEM_NAME_COLUMN, stockItem.modelName);
            cv.put(STOCK_SALES_RATE_COLUMN, stockItem.unitPrice);
            cv.put(STOCK_PURCHASE_RATE_COLUMN, stockItem.sellPrice);
            cv.put(STOCK_TAX_RATE_COLUMN, stockItem.costPrice);
            cv.put(STOCK_QUANTITY_TYPE_COLUMN, stockItem.discount);
            cv.put(STOCK_QUANTITY_COLUMN, stockItem.modelQuantity);
            cv.put(STOCK_BAR_CODE_COLUMN, stockItem.tax);
            cv.put(STOCK_HAS_COMMON_CODE_COLUMN, stockItem.total);
            cv.put(STOCK_SALES_DATE_COLUMN, stockItem.balance);
            cv.put(STOCK_PURCHASE_DATE_COLUMN, stockItem.notes);
            cv.put(STOCK_GODOWN_NAME_COLUMN, stockItem.godown!=null?stockItem.godown: godownName);
            stockDb.update(STOCK_TABLE_NAME, cv, STOCK_ITEM_ID_COLUMN + "=?", new String[]{String.valueOf(stockItem.modelId)});
        }
        stockDb.close();
    }

    public void updateItemsByName(String itemName, String columnValue, String columnName, String godownName)
    {
        // Sets one column to one value on every row with this name in the given godown, falling
        // back to the preference godown for null or empty. The values come from
        // SingleContentValues.singleValue with the value first and the column name second, the
        // reverse of this method's own parameter order.
        if (godownName == null || godownName.equals(""))
            godownName = this.godownName;

        SQLiteDatabase stockDb = getWritableDatabase();
        stockDb.update(STOCK_TABLE_NAME, SingleContentValues.singleValue(columnValue, columnName), STOCK_ITEM_NAME_COLUMN + "=? AND "+STOCK_GODOWN_NAME_COLUMN+" =?", new String[]{itemName, godownName});
        stockDb.close();
    }

    ////////////////////////////////////////////////////////////////////////////////
    //special select statements//

    public List<String> getItemNames(String godownName)
    {
        // Returns the distinct item names in a godown in first-seen order, walking forward, so
        // rows named Rice, Oil, Rice give Rice, Oil.
        if (godownName == null || godownName.equals(""))
            godownName = this.godownName;

        List<String> stockItems = ListFactory.create();
        SQLiteDatabase stockDb = getReadableDatabase();
        String selectQuery = "SELECT * FROM " + STOCK_TABLE_NAME+"  WHERE "+STOCK_GODOWN_NAME_COLUMN+" =?";
        Cursor cursor = stockDb.rawQuery(selectQuery, new String[]{godownName});

        if (cursor.moveToFirst()) {
            do {
                if (!stockItems.contains(cursor.getString(1)))
                    stockItems.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }

        cursor.close();
        stockDb.close();
        return stockItems;
    }

    public List<String> getDistinctByColumn(String columnName, String columnValue, String godownName)
    {
        // Works like getItemNames but adds a filter on a column the caller chooses. columnName
        // goes into the SQL text instead of being bound, so it must be one of this table's column
        // names or rawQuery fails; only the value is bound.
        if (godownName == null || godownName.equals(""))
            godownName = this.godownName;

        List<String> stockItems = ListFactory.create();
        SQLiteDatabase stockDb = getReadableDatabase();
        String selectQuery = "SELECT * FROM " + STOCK_TABLE_NAME+" WHERE "+columnName+" =? "+" AND "+STOCK_GODOWN_NAME_COLUMN+" =?";
        Cursor cursor = stockDb.rawQuery(selectQuery, new String[]{columnValue, godownName});

        if (cursor.moveToFirst()) {
            do {
                if (!stockItems.contains(cursor.getString(1)))
                    stockItems.add(cursor.getString(1));

            } while (cursor.moveToNext());
        }

        cursor.close();
        stockDb.close();

        return stockItems;
    }

    public boolean isItemMissing(int itemId) {
        // Returns true when no row has this id, for example on an empty table; the int is joined
        // into the SQL, and the method checks only whether the cursor has a first row.
        SQLiteDatabase stockDb = getReadableDatabase();
        String selectQuery = "SELECT * FROM " + STOCK_TABLE_NAME + " WHERE " + STOCK_ITEM_ID_COLUMN + " = " + itemId;
        Cursor cursor = stockDb.rawQuery(selectQuery, null);

        boolean isEmpty = true;

        if (cursor.moveToFirst()) {
            isEmpty = false;
        }

        cursor.close();
        stockDb.close();

        return isEmpty;
    }

    ////////////////////////////////////////////////////////////////////////////////
    //delete statements//

    public void deleteItem(int itemId) {
        // Deletes the row with this id in whatever godown it sits; an absent id deletes nothing.
        SQLiteDatabase stockDb = getWritableDatabase();

        stockDb.delete(STOCK_TABLE_NAME, STOCK_ITEM_ID_COLUMN + " =?", new String[]{String.valueOf(itemId)});
        stockDb.close();
    }

    public List<Integer> getItemIds() {

        // Collects every Item_Id across all godowns in forward cursor order, unlike the item
        // queries, which run backwards.
        List<Integer> ids = ListFactory.create();
        SQLiteDatabase stockDb = getReadableDatabase();
        String selectQuery = "SELECT * FROM " + STOCK_TABLE_NAME;
        Cursor cursor = stockDb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ids.add(Integer.valueOf(cursor.getString(0)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        stockDb.close();
        return ids;
    }

    ////////////////////////////////////////////////////////////////////////////////
    //database functions//

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Declaring Item_Id as INTEGER PRIMARY KEY makes it an alias of the rowid, which lets
        // insertItem omit it. The column order here fixes the positions 0 to 11 that the readers
        // use, with Godown_Name last.
        String CREATE_STOCK_TABLE = "CREATE TABLE " + STOCK_TABLE_NAME + "(" +
                STOCK_ITEM_ID_COLUMN + " INTEGER PRIMARY KEY, " +
                STOCK_ITEM_NAME_COLUMN + " TEXT, " +
                STOCK_SALES_RATE_COLUMN + " TEXT, " +
                STOCK_PURCHASE_RATE_COLUMN + " TEXT, " +
                STOCK_TAX_RATE_COLUMN + " TEXT, " +
                STOCK_QUANTITY_TYPE_COLUMN + " TEXT, " +
                STOCK_QUANTITY_COLUMN + " TEXT, " +
                STOCK_BAR_CODE_COLUMN + " TEXT, " +
                STOCK_HAS_COMMON_CODE_COLUMN + " TEXT, " +
                STOCK_SALES_DATE_COLUMN + " TEXT, " +
                STOCK_PURCHASE_DATE_COLUMN + " TEXT , " +
                STOCK_GODOWN_NAME_COLUMN + " TEXT )";
        sqLiteDatabase.execSQL(CREATE_STOCK_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Adds Godown_Name to a table created at version 1. ADD COLUMN appends it, so it lands at
        // position 11 as in onCreate, and existing rows get 'Godown 1', the same value the
        // constructor falls back to.
        if (newVersion > oldVersion)
        {
            String values[] = {"Godown 1"};
            sqLiteDatabase.execSQL("ALTER TABLE " + STOCK_TABLE_NAME + " ADD COLUMN " + STOCK_GODOWN_NAME_COLUMN + " TEXT DEFAULT '" + values[0] + "'");
        }
    }
}
