/*
 * Checks CreditDatabase under Robolectric: rows written through insertEntries, insertEntry and
 * insertEntriesWithType are read back by shop, by date and type, and by type id. The entry helper
 * fills a CreditEntry with a fixed "Sundry Debtors" group, so each test varies only name, amount,
 * date, type, hint, receipt number and shop.
 */
package qc;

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

    private static CreditEntry entry(String name, String amount, String date, String type, String hint, String receipt, String shop) {
        CreditEntry e = new CreditEntry();
        e.name = name;
        e.amount = amount;
        e.date = date;
        e.entryType = type;
        e.hint = hint;
        e.receiptNumber = receipt;
        e.partyGroup = "Sundry Debtors";
        e.shopName = shop;
        return e;
    }

    @Test
    public void receiptsOfAShopAreTheRowsWithAReceiptNumber() {
        // Only rows whose receipt number is not "no" count as receipts: A and C qualify, B does
        // not.
        CreditDatabase db = new CreditDatabase(context);
        db.insertEntries(Arrays.asList(
                entry("A", "100", "May 1, 2024", "Credit", "cash", "1", ""),
                entry("B", "50", "May 1, 2024", "Credit", "cash", "no", ""),
                entry("C", "70", "May 2, 2024", "Debit", "cash", "2", "Shop 2")));

        // A null shop matches A, stored with an empty shop, and reads back its shop as "Shop 1"; C
        // only appears under "Shop 2".
        List<CreditEntry> receipts = db.findEntriesByShop(null);
        assertEquals(1, receipts.size());
        assertEquals("A", receipts.get(0).name);
        assertEquals("1", receipts.get(0).receiptNumber);
        assertEquals("Shop 1", receipts.get(0).shopName);
        assertEquals("2", db.findEntriesByShop("Shop 2").get(0).receiptNumber);
    }

    @Test
    public void entriesByDateKeepTypeAndShopAndPutTheHintInEntryType() {
        CreditDatabase db = new CreditDatabase(context);
        // A null shop here lands in the same default shop that the empty-string query below
        // selects.
        db.insertEntry(entry("A", "100", "May 1, 2024", "Credit", "rent", "no", null));
        db.insertEntry(entry("B", "40", "May 1, 2024", "Debit", "tea", "no", null));
        db.insertEntry(entry("C", "10", "May 1, 2024", "Credit", "x", "no", "Shop 2"));

        // The result is the app.credit.db CreditEntry type, whose entryType holds the hint
        // ("rent") and whose category holds the type ("Credit"); the type filter drops B and the
        // shop filter drops C.
        List<app.credit.db.CreditEntry> found = db.findEntriesByDate("May 1, 2024", "Credit", "");
        assertEquals(1, found.size());
        assertEquals("A", found.get(0).name);
        assertEquals("rent", found.get(0).entryType);
        assertEquals("Credit", found.get(0).category);
    }

    @Test
    public void deleteAndReadFromTypeIdHitTheRightRows() {
        CreditDatabase db = new CreditDatabase(context);
        CreditEntry kept = entry("A", "1", "d", "Credit", "h", "no", null);
        kept.typeId = 5;
        CreditEntry gone = entry("B", "2", "d", "Credit", "h", "no", null);
        gone.typeId = 9;
        // insertEntriesWithType keeps each entry's typeId, here 5 and 9.
        db.insertEntriesWithType(Arrays.asList(kept, gone));

        db.deleteEntriesOfType(9);
        // Deleting type 9 removes only B, so the remaining ids are [5] and an unused id such as 6
        // finds nothing.
        assertEquals(Arrays.asList(5), db.getTypeIds());
        assertEquals(1, db.findEntriesFromType(5).size());
        assertEquals(0, db.findEntriesFromType(6).size());
    }
}
