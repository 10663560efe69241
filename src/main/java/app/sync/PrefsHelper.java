package app.sync;

import android.content.SharedPreferences;

/**
 * Helper for storing SharedPreferences integers.
 */
public final class PrefsHelper {

    /**
     * Writes a single int value into the given preferences file.
     *
     * @param sp     Target SharedPreferences.
     * @param key    String key.
     * @param value  Int to store.
     */
    public static void putIntPref(SharedPreferences sp, String key, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }
}
