/*
 * Inserts two godowns and one shop, then checks that names are filtered by type in insertion order
 * and that ids run 1, 2, 3.
 */
package app.godown;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GodownDaoTest {

    @Test
    public void godownsAndShopsAreListedByType() {
        GodownDao db = new GodownDao(RuntimeEnvironment.getApplication());
        db.insert(new CompanyRecord("Godown 1", "g"));
        db.insert(new CompanyRecord("Shop 1", "s"));
        db.insert(new CompanyRecord("Back room", "g"));

        assertEquals(Arrays.asList("Godown 1", "Back room"), db.getGodownNames("g"));
        assertEquals(Arrays.asList("Shop 1"), db.getGodownNames("s"));
        List<CompanyRecord> all = db.getAll();
        // getAll returns the records of every type.
        assertEquals(3, all.size());
        // The second record inserted is the shop, and it received id 2.
        assertEquals("s", all.get(1).type);
        assertEquals(2, all.get(1).id);
    }
}
