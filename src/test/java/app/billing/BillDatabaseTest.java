/*
 * Saves three bill lines under two bill numbers and checks lookup by number, the per-shop bill
 * list and the id list.
 */
package app.billing;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds one bill line; only id, number, item, amount and shop vary, and the other fields are
     * fixed.
     */
    private static Bill line(int id, String number, String item, String amount, String shop) {
        Bill bill = new Bill();
        bill.id = id;
        bill.billNumber = number;
        bill.customerName = "Ravi";
        bill.itemName = item;
        bill.quantity = "2";
        bill.finalAmount = amount;
        bill.date = "May 1, 2024";
        bill.shopName = shop;
        return bill;
    }

    @Test
    public void linesAreReadBackByBillNumberAndBillsListedOncePerShop() {
        BillDatabase db = new BillDatabase(context);
        db.saveBills(Arrays.asList(
                line(1, "1", "Pen", "30", null),
                line(2, "1", "Ink", "30", ""),
                line(3, "2", "Pad", "90", "Shop 2")));

        List<Bill> lines = db.findBillsByNumber("1");
        assertEquals(2, lines.size());
        // Ink, which has the higher id, comes back before Pen.
        assertEquals("Ink", lines.get(0).itemName);
        assertEquals("Pen", lines.get(1).itemName);
        assertEquals("Shop 1", lines.get(1).shopName);

        List<Bill> bills = db.getBillsByShop("");
        // Bill 1 has two lines but is listed once for the empty shop name, with the amount 30.
        assertEquals(1, bills.size());
        assertEquals("1", bills.get(0).billNumber);
        assertEquals("30", bills.get(0).finalAmount);
        assertEquals("90", db.getBillsByShop("Shop 2").get(0).finalAmount);
        assertEquals(Arrays.asList(1, 2, 3), db.getBillIds());
    }
}
