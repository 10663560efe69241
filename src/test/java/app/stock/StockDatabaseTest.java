/*
 * Robolectric tests that write StockItem rows for several days and godowns through StockDatabase,
 * then read them back by godown, date and model name. They also check that items found by name
 * carry the ids that update and updateAll use to overwrite the right rows.
 */
package app.stock;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StockDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The second constructor argument is read back as modelQuantity. The godown is set afterwards,
     * and null or empty both select the first godown.
     */
    private static StockItem item(String name, String quantity, String date, String godown) {
        StockItem item = new StockItem(name, quantity, "0", "0", date);
        item.godown = godown;
        return item;
    }

    @Test
    public void dailyStockIsReadBackByGodownAndDate() {
        StockDatabase db = new StockDatabase(context);
        db.insertAll(Arrays.asList(
                item("Pen", "5", "May 1, 2024", null),
                item("Pen", "7", "May 2, 2024", null),
                item("Ink", "3", "May 1, 2024", "Godown 2")));

        assertEquals(2, db.getByGodown(null).size());
        List<StockItem> day = db.getByDateAndGodown("May 1, 2024", "");
        assertEquals(1, day.size());
        assertEquals("Godown 1", day.get(0).godown);
        assertEquals("7", db.findItem("Pen", "May 2, 2024", null).modelQuantity);
        // Ink exists only in Godown 2, so nothing matches here, and the result is an item with
        // modelId 0 rather than null.
        assertEquals(0, db.findItem("Ink", "May 1, 2024", null).modelId);
        assertEquals(Arrays.asList("Ink"), db.getModelNames("Godown 2"));
        // Pen's two daily quantities, 5 and 7, sum to 12 and come back as decimal text. Ink's only
        // row lies in Godown 2, and its total reads 0.0.
        assertEquals("12.0", db.getTotalQuantity("Pen"));
        assertEquals("0.0", db.getTotalQuantity("Ink"));
    }

    @Test
    public void updatesHitTheRowsWithTheirIds() {
        StockDatabase db = new StockDatabase(context);
        db.insert(item("Pen", "5", "May 1, 2024", null));
        db.insert(item("Ink", "3", "May 1, 2024", null));
        StockItem pen = db.findItem("Pen", "May 1, 2024", null);
        pen.modelQuantity = "4";
        pen.outToday = "1";
        db.update(pen);
        StockItem ink = db.findItem("Ink", "May 1, 2024", null);
        ink.godown = "Godown 2";
        db.updateAll(Arrays.asList(ink));

        assertEquals("4", db.findItem("Pen", "May 1, 2024", null).modelQuantity);
        assertEquals(1, db.getByGodown(null).size());
        assertEquals("Ink", db.getByGodown("Godown 2").get(0).modelName);
        // Ids start at 1 and follow insert order.
        assertEquals(Arrays.asList(1, 2), db.getAllIds());
    }
}
