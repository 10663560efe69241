/*
 * Checks where the splash screen goes and when it seeds the group table. With login skipped and
 * the update flag unset, the splash writes 18 groups, starts MainActivity after two seconds of
 * looper time and finishes. MainActivity built from that intent shows the Stocks and Accounts
 * tabs. With the flag at 2 no groups are written, and the splash opens the login screen until
 * userLoggedIn is set, then MainActivity.
 */
package com.pelrenia.accountbook.StartAcctivities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.pelrenia.accountbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.cache.GroupDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashSeedsTheGroupsThenReachesTheHomeTabs() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Skipping login lets the splash go straight to MainActivity without a signed-in user.
        app.getSharedPreferences(app.getString(R.string.userDetailsString), 0).edit().putBoolean("loginSkipped", true).apply();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class, launch).setup().get();

        SQLiteDatabase db = new GroupDatabaseHelper(app).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM Group_Table_database", null);
        c.moveToFirst();
        // Group seeding happens while the splash is set up, before any looper time passes.
        assertEquals(18, c.getInt(0));
        c.close();
        db.close();

        // Two seconds of looper time cover the splash delay, after which it has started its next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.tab1);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Stocks", tabs.getTabAt(0).getText().toString());
        assertEquals("Accounts", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void splashOpensLoginUnlessLoggedInOrSkippedAndSeedsGroupsOnlyBeforeTheUpdate() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.userDetailsString), 0);
        // With the flag at 2 the update counts as done, so the splash seeds no groups, as the
        // count of 0 confirms.
        prefs.edit().putInt("updatedToNewVersion", 2).apply();
        assertEquals(LoginActivityClass.class.getName(), nextAfterSplash());
        prefs.edit().putBoolean("userLoggedIn", true).apply();
        assertEquals(MainActivity.class.getName(), nextAfterSplash());

        SQLiteDatabase db = new GroupDatabaseHelper(app).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM Group_Table_database", null);
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
        c.close();
        db.close();
    }

    private static String nextAfterSplash() {
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // Nothing starts at 1.9 s but something has started by 2.0 s, which pins the splash delay
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(true, splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
