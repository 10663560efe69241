/*
 * Stores account groups in a local SQLite table, each row holding a name, a nature and the shop it
 * was saved under. The constructor reads the current shop name once from shared preferences, and
 * every insert stamps rows with it. Reads walk the cursor from last row to first, and each public
 * method opens and closes the database itself.
 */
package app.cache;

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

public class GroupDatabaseHelper extends SQLiteOpenHelper
{
    public GroupDatabaseHelper(Context context)
    {
        super(context, "Group_Database", null, 3);

        //Getting Shop Name
        SharedPreferences shopNameSharedPreferences = context.getSharedPreferences(context.getString(R.string.userDetailsString),Context.MODE_PRIVATE);
        // Read once, so a shop renamed in preferences later is not seen by this instance; 'Shop 1'
        // is used when no name was saved.
        shopName = shopNameSharedPreferences.getString("shopNameString","Shop 1");
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE Group_Table_database(Id INTEGER PRIMARY KEY, Group_Name TEXT, Group_Nature TEXT , Shop_Name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        if(oldVersion < newVersion)
        {
            // The column check keeps a repeated or later upgrade from failing with a
            // duplicate-column error.
            if(!TableColumns.has(db, "Group_Table_database", "Shop_Name"))
            {
                //this is how we add column to database without deleting older records.
                db.execSQL(LabelBuilder.create("ALTER TABLE Group_Table_database ADD COLUMN Shop_Name ").append("TEXT DEFAULT 'Shop 1'").toString());
            }
        }
    }

    public final String shopName;

    public void insertGroups(List<AccountGroupRow> accountGroupList)
    {
        SQLiteDatabase database= this.getWritableDatabase();

        for(AccountGroupRow currentAccountGroupRow:accountGroupList)
        {
            ContentValues cv=new ContentValues();
            cv.put("Group_Name",currentAccountGroupRow.groupName);
            cv.put("Group_Nature",currentAccountGroupRow.groupNature);

            currentAccountGroupRow.note.equals("");

            cv.put("Shop_Name",shopName);
            database.insert("Group_Table_database",null,cv);
        }

        // Closed once after all inserts; an empty list still opens and closes the database without
        // writing anything.
        database.close();

    }

    public List<AccountGroupRow> getGroups()
    {
        List<AccountGroupRow> groupRowsList= ListFactory.newArrayList();

        SQLiteDatabase database= this.getReadableDatabase();

        Cursor cursor= database.rawQuery("SELECT * FROM Group_Table_database",null);

        // Moving from the last row backwards yields rows in reverse insertion order across every
        // shop, and an empty table skips the loop and returns an empty list. Columns 1 and 2 are
        // name and nature by their place in the CREATE TABLE, which an appended Shop_Name column
        // leaves unchanged.
        if(cursor.moveToLast())
        {
            do
            {
                AccountGroupRow currentGroupRow=new AccountGroupRow();
                currentGroupRow.groupName=cursor.getString(1);
                currentGroupRow.groupNature=cursor.getString(2);
                groupRowsList.add(currentGroupRow);
            }
            while(cursor.moveToPrevious());
        }

        cursor.close();
        database.close();

        return groupRowsList;
    }

    public List<String> getGroupNames()
    {
        List<String> groupNamesList= ListFactory.newArrayList();

        SQLiteDatabase database=this.getReadableDatabase();

        Cursor cursor= database.rawQuery("SELECT * FROM Group_Table_database",null);

        if(cursor.moveToLast())
        {
            do
            {
                groupNamesList.add(cursor.getString(1));
            }
            while (cursor.moveToPrevious());
        }

        cursor.close();
        database.close();

        return groupNamesList;
    }
}
