/*
 * Keeps stock records in one SQLite table, each row holding a model's name, quantity and daily in
 * and out counts as text for a given date and godown. Writers copy a StockItem's fields into
 * ContentValues, and readers rebuild StockItems from cursor columns by position, so every reader
 * depends on the column order set in onCreate. A godown name, read once from the app's private
 * preferences, stands in whenever a caller passes no godown or an item holds none. Each method
 * opens its own database handle and closes it before returning, so calls need no setup and share
 * no open connection.
 */
package app.stock;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrenia.accountbook.R;

import util.ListFactory;
import util.TableColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StockDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME="STOCK_NEW";


    private static final String TABLE_NAME="STOCK_TABLE_NEW";
    /**
     * Read once in the constructor, so a preference change made later is not seen by this
     * instance.
     */
    public final String defaultGodown;

    public StockDatabase(Context context) {
        // Version 3 decides the lifecycle: a missing database gets onCreate, and one stored at a
        // lower version gets onUpgrade when it is first opened.
        super(context, StockDatabase.DATABASE_NAME, null, 3);
        SharedPreferences pref=context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE);
        // "Godown 1" is used only when the preferences hold no godown name.
        defaultGodown=pref.getString("godownNameString","Godown 1");
    }


    /**
     * Each item is matched to its row by modelId, and Model_Id itself is never rewritten. An item
     * whose id matches no row changes nothing, because the count that update returns is ignored.
     */
    public void updateAll(List<StockItem> stockItems) {
        SQLiteDatabase db=this.getWritableDatabase();
        for(StockItem item:stockItems) {
            ContentValues values=new ContentValues();
            values.put("Model_Name", item.getModelName());
            values.put("Model_Quantity", item.getModelQuantity());
            values.put("IN_today", item.getInToday());
            values.put("OUT_today", item.getOutToday());
            values.put("Date", item.getDate());
            // Items without a godown are stored under the default godown, so later reads that fall
            // back to the same default find them.
            values.put("Godown_Name", item.getGodown()==null?defaultGodown:item.getGodown());
            db.update(TABLE_NAME,values,"Model_Id=?", new String[]{String.valueOf(item.getModelId())});
        }
        db.close();

    }

    /**
     * Model_Id is left out, so SQLite assigns the INTEGER PRIMARY KEY itself; the item's own
     * modelId is ignored and is not updated with the new id.
     */
    public void insert(StockItem item) {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("Model_Name", item.getModelName());
        values.put("Model_Quantity", item.getModelQuantity());
        values.put("IN_today", item.getInToday());
        values.put("OUT_today", item.getOutToday());
        values.put("Date", item.getDate());
        values.put("Godown_Name", item.getGodown()==null?defaultGodown:item.getGodown());
        db.insert(TABLE_NAME,null,values);
        db.close();
    }
    /**
     * Same mapping as insert, applied to each item over a single handle that is closed once after
     * the loop.
     */
    public void insertAll(List<StockItem> stockItems) {
        SQLiteDatabase db=this.getWritableDatabase();
        for(StockItem item:stockItems){
        ContentValues values=new ContentValues();
        values.put("Model_Name", item.getModelName());
        values.put("Model_Quantity", item.getModelQuantity());
        values.put("IN_today", item.getInToday());
        values.put("OUT_today", item.getOutToday());
        values.put("Date", item.getDate());
        values.put("Godown_Name", item.getGodown()==null?defaultGodown:item.getGodown());
        db.insert(TABLE_NAME,null,values);}
        db.close();
    }
    /**
     * Unlike insertAll, this keeps each item's Model_Id. A row whose id already exists fails to
     * insert, SQLiteDatabase.insert returns -1, and the loop goes on to the next item.
     */
    public void insertAllWithId(List<StockItem> stockItems) {
        SQLiteDatabase db=this.getWritableDatabase();
        for(StockItem item:stockItems){
            ContentValues values=new ContentValues();
            values.put("Model_Name", item.getModelName());
            values.put("Model_Id", item.getModelId());
            values.put("Model_Quantity", item.getModelQuantity());
            values.put("IN_today", item.getInToday());
            values.put("OUT_today", item.getOutToday());
            values.put("Date", item.getDate());
            values.put("Godown_Name", item.getGodown()==null?defaultGodown:item.getGodown());
            db.insert(TABLE_NAME,null,values);}
        db.close();
    }


    /**
     * Only null falls back to the default godown here; an empty string is matched literally, while
     * getByDateAndGodown also replaces it.
     */
    public List<StockItem> getByGodown(String godown) {
        if(godown==null)
            godown=defaultGodown;
        List<StockItem> itemsList=ListFactory.newList();
        SQLiteDatabase db=getReadableDatabase();
        String selectQuery="SELECT * FROM "+TABLE_NAME + " WHERE Godown_Name = ?";
        Cursor cursor=db.rawQuery(selectQuery,new String[]{godown});
        if (cursor.moveToFirst()){
            do{
                StockItem item=new StockItem();
                // Indices follow the onCreate column order: 0 id, 1 name, 2 quantity, 3 in, 4 out,
                // 5 date, 6 godown. The id is read as text and parsed back to int.
                item.setModelId(Integer.parseInt(cursor.getString(0)));
                item.setModelName(cursor.getString(1));
                item.setModelQuantity(cursor.getString(2));
                item.setInToday(cursor.getString(3));
                item.setOutToday(cursor.getString(4));
                item.setDate(cursor.getString(5));
                item.setGodown(cursor.getString(6));
                itemsList.add(item);
            }while (cursor.moveToNext());}
        cursor.close();
        db.close();
        return itemsList;
    }

    /**
     * Returns rows from every godown and every date, in cursor order.
     */
    public List<StockItem> getAll(){
        List<StockItem> itemsList=ListFactory.newList();
        SQLiteDatabase db=getReadableDatabase();
        String selectQuery="SELECT * FROM "+TABLE_NAME;
        Cursor cursor=db.rawQuery(selectQuery,null);
        if (cursor.moveToFirst()){
            do{
                StockItem item=new StockItem();
                item.setModelId(Integer.parseInt(cursor.getString(0)));
                item.setModelName(cursor.getString(1));
                item.setModelQuantity(cursor.getString(2));
                item.setInToday(cursor.getString(3));
                item.setOutToday(cursor.getString(4));
                item.setDate(cursor.getString(5));
                item.setGodown(cursor.getString(6));
                itemsList.add(item);
            }while (cursor.moveToNext());}
        cursor.close();
        db.close();
        return itemsList;
    }

    /**
     * Both null and "" fall back to the default godown. Date is compared as exact text, so the
     * caller must pass it in the same form it was stored in.
     */
    public List<StockItem> getByDateAndGodown(String date, String godown) {
        if(godown==null||godown.equals(""))
            godown=defaultGodown;
        List<StockItem> itemsList=ListFactory.newList();
        SQLiteDatabase db=getReadableDatabase();
        String selectQuery="SELECT * FROM "+TABLE_NAME+" WHERE Date = ? AND Godown_Name = ?";
        Cursor cursor=db.rawQuery(selectQuery,new String[]{date,godown});
        if (cursor.moveToFirst()){
            do{
                StockItem item=new StockItem();
                // Rows with missing values are skipped
                if(cursor.getString(1)==null ||
                        cursor.getString(2)==null ||
                        cursor.getString(3)==null ||
                        cursor.getString(4)==null ||
                        cursor.getString(5)==null ){
                    // In a do-while, continue jumps to the moveToNext condition, so the cursor
                    // still advances and the incomplete row never reaches the list. The godown
                    // column is not checked.
                    continue;
                }


                item.setModelId(Integer.parseInt(cursor.getString(0)));
                item.setModelName(cursor.getString(1));
                item.setModelQuantity(cursor.getString(2));
                item.setInToday(cursor.getString(3));
                item.setOutToday(cursor.getString(4));
                item.setDate(cursor.getString(5));
                item.setGodown(cursor.getString(6));
                itemsList.add(item);
            }while (cursor.moveToNext());}
        cursor.close();
        db.close();
        return itemsList;

    }



    /**
     * Filters by date and godown in SQL, then compares names in Java. Each match overwrites item,
     * so with several matching rows the last one in cursor order wins. With no match the caller
     * gets a blank StockItem: modelId 0 and all fields null.
     */
    public StockItem findItem(String name, String date, String godown) {
        StockItem item=new StockItem();
        if (godown==null)
            godown=defaultGodown;
        SQLiteDatabase db=getReadableDatabase();
        String selectQuery="SELECT * FROM "+TABLE_NAME+" WHERE Date = ? AND Godown_Name = ?";
        Cursor cursor=db.rawQuery(selectQuery,new String[]{date,godown});
        if (cursor.moveToFirst()){
            do{
                if(cursor.getString(1).equals(name)){
                item=new StockItem();
                item.setModelId(Integer.parseInt(cursor.getString(0)));
                item.setModelName(cursor.getString(1));
                item.setModelQuantity(cursor.getString(2));
                item.setInToday(cursor.getString(3));
                item.setOutToday(cursor.getString(4));
                item.setDate(cursor.getString(5));
                item.setGodown(cursor.getString(6));
                 }
            }while (cursor.moveToNext());}
        cursor.close();
        db.close();
        return item;
    }

    /**
     * Single-item form of updateAll: the row is found by modelId, and a null godown is written as
     * the default.
     */
    public void update(StockItem item) {
        SQLiteDatabase db=this.getWritableDatabase();
            ContentValues values=new ContentValues();
            values.put("Model_Name", item.getModelName());
            values.put("Model_Quantity", item.getModelQuantity());
            values.put("IN_today", item.getInToday());
            values.put("OUT_today", item.getOutToday());
            values.put("Date", item.getDate());
            values.put("Godown_Name", item.getGodown()==null?defaultGodown:item.getGodown());
            db.update(TABLE_NAME,values,"Model_Id=?", new String[]{String.valueOf(item.getModelId())});
        db.close();
    }


    /**
     * Collects distinct model names in first-seen order using a linear contains check. For
     * example, rows named A, B, A across several dates give [A, B].
     */
    public List<String> getModelNames(String godown) {
        if(godown==null)
            godown=defaultGodown;
        List<String> modelNames=new ArrayList<String>();
        SQLiteDatabase db=getReadableDatabase();
        String selectQuery="SELECT * FROM "+TABLE_NAME+" WHERE Godown_Name = ?";
        Cursor cursor=db.rawQuery(selectQuery,new String[]{godown});
        if (cursor.moveToFirst()){
            do{
                if(!modelNames.contains(cursor.getString(1))){
                    modelNames.add(cursor.getString(1));
                }
            }while (cursor.moveToNext());}
        cursor.close();
        db.close();
        return modelNames;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The readers index columns by position, so reordering or inserting columns here shifts
        // every getString index above.
        String CREATE_CONTACTS_TABLE="CREATE TABLE " + TABLE_NAME +"("

                +"Model_Id"+" INTEGER PRIMARY KEY, "

                +"Model_Name"+" TEXT, "

                +"Model_Quantity"+" TEXT, "

                +"IN_today"+" TEXT, "

                +"OUT_today"+" TEXT, "

                +"Date"+" TEXT "
                +", Godown_Name"+" TEXT )";
        sqLiteDatabase.execSQL(CREATE_CONTACTS_TABLE);

    }

    /**
     * Runs only when the requested version is higher than the stored one. The column check makes a
     * repeat run on a table that already has Godown_Name do nothing. Rows added before the upgrade
     * hold NULL in the new column, so "Godown_Name = ?" queries never match them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i0, int i1) {
        if (i1>i0){
            String[] godowns={"Godown 1"};
            if (!TableColumns.has(db, TABLE_NAME, "Godown_Name")) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN Godown_Name "+ Arrays.toString(godowns));
            }
        }
    }

    /**
     * Collects the id of every row in all godowns, parsed from the column 0 text.
     */
    public List<Integer> getAllIds() {
        List<Integer> integers=ListFactory.newList();
        SQLiteDatabase db=getReadableDatabase();
        String selectQuery="SELECT * FROM "+"STOCK_TABLE_NEW";
        Cursor cursor=db.rawQuery(selectQuery,null);
        if (cursor.moveToFirst()){
            do{
                integers.add(Integer.valueOf(cursor.getString(0)));
            }while (cursor.moveToNext());}
        cursor.close();
        db.close();
        return integers;
    }

    /**
     * Sums quantity over all dates, but only in the default godown. Rows "5" and "2.5" give "7.5",
     * and no rows give "0.0". Walking the cursor backwards does not change the sum. Quantity text
     * that is not a number makes parseDouble throw NumberFormatException.
     */
    public String getTotalQuantity(String modelName) {
        double quantity=0;
        SQLiteDatabase db=getReadableDatabase();
        String selectQuery="SELECT * FROM "+TABLE_NAME+" WHERE Model_Name = ? AND Godown_Name = ?";
        Cursor cursor=db.rawQuery(selectQuery,new String[]{modelName,defaultGodown});
        if(cursor.moveToLast()){
            do{
                quantity+=Double.parseDouble(cursor.getString(2));
            }while(cursor.moveToPrevious());
        }
        cursor.close();
        db.close();
        return String.valueOf(quantity);
    }
}
