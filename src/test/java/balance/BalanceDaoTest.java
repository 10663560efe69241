/*
 * Robolectric tests of BalanceDao that store party balances per date and shop, read them back by
 * date and shop, list party names and take a party's closing balance. They then write edited rows
 * back by id.
 */
package balance;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BalanceDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static BalanceEntry entry(String name, String balance, String date, String shop) {
        BalanceEntry entry = new BalanceEntry(balance, date, 0, name);
        entry.shopName = shop;
        return entry;
    }

    @Test
    public void balancesAreReadBackByDateAndShop() {
        BalanceDao db = new BalanceDao(context);
        db.insertAll(Arrays.asList(
                entry("Ravi", "100", "May 1, 2024", null),
                entry("Sita", "-40", "May 1, 2024", ""),
                entry("Ravi", "160", "May 2, 2024", null),
                entry("Ravi", "5", "May 1, 2024", "Shop 2")));

        // An empty shop name matches the rows stored with a null or empty shop, which read back as
        // Shop 1 in insert order; the Shop 2 row is left out.
        List<BalanceEntry> day = db.getEntries("May 1, 2024", "");
        assertEquals(2, day.size());
        assertEquals("Ravi", day.get(0).partyName);
        assertEquals("100", day.get(0).balance);
        assertEquals("Shop 1", day.get(1).shopName);
        assertEquals("5", db.getEntries("May 1, 2024", "Shop 2").get(0).balance);
        assertEquals(4, db.getAll().size());
        // Ravi's three rows yield one name, just as getAll above ignores date and shop alike.
        assertEquals(Arrays.asList("Ravi", "Sita"), db.getPartyNames(null));
        // The latest day's balance wins, 160 over 100, while Shop 2's 5 lies outside this shop; a
        // party with no rows gets 0.
        assertEquals("160", db.getClosingBalance("Ravi", ""));
        assertEquals("0", db.getClosingBalance("Gopal", ""));
    }

    @Test
    public void updatesHitTheRowsWithTheirIds() {
        BalanceDao db = new BalanceDao(context);
        db.insertAll(Arrays.asList(entry("Ravi", "100", "May 1, 2024", null), entry("Sita", "50", "May 1, 2024", null)));
        // Rows read back hold their ids, which updateEntry and updateAll use to find the row to
        // overwrite.
        List<BalanceEntry> rows = db.getEntries("May 1, 2024", null);
        rows.get(0).balance = "70";
        db.updateEntry(rows.get(0));
        rows.get(1).balance = "55";
        db.updateAll(Arrays.asList(rows.get(1)));

        assertEquals("70", db.getClosingBalance("Ravi", null));
        assertEquals("55", db.getClosingBalance("Sita", null));
    }
}
