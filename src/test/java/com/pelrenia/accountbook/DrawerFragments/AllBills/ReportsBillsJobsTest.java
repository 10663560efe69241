/*
 * Robolectric tests of the All Bills screen reached from MainActivity's drawer. Before each test,
 * bill 7 (two lines for Asha, Shop 1) and bill 8 (one line for Vijay, Shop 2) are saved through
 * BillDatabase. The screen then lists one row per bill of the current shop, and clicking a row
 * writes that bill's invoice as a PDF and opens pdfDownloaded. Unless updated() has set the
 * version flag, the screen shows an upgrade dialog instead of the list.
 */
package com.pelrenia.accountbook.DrawerFragments.AllBills;

import static com.pelrenia.accountbook.testing.ReportsScreens.appFolder;
import static com.pelrenia.accountbook.testing.ReportsScreens.idle;
import static com.pelrenia.accountbook.testing.ReportsScreens.openDrawerItem;
import static com.pelrenia.accountbook.testing.ReportsScreens.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.PdfDesigns.pdfDownloaded;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.testing.ReportsScreens;
import com.pelrenia.accountbook.testing.ShadowPdfDocument;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.billing.Bill;
import app.billing.BillDatabase;
import dialogs.OnboardingActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class ReportsBillsJobsTest {

    /**
     * Stores 2 under updatedToNewVersion in the user details preferences; without it the bill list
     * gets no adapter.
     */
    private static void updated() {
        ReportsScreens.app().getSharedPreferences(ReportsScreens.app().getString(R.string.userDetailsString), 0)
                .edit().putInt("updatedToNewVersion", 2).commit();
    }

    /**
     * Each Bill object is one item line, and lines sharing a billNumber make up one bill. All
     * lines share the same date, address and phone number.
     */
    private static Bill line(int id, String number, String customer, String item, String quantity, String rate, String total, String shop) {
        Bill b = new Bill();
        b.id = id;
        b.billNumber = number;
        b.customerName = customer;
        b.customerAddress = "Main Road";
        b.customerNumber = "98765";
        b.itemName = item;
        b.quantity = quantity;
        b.itemDescription = "no";
        b.itemSalesRate = rate;
        b.itemTaxRate = "0";
        b.discount = "0";
        b.finalAmount = total;
        b.date = "12 March 2024";
        b.otherDetails = "";
        b.shopName = shop;
        return b;
    }

    private static RecyclerView laidOut(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.billRecycleView);
        // An exact 360 by 640 measure and layout makes the RecyclerView create its child views, so
        // getChildAt(0) returns a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        return list;
    }

    @Before
    public void bills() {
        List<Bill> lines = new ArrayList<>();
        lines.add(line(1, "7", "Asha", "Bolt", "2", "10", "50", "Shop 1"));
        lines.add(line(2, "7", "Asha", "Nut", "3", "10", "50", "Shop 1"));
        lines.add(line(3, "8", "Vijay", "Bolt", "1", "10", "10", "Shop 2"));
        new BillDatabase(ReportsScreens.app()).saveBills(lines);
    }

    @Test
    public void allBillsListsTheShopsBillsAndARowOpensItsInvoice() {
        updated();
        MainActivity main = openDrawerItem(R.id.nav_all_bills);
        RecyclerView list = laidOut(main);
        // Bill 7's two lines fold into one row, and bill 8 belongs to Shop 2, so with no shop
        // chosen in the preferences only Shop 1's bill is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Bill No.7", ((TextView) row.findViewById(R.id.textView15)).getText().toString());
        assertEquals("Name Asha", ((TextView) row.findViewById(R.id.textView17)).getText().toString());

        row.performClick();
        idle();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(pdfDownloaded.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Rough", viewer.getStringExtra("whichOneIsCalling2"));
        String text = read(new File(appFolder(), "Bill/Rough/" + viewer.getStringExtra("fileName")));
        assertTrue(text, text.contains("Asha") && text.contains("Bolt") && text.contains("Nut"));
        // Both lines carry finalAmount 50, and the invoice spells out Fifty, not the sum of the
        // two lines.
        assertTrue(text, text.contains("Rupees Fifty Only"));
    }

    @Test
    public void withoutTheUpdateTheListOffersTheWizardOrGoesHome() {
        MainActivity main = openDrawerItem(R.id.nav_all_bills);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        // Without updated(), the upgrade dialog appears and the list gets no adapter.
        assertEquals(main.getString(R.string.upgrade), ((TextView) upgrade.findViewById(R.id.textView12)).getText().toString());
        assertEquals(null, ((RecyclerView) main.findViewById(R.id.billRecycleView)).getAdapter());
        // button17 goes to OnboardingActivity, and on a freshly opened screen button2 goes back to
        // MainActivity.
        upgrade.findViewById(R.id.button17).performClick();
        assertFalse(upgrade.isShowing());
        assertEquals(OnboardingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main = openDrawerItem(R.id.nav_all_bills);
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherShopsBillsAreNotListed() {
        updated();
        // With shopNameString set to Shop 3, which has no bills, the list gets no adapter and
        // textView19 is shown.
        ReportsScreens.pref("shopNameString", "Shop 3");
        MainActivity main = openDrawerItem(R.id.nav_all_bills);
        assertEquals(null, ((RecyclerView) main.findViewById(R.id.billRecycleView)).getAdapter());
        assertEquals(View.VISIBLE, main.findViewById(R.id.textView19).getVisibility());
    }
}
