/*
 * Checks StockDatabase under Robolectric: items are inserted and read back by name, date, godown,
 * column value and id, then updated and deleted. The item helper fills a StockItem with fixed
 * values except name, sales rate, bar code, sales date and godown. The asserts show that the sales
 * rate reads back as unitPrice, the bar code as tax, and a null godown as "Godown 1".
 */
package stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.stock.StockItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StockDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static StockItem item(String name, String salesRate, String barCode, String salesDate, String godown) {
        // Arguments are positional, so salesRate and barCode land in the fields the read-back
        // later exposes as unitPrice and tax.
        StockItem item = new StockItem(name, "1", salesRate, "5", "8", "pcs", barCode, "no", salesDate, "May 1, 2024");
        item.godown = godown;
        return item;
    }

    @Test
    public void itemsAreReadBackByNameDateAndGodown() {
        StockDatabase db = new StockDatabase(context);
        db.insertItem(item("Pen", "10", "111", "May 2, 2024", null));
        db.insertItem(item("Pen", "10", "112", "May 3, 2024", "Godown 2"));
        db.insertItem(item("Ink", "20", "113", "May 2, 2024", null));

        // The Godown 2 "Pen" is not returned, so findByName keeps to the default godown; its bar
        // code "111" comes back in tax.
        List<StockItem> pens = db.findByName("Pen");
        assertEquals(1, pens.size());
        assertEquals("10", pens.get(0).unitPrice);
        assertEquals("111", pens.get(0).tax);
        assertEquals("Godown 1", pens.get(0).godown);
        // May 2 with an empty godown matches the default-godown Pen and Ink, giving 2; "Pen" is
        // listed once in getItemNames although two Pen rows exist.
        assertEquals(2, db.getItemsByDateAndGodown("May 2, 2024", "").size());
        assertEquals("112", db.getItemsByGodown("Godown 2").get(0).tax);
        assertEquals(Arrays.asList("Pen", "Ink"), db.getItemNames(null));
        assertEquals(Arrays.asList("Ink"), db.getDistinctByColumn("Bar_Code", "113", null));
    }

    @Test
    public void updateByNameSetsTheNamedColumnInOneGodown() {
        StockDatabase db = new StockDatabase(context);
        db.insertItem(item("Pen", "10", "111", "d", null));
        db.insertItem(item("Pen", "10", "112", "d", "Godown 2"));

        // The empty godown limits the update to the default godown, so the Godown 2 row keeps rate
        // 10.
        db.updateItemsByName("Pen", "Sales_Rate", "12", "");

        assertEquals("12", db.findByName("Pen").get(0).unitPrice);
        assertEquals("10", db.getItemsByGodown("Godown 2").get(0).unitPrice);
    }

    @Test
    public void updateAndDeleteHitTheRowWithTheirId() {
        StockDatabase db = new StockDatabase(context);
        // insertItems keeps each item's modelId, here 4 and 9, and later calls address rows by it.
        db.insertItems(Arrays.asList(withId(item("Pen", "10", "111", "d", null), 4), withId(item("Ink", "20", "113", "d", null), 9)));
        StockItem ink = db.findByName("Ink").get(0);
        ink.modelQuantity = "6";
        // The row read back carries id 9, so updateItem changes only Ink's quantity to 6.
        db.updateItem(ink);
        db.deleteItem(4);

        assertTrue(db.isItemMissing(4));
        assertFalse(db.isItemMissing(9));
        // After deleting id 4, Ink is the only row left, so index 0 is the updated Ink.
        assertEquals("6", db.getAllItems().get(0).modelQuantity);
        assertEquals(Arrays.asList(9), db.getItemIds());
    }

    /**
     * Sets modelId in place and returns the same item so it can be used inline in the list.
     */
    private static StockItem withId(StockItem item, int id) {
        item.modelId = id;
        return item;
    }
}
