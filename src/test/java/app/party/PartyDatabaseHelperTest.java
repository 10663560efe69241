/*
 * Checks the party helper. Null and empty shop names are stored as Shop 1, which is also the
 * helper's shopName, and parties are looked up by name within a shop. Names are listed newest
 * first, and updateParty changes only the row with the matching id.
 */
package app.party;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PartyDatabaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The fixed fields give every party a balance of 100 and the same date; only id, name, group
     * and shop vary.
     */
    private static BalanceRecord party(int id, String name, String group, String shop) {
        BalanceRecord record = new BalanceRecord(name, "no", "", "100", "May 1, 2024", group,
                "", "", "", "", "", "", "", "", "");
        record.partyId = id;
        record.shopName = shop;
        return record;
    }

    @Test
    public void partiesAreReadBackByNameAndShop() {
        PartyDatabaseHelper db = new PartyDatabaseHelper(context);
        db.insertParties(Arrays.asList(
                party(1, "Cash", "Cash In Hand", null),
                party(2, "Ravi", "Sundry Debtors", ""),
                party(3, "Ravi", "Sundry Debtors", "Shop 2")));

        assertEquals("Shop 1", db.shopName);
        // There are two parties named Ravi; the null shop selects the one stored as Shop 1.
        BalanceRecord ravi = db.getParty("Ravi", null);
        assertEquals(2, ravi.partyId);
        assertEquals("Sundry Debtors", ravi.group);
        assertEquals("Shop 1", ravi.shopName);
        assertEquals(3, db.getParty("Ravi", "Shop 2").partyId);
        // Ravi, inserted after Cash, comes first, and the Ravi in Shop 2 is left out.
        assertEquals(Arrays.asList("Ravi", "Cash"), db.getPartyNames(""));
        // The party is found through the Cash In Hand group; a shop with no such party gives an
        // empty string.
        assertEquals("Cash", db.getCashInHandName(null));
        assertEquals("", db.getCashInHandName("Shop 2"));
        assertEquals(Arrays.asList(1, 2, 3), db.getPartyIds());
    }

    @Test
    public void updatePartyChangesOnlyTheRowWithItsId() {
        PartyDatabaseHelper db = new PartyDatabaseHelper(context);
        db.insertParties(Arrays.asList(party(1, "Ravi", "g", null), party(2, "Sita", "g", null)));
        BalanceRecord ravi = db.getParty("Ravi", "");
        ravi.balance = "250";
        ravi.date = "May 3, 2024";
        db.updateParty(ravi);

        assertEquals("250", db.getParty("Ravi", "").balance);
        assertEquals("May 3, 2024", db.getParty("Ravi", "").date);
        // Sita keeps the balance of 100 that she was inserted with.
        assertEquals("100", db.getParty("Sita", "").balance);
    }
}
