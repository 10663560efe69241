/*
 * Checks how the Stocks tab fills a day that has no stock rows. It seeds rows on two earlier dates
 * in two godowns plus the saved date list, starts the main screen and reads the list. The test
 * expects the current godown's rows from the latest earlier date to be copied to today with
 * purchased and sold reset, and other godowns left alone. Today is added to the saved dates, and a
 * godown with no earlier rows shows the empty view.
 */
package app.sales.ui;

import static com.pelrenia.accountbook.StartAcctivities.HomeScreens.prefs;
import static com.pelrenia.accountbook.StartAcctivities.HomeScreens.startMain;
import static com.pelrenia.accountbook.StartAcctivities.HomeScreens.stocksTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import app.settings.UserPrefs;
import app.stock.StockDatabase;
import app.stock.StockItem;

/** The Stocks tab of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeStocksJobsTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Stored before any activity starts, at the level that StockJobsTest.home calls full
        // features.
        prefs().edit().putInt("updatedToNewVersion", 2).apply();
    }

    @Test
    public void emptyDayStartsFromTheLatestEarlierDayOfTheGodown() {
        String older = day(-3), latest = day(-1), today = day(0);
        StockDatabase stock = new StockDatabase(app);
        // Pen has 9 on the older day and 5 on the latest, and only 5 should carry over. Glue is in
        // Godown 2.
        stock.insertAll(Arrays.asList(row("Pen", "9", older, "Godown 1"), row("Pen", "5", latest, "Godown 1"),
                row("Ink", "3", latest, "Godown 1"), row("Glue", "7", latest, "Godown 2")));
        new UserPrefs(app).saveDatesListForStockItems(new ArrayList<>(Arrays.asList(older, latest)));

        MainActivity main = startMain();
        // No godownNameString is set, so the checks rely on Godown 1 being the current godown.
        StocksFragment tab = stocksTab(main);
        assertEquals(today, ((TextView) tab.usdView.findViewById(R.id.textView35)).getText().toString());
        assertEquals(View.GONE, tab.usdView.findViewById(R.id.frag1).getVisibility());
        // The seeded rows had 2 purchased and 1 sold; the carried rows show 0 for both.
        assertEquals(Arrays.asList("Ink|In Stock 3|Purchased 0|Sold 0", "Pen|In Stock 5|Purchased 0|Sold 0"), shown(tab));

        List<String> saved = new ArrayList<>();
        for (StockItem item : stock.getByDateAndGodown(today, "Godown 1")) {
            saved.add(item.modelName + " " + item.modelQuantity);
        }
        assertEquals(Arrays.asList("Ink 3", "Pen 5"), saved);
        // Only the current godown is copied to today.
        assertTrue(stock.getByDateAndGodown(today, "Godown 2").isEmpty());
        assertEquals(Arrays.asList(older, latest, today), new UserPrefs(app).getDatesListForStockItems());

        // The other godown has nothing before today: its list stays empty.
        prefs().edit().putString("godownNameString", "Godown 3").apply();
        // A new activity is started so the changed godown setting is read.
        tab = stocksTab(startMain());
        assertEquals(View.VISIBLE, tab.usdView.findViewById(R.id.frag1).getVisibility());
        assertEquals(0, tab.recyclerView0.getAdapter().getItemCount());
    }

    /**
     * Idles first so that queued work filling the list has run. It then measures and lays out the
     * list at 720 x 1280 so it binds rows, and reads the name, quantity, purchased and sold of
     * each row.
     */
    private static List<String> shown(StocksFragment tab) {
        RecyclerView list = tab.recyclerView0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.stockItemName) + "|" + text(row, R.id.stockItemQuantity) + "|"
                    + text(row, R.id.stockItemIn) + "|" + text(row, R.id.stockItemOut));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static StockItem row(String name, String quantity, String date, String godown) {
        StockItem item = new StockItem();
        item.modelName = name;
        item.modelQuantity = quantity;
        // Nonzero in and out values let the test see that the carried rows are reset.
        item.inToday = "2";
        item.outToday = "1";
        item.date = date;
        item.godown = godown;
        return item;
    }

    /**
     * Today moved by offset days, in the long default-locale format used for the stored dates and
     * the date view.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return DateFormat.getDateInstance(DateFormat.LONG).format(c.getTime());
    }
}
