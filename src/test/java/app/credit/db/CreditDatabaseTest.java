/*
 * Checks the credit database. Null and empty shop names are stored as Shop 1, and lookups by name
 * or by date stay inside one shop. Bulk inserts keep the type ids they are given.
 */
package app.credit.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreditDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every entry has amount 10 and type rent; only id, name, date and shop vary.
     */
    private static CreditEntry entry(int id, String name, String date, String shop) {
        CreditEntry e = new CreditEntry();
        e.typeId = id;
        e.name = name;
        e.amount = "10";
        e.date = date;
        e.entryType = "rent";
        e.shopName = shop;
        return e;
    }

    @Test
    public void entriesAreFoundByNameOrDateWithinTheShop() {
        CreditDatabase db = new CreditDatabase(context);
        db.insertEntry(entry(0, "A", "May 1, 2024", null));
        db.insertEntry(entry(0, "A", "May 2, 2024", "Shop 2"));
        db.insertEntry(entry(0, "B", "May 1, 2024", ""));

        List<CreditEntry> byName = db.getEntriesByName("A", null);
        assertEquals(1, byName.size());
        assertEquals("May 1, 2024", byName.get(0).date);
        // category was never set, yet it reads back as Credit.
        assertEquals("Credit", byName.get(0).category);
        assertEquals("Shop 1", byName.get(0).shopName);
        // A and B on May 1 are both in Shop 1; the A in Shop 2 is on another date.
        assertEquals(2, db.getEntriesByDate("May 1, 2024", "").size());
        assertEquals("A", db.getEntriesByDate("May 2, 2024", "Shop 2").get(0).name);
    }

    @Test
    public void insertEntriesKeepsTheCallersIds() {
        CreditDatabase db = new CreditDatabase(context);
        db.insertEntries(Arrays.asList(entry(7, "A", "d", null), entry(3, "B", "d", null)));
        // Ids come back in ascending order rather than insertion order, so B with id 3 is first in
        // the full list.
        assertEquals(Arrays.asList(3, 7), db.getAllTypeIds());
        assertEquals("B", db.getAllEntries().get(0).name);
    }
}
