/*
 * Stores loginSkipped as true in the user-details preferences, then starts the home screen and
 * opens the given drawer item through ReportsScreens.
 */
package com.pelrenia.accountbook.testing;

import android.app.Application;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

import org.robolectric.RuntimeEnvironment;

/** The home screen, with one drawer item chosen. */
public final class Drawer {
    private Drawer() {
    }

    public static MainActivity choose(int item) {
        Application app = RuntimeEnvironment.getApplication();
        // apply writes to disk later, but the in-memory value is visible at once to the Activity
        // started next.
        app.getSharedPreferences(app.getString(R.string.userDetailsString), 0).edit().putBoolean("loginSkipped", true).apply();
        return ReportsScreens.openDrawerItem(item);
    }
}
