package util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Column lookup for onUpgrade, so that a column added in an earlier version is not added twice.
 */
public final class TableColumns {

    public static boolean has(SQLiteDatabase db, String table, String column) {
        Cursor columnCursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
        boolean found = columnCursor.getColumnIndex(column) != -1;
        columnCursor.close();
        return found;
    }
}
