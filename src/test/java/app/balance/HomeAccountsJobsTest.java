/*
 * Checks how the Accounts tab fills a day that has no balances yet. It seeds balances on two
 * earlier dates in two shops and parties in the party table, opens the main screen on that tab,
 * and reads its rows, total and empty-state views. The test expects the current shop's latest
 * earlier balances to be copied to today beside its parties, and today to be added to the saved
 * dates. A shop with nothing shows the empty state and a zero total.
 */
package app.balance;

import static com.pelrenia.accountbook.StartAcctivities.HomeScreens.prefs;
import static com.pelrenia.accountbook.StartAcctivities.HomeScreens.startMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.party.PartyDatabaseHelper;
import app.settings.UserPrefs;
import balance.BalanceDao;
import balance.BalanceEntry;

/** The Accounts tab of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeAccountsJobsTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Stored before any activity starts; StockJobsTest.home calls 2 the full-features level.
        prefs().edit().putInt("updatedToNewVersion", 2).apply();
    }

    @Test
    public void dayStartsFromTheLatestEarlierBalancesAddsThePartiesAndTotalsThem() {
        String older = day(-3), latest = day(-1), today = day(0);
        BalanceDao balances = new BalanceDao(app);
        // Ram has 70 on the older day and 100 on the latest, and only 100 should carry over. Gopal
        // is in Shop 2.
        balances.insertAll(Arrays.asList(entry("Ram", "70", older, "Shop 1"), entry("Ram", "100", latest, "Shop 1"),
                entry("Shyam", "-40.5", latest, "Shop 1"), entry("Gopal", "900", latest, "Shop 2")));
        new UserPrefs(app).saveDatesListForParties(new ArrayList<>(Arrays.asList(older, latest)));
        // Mohan and Hari exist only in the party table, with no balance rows.
        party("Mohan", "25", "Shop 1");
        party("Hari", "1000", "Shop 2");

        // No shopNameString is set, so the checks below rely on Shop 1 being the current shop.
        AccountFragment tab = accountsTab(startMain());
        assertEquals(today, ((TextView) tab.rootView.findViewById(R.id.textView46)).getText().toString());
        // Mohan comes from the party table, and Ram and Shyam come from yesterday; Hari and Gopal
        // belong to Shop 2.
        assertEquals(Arrays.asList("Mohan|Balance 25", "Ram|Balance 100", "Shyam|Balance -40.5"), shown(tab));
        // Sum of the shown balances: 25 + 100 - 40.5 = 84.5.
        assertEquals("84.5", tab.balanceView.getText().toString());
        assertEquals(View.GONE, tab.detailsView.getVisibility());

        List<String> saved = new ArrayList<>();
        for (BalanceEntry e : balances.getEntries(today, "Shop 1")) {
            saved.add(e.partyName + " " + e.balance);
        }
        // Only the copied balances are written for today; Mohan is not saved as a balance entry.
        assertEquals(Arrays.asList("Ram 100", "Shyam -40.5"), saved);
        assertEquals(Arrays.asList(older, latest, today), new UserPrefs(app).getDatesListForParties());

        // A shop with no balances and no parties shows its empty state and a zero total.
        prefs().edit().putString("shopNameString", "Shop 3").apply();
        tab = accountsTab(startMain());
        assertEquals(View.VISIBLE, tab.detailsView.getVisibility());
        assertEquals(View.VISIBLE, tab.rootView.findViewById(R.id.watch).getVisibility());
        assertEquals("0", tab.balanceView.getText().toString());
        assertEquals(0, tab.recyclerView.getAdapter().getItemCount());
    }

    /**
     * Pages to position 1 without animation and runs the main looper for 100 ms so the page
     * fragment is created. It then returns the resumed AccountFragment, or fails if there is none.
     */
    private static AccountFragment accountsTab(MainActivity main) {
        ViewPager2 pager = main.findViewById(R.id.pager1);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountFragment && f.isResumed()) {
                return (AccountFragment) f;
            }
        }
        throw new AssertionError("no Accounts tab");
    }

    private static List<String> shown(AccountFragment tab) {
        RecyclerView list = tab.recyclerView;
        // Measuring and laying out at 720 x 1280 makes the list bind child views for the rows that
        // fit, so getChildAt can read them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.partyRowName)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.partyRowBalance)).getText());
        }
        return rows;
    }

    /**
     * Writes the party row straight into Party_Table and closes the database.
     */
    private void party(String name, String balance, String shop) {
        SQLiteDatabase db = new PartyDatabaseHelper(app).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Party_Name", name);
        values.put("Party_Balance", balance);
        values.put("Shop_Name", shop);
        db.insert("Party_Table", null, values);
        db.close();
    }

    private static BalanceEntry entry(String name, String balance, String date, String shop) {
        BalanceEntry e = new BalanceEntry();
        e.partyName = name;
        e.balance = balance;
        e.date = date;
        e.shopName = shop;
        return e;
    }

    /**
     * Today moved by offset days, in the long default-locale format that the screen shows and that
     * the stores use as the date.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return DateFormat.getDateInstance(DateFormat.LONG).format(c.getTime());
    }
}
