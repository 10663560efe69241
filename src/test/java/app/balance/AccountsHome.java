package app.balance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.SAccountSection.CreateGroup;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.StartAcctivities.Splash_Screen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper for the party and account jobs: the app's own start (launcher, splash, home and its
 * first-run question) up to the Accounts tab, following started screens, and reading tables.
 */
public final class AccountsHome {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static SharedPreferences prefs() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.userDetailsString), 0);
    }

    /**
     * Starts from the launcher without login. The first start migrates the data and then asks
     * "Updates you will like": Later moves to the new data format (pref 2); Watch, a language and
     * closing the video keep the old one (pref 1).
     */
    public static MainActivity start(boolean newFormat) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        prefs().edit().putBoolean("loginSkipped", true).apply();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Dialog question = null;
        // the migration runs on its own thread and posts the question when done
        for (int i = 0; i < 400 && question == null; i++) {
            idle();
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null || !d.isShowing() ? null : d.findViewById(R.id.textView12);
            if (message != null && message.getText().toString().equals(app.getString(R.string.updatesYouWillLike))) {
                question = d;
            } else {
                Thread.sleep(25);
            }
        }
        if (newFormat) {
            click(question, R.id.button2);
        } else {
            click(question, R.id.button17);
            click(dialog(), R.id.button2);
            click(dialog(), R.id.imc16);
        }
        return main;
    }

    /** Selects the Accounts tab and returns its fragment. */
    public static AccountFragment openTab(MainActivity main) {
        ((ViewPager2) main.findViewById(R.id.pager1)).setCurrentItem(1, false);
        idle();
        return FragmentManager.findFragment(main.findViewById(R.id.ADD21));
    }

    /** Opens the tab's menu unless it is open, and clicks one of its entries. */
    public static void menu(AccountFragment tab, int id) {
        if (!tab.rootView.findViewById(id).isShown()) {
            tab.addButton.performClick();
        }
        tab.rootView.findViewById(id).performClick();
        idle();
    }

    /** Closes the tab's menu if it is open (it covers the list) and clicks the list's row. */
    public static void tapRow(AccountFragment tab, int row) {
        if (tab.rootView.findViewById(R.id.textView36).isShown()) {
            tab.addButton.performClick();
            idle();
        }
        tab.recyclerView.getChildAt(row).performClick();
        idle();
    }

    /** Builds the screen that from last started, after checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return started;
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Each row of the query as its columns joined by "|". */
    public static List<String> rows(SQLiteOpenHelper helper, String sql, String... args) {
        List<String> rows = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().rawQuery(sql, args);
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.append(i == 0 ? "" : "|").append(c.getString(i));
            }
            rows.add(row.toString());
        }
        c.close();
        helper.close();
        return rows;
    }

    /** Clicks the view showing this text, e.g. a button that has no id. */
    public static void tap(Activity activity, String text) {
        byText(activity.getWindow().getDecorView(), text).performClick();
        idle();
    }

    private static View byText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Creates the parties (name, group, name, group...) on the tab's "Create new party" screen,
     * answers No to go home and returns the Accounts tab of the new home screen.
     */
    public static AccountFragment createParties(AccountFragment tab, String... namesAndGroups) {
        menu(tab, R.id.textView37);
        CreateGroup screen = follow(tab.requireActivity(), CreateGroup.class);
        for (int i = 0; i < namesAndGroups.length; i += 2) {
            screen.partyNameInput.setText(namesAndGroups[i]);
            screen.groupSpinner.setSelection(screen.groupNames.indexOf(namesAndGroups[i + 1]));
            tap(screen, "Save");
            click(dialog(), i + 2 < namesAndGroups.length ? R.id.button2 : R.id.button17);
        }
        return openTab(follow(screen, MainActivity.class));
    }
}
