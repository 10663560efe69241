package app.sync;

import android.content.ContentValues;

/**
 * Shared {@link ContentValues} builder.
 */
public final class ContentValuesHelper {

    /**
     * Puts an int under one key and a string under another.
     *
     * @param intValue    Int value stored under {@code intKey}.
     * @param values      Target {@link ContentValues}.
     * @param intKey      Key for the int value.
     * @param stringKey   Key for the string value.
     * @param stringValue String value stored under {@code stringKey}.
     */
    public static void putEntry(int intValue, ContentValues values,
                                String intKey, String stringKey, String stringValue) {
        values.put(intKey, intValue);
        values.put(stringKey, stringValue);
    }
}
