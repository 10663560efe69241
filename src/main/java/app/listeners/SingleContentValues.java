/*
 * Wraps a single column and value in a new ContentValues, ready for an insert or update.
 */
package app.listeners;

import android.content.ContentValues;

public final class SingleContentValues {

    public static ContentValues singleValue(String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return values;
    }
}
