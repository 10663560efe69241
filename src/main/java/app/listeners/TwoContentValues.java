/*
 * Builds a new ContentValues holding two column-value pairs, and if both keys are equal only the
 * second value remains.
 */
package app.listeners;

import android.content.ContentValues;

public final class TwoContentValues {

    public static ContentValues twoPairValues(String k1, String v1, String k2, String v2) {
        ContentValues values = new ContentValues();
        values.put(k1, v1);
        values.put(k2, v2);
        return values;
    }
}
