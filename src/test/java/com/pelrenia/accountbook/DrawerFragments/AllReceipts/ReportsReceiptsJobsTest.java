/*
 * Robolectric tests of the all-receipts drawer screen. Each test stores credit vouchers through
 * CreditDatabase, marks the user as updated, then opens the screen from the drawer and checks what
 * it shows. The first test also clicks a row and reads the PDF text that was written; that text is
 * readable because the Config annotation installs ShadowPdfDocument. The second test checks the
 * notice shown when no voucher has a real receipt number. Vouchers and the preference must be
 * written before openDrawerItem is called.
 */
package com.pelrenia.accountbook.DrawerFragments.AllReceipts;

import static com.pelrenia.accountbook.testing.ReportsScreens.appFolder;
import static com.pelrenia.accountbook.testing.ReportsScreens.idle;
import static com.pelrenia.accountbook.testing.ReportsScreens.openDrawerItem;
import static com.pelrenia.accountbook.testing.ReportsScreens.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.PdfDesigns.pdfDownloaded;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.testing.ReportsScreens;
import com.pelrenia.accountbook.testing.ShadowPdfDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import qc.CreditDatabase;
import qc.CreditEntry;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class ReportsReceiptsJobsTest {

    /**
     * Builds one Credit-type entry with a fixed date, hint and party group and inserts it through
     * CreditDatabase; only the name, amount and receipt number differ between calls.
     */
    private static void voucher(String name, String amount, String receiptNumber) {
        CreditEntry e = new CreditEntry();
        e.name = name;
        e.amount = amount;
        e.date = "12 March 2024";
        e.entryType = "Credit";
        e.hint = "Paid in cash";
        e.receiptNumber = receiptNumber;
        e.partyGroup = "Sundry Debtors";
        new CreditDatabase(ReportsScreens.app()).insertEntry(e);
    }

    /**
     * Sets updatedToNewVersion to 2 with commit, so the value is written synchronously before the
     * activity starts; ProfileJobsTest shows that a value of 1 brings up an upgrade prompt
     * instead.
     */
    private static void updated() {
        ReportsScreens.app().getSharedPreferences(ReportsScreens.app().getString(R.string.userDetailsString), 0)
                .edit().putInt("updatedToNewVersion", 2).commit();
    }

    @Test
    public void allReceiptsListsTheReceiptsAndARowOpensItsPdf() {
        // The voucher whose receipt number is "no" must be left out: the item count below is 1, so
        // only the R1 voucher is listed.
        voucher("Ravi", "-1130", "R1");
        voucher("Mohan", "70", "no");
        updated();
        MainActivity main = openDrawerItem(R.id.nav_all_receipts);
        RecyclerView list = main.findViewById(R.id.billRecycleView);
        // A RecyclerView has no size under Robolectric until it is measured and laid out; forcing
        // 360×640 makes it create its rows, so getChildAt(0) returns a view.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Receipt No.R1", ((TextView) row.findViewById(R.id.textView15)).getText().toString());

        row.performClick();
        idle();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(pdfDownloaded.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Receipt", viewer.getStringExtra("whichOneIsCalling"));
        // The PDF's file name comes back as an intent extra, and the file is looked for under
        // Receipt/Rough in the app folder.
        String text = read(new File(appFolder(), "Receipt/Rough/" + viewer.getStringExtra("fileName")));
        assertTrue(text, text.contains("Receipt No. R1") && text.contains("Ravi") && text.contains("1130"));
        // The amount -1130 is expected in words with a leading "Minus", and the PDF text wraps
        // inside "Thirty", so the assertion matches the wrapped line exactly.
        assertTrue(text, text.contains("Paid in cash") && text.contains("Minus Rupees One Thousand One Hundred Th\nirty Only"));
    }

    @Test
    public void withNoReceiptsTheListSaysWhereTheyWillBe() {
        // The only voucher has receipt number "no", so the list is empty and the textView19 notice
        // must show the allReceipt string.
        voucher("Mohan", "70", "no");
        updated();
        MainActivity main = openDrawerItem(R.id.nav_all_receipts);
        TextView notice = main.findViewById(R.id.textView19);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(main.getString(R.string.allReceipt), notice.getText().toString());
    }
}
