/*
 * Robolectric tests that store CreditEntry rows through EntryDatabase and read them back by party,
 * by date and by shop. They show that a missing shop name is stored as the first shop, and that
 * ids given by the caller survive a bulk insert.
 */
package app.shop.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.credit.db.CreditEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EntryDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every entry built here has amount 25 and type tea, so the tests tell rows apart only by id,
     * name, date and shop.
     */
    private static CreditEntry entry(int id, String name, String date, String shop) {
        CreditEntry e = new CreditEntry();
        e.typeId = id;
        e.name = name;
        e.amount = "25";
        e.date = date;
        e.entryType = "tea";
        e.shopName = shop;
        return e;
    }

    @Test
    public void debitsAreFoundByPartyOrDateWithinTheShop() {
        EntryDatabase db = new EntryDatabase(context);
        db.insert(entry(0, "A", "May 1, 2024", null));
        db.insert(entry(0, "A", "May 1, 2024", "Shop 2"));
        db.insert(entry(0, "B", "May 2, 2024", null));

        // Of the two A rows, only the one stored with a null shop comes back for an empty shop
        // name. It reads back with shop Shop 1 and category Debit, though the helper set neither.
        List<CreditEntry> byParty = db.getByType("A", "");
        assertEquals(1, byParty.size());
        assertEquals("Debit", byParty.get(0).category);
        assertEquals("tea", byParty.get(0).entryType);
        assertEquals("Shop 1", byParty.get(0).shopName);
        assertEquals("B", db.getByDate("May 2, 2024", null).get(0).name);
        assertEquals(1, db.getByDate("May 1, 2024", "Shop 2").size());
    }

    @Test
    public void insertAllKeepsTheCallersIds() {
        EntryDatabase db = new EntryDatabase(context);
        db.insertAll(Arrays.asList(entry(4, "A", "d", null), entry(2, "B", "d", null)));
        // Ids 4 and 2 come back as 2 and 4: the caller's own values, listed in ascending order
        // rather than insert order.
        assertEquals(Arrays.asList(2, 4), db.getIds());
        assertEquals(2, db.getAll().size());
    }
}
