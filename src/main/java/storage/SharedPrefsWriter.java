package storage;

import android.content.SharedPreferences;

/**
 * Helper for storing SharedPreferences strings.
 */
public final class SharedPrefsWriter {

    /**
     * Writes a single string value into the given preferences file.
     */
    public static void putStringPref(SharedPreferences sp, String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
