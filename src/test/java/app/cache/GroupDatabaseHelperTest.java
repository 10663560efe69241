/*
 * Exercises the group database helper. Inserting groups tags them with the shop from user
 * preferences, and they are read back newest first. Opening a version-1 file that has no shop
 * column upgrades it so the old groups land in Shop 1.
 */
package app.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupDatabaseHelperTest {

    @Test
    public void groupsAreStoredWithTheShopAndReadBackLastFirst() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the helper already sees Main as the shop when it
        // inserts.
        context.getSharedPreferences(context.getString(com.pelrenia.accountbook.R.string.userDetailsString), Context.MODE_PRIVATE)
                .edit().putString("shopNameString", "Main").commit();
        GroupDatabaseHelper db = new GroupDatabaseHelper(context);
        AccountGroupRow bank = new AccountGroupRow();
        bank.groupName = "Bank Account";
        bank.groupNature = "Assets";
        bank.note = "";
        AccountGroupRow sales = new AccountGroupRow();
        sales.groupName = "Sales";
        sales.groupNature = "Income";
        sales.note = "";
        db.insertGroups(Arrays.asList(bank, sales));

        List<AccountGroupRow> groups = db.getGroups();
        // Sales was inserted last and comes back first.
        assertEquals("Sales", groups.get(0).groupName);
        assertEquals("Assets", groups.get(1).groupNature);
        assertEquals(Arrays.asList("Sales", "Bank Account"), db.getGroupNames());

        SQLiteDatabase raw = db.getReadableDatabase();
        // Reads the raw column to check that the rows carry the shop from preferences.
        Cursor cursor = raw.rawQuery("SELECT Shop_Name FROM Group_Table_database", null);
        cursor.moveToFirst();
        assertEquals("Main", cursor.getString(0));
        cursor.close();
        raw.close();
    }

    @Test
    public void upgradesPutOldGroupsInTheFirstShopAndKeepAShopColumnAlreadyThere() {
        Context context = RuntimeEnvironment.getApplication();
        // Builds the file by hand under the name the helper opens, creating the parent directory
        // because it may not exist yet.
        File file = context.getDatabasePath("Group_Database");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE Group_Table_database(Id INTEGER PRIMARY KEY, Group_Name TEXT, Group_Nature TEXT)");
        old.execSQL("INSERT INTO Group_Table_database(Group_Name, Group_Nature) VALUES ('Bank Account', 'Assets')");
        // Version 1 and the missing Shop_Name column make the next helper open run its upgrade.
        old.setVersion(1);
        old.close();
        SQLiteDatabase upgraded = new GroupDatabaseHelper(context).getReadableDatabase();
        Cursor cursor = upgraded.rawQuery("SELECT Shop_Name FROM Group_Table_database", null);
        cursor.moveToFirst();
        assertEquals("Shop 1", cursor.getString(0));
        cursor.close();
        // Version 2 is stored while Shop_Name already exists. The next open must still read the
        // old group, so the upgrade cannot assume the column is absent.
        upgraded.setVersion(2);
        upgraded.close();

        assertEquals(Arrays.asList("Bank Account"), new GroupDatabaseHelper(context).getGroupNames());
    }
}
