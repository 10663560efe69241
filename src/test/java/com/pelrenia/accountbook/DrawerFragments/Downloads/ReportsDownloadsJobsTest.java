/*
 * Robolectric tests of the downloaded-files screen. Empty files are created under the app folder
 * as type/subfolder/name before the screen opens. The screen's spinner of ten types starts on the
 * first type that has files, and its list shows the file names. Clicking a row starts
 * pdfDownloaded or ExcelDisplayer with the file name and the folder parts as extras. Picking
 * another type reloads the list, or shows the textView24 notice when that type has no files; with
 * no files at all, only the notice shows and the spinner is gone.
 */
package com.pelrenia.accountbook.DrawerFragments.Downloads;

import static com.pelrenia.accountbook.testing.ReportsScreens.appFolder;
import static com.pelrenia.accountbook.testing.ReportsScreens.idle;
import static com.pelrenia.accountbook.testing.ReportsScreens.openDrawerItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.PdfDesigns.ExcelDisplayer;
import com.pelrenia.accountbook.PdfDesigns.pdfDownloaded;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ReportsDownloadsJobsTest {

    /**
     * Creates an empty file, making its parent folders first; only the file's name and place
     * matter to the screen.
     */
    private static void saved(String path) throws IOException {
        File file = new File(appFolder(), path);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
    }

    /**
     * Measures and lays out the list at 360×640 so it binds rows; it is called again after each
     * type change so that the current rows are read.
     */
    private static RecyclerView laidOut(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recycleViewDownloadedBills);
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        return list;
    }

    /**
     * Reads the file name shown in party2 of a laid-out child; row is a child index, not an
     * adapter position.
     */
    private static String label(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.party2)).getText().toString();
    }

    @Test
    public void downloadedFilesOpensTheFirstTypeWithFilesAndARowOpensItsViewer() throws IOException {
        // One PDF and one Excel file under Account, so Account is expected as the selected type
        // with two rows.
        saved("Account/DownloadsPDF/Account12.pdf");
        saved("Account/DownloadsExcel/Account.xls");
        MainActivity main = openDrawerItem(R.id.nav_downloaded_files);
        Spinner types = main.findViewById(R.id.spinnerQuantity2);
        // Ten types in all; the later test uses indexes 6 and 9.
        assertEquals(10, types.getCount());
        assertEquals("Account", types.getSelectedItem());
        RecyclerView list = laidOut(main);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Account12.pdf", label(list, 0));

        // Row 0 is the PDF and row 1 the Excel file, so the assertions rely on PDF files being
        // listed first.
        list.getChildAt(0).performClick();
        Intent pdf = shadowOf(main).getNextStartedActivity();
        assertEquals(pdfDownloaded.class.getName(), pdf.getComponent().getClassName());
        assertEquals("Account12.pdf", pdf.getStringExtra("fileName"));
        assertEquals("Account", pdf.getStringExtra("whichOneIsCalling"));
        // whichOneIsCalling gives the type folder and whichOneIsCalling2 the subfolder, which
        // together locate the file for the viewer.
        assertEquals("DownloadsPDF", pdf.getStringExtra("whichOneIsCalling2"));
        list.getChildAt(1).performClick();
        Intent excel = shadowOf(main).getNextStartedActivity();
        assertEquals(ExcelDisplayer.class.getName(), excel.getComponent().getClassName());
        assertEquals("Account.xls", excel.getStringExtra("fileName"));
        assertEquals("DownloadsExcel", excel.getStringExtra("whichOneIsCalling2"));
    }

    @Test
    public void pickingATypeListsItsFilesOrSaysWhereTheyWillBe() throws IOException {
        // Bill files sit in Bill/Download rather than DownloadsPDF, and they are still listed,
        // with Bill chosen as the first type that has files.
        saved("Bill/Download/BillNumber7.pdf");
        saved("CompleteReceipts/DownloadsPDF/CompleteReceipts5.pdf");
        MainActivity main = openDrawerItem(R.id.nav_downloaded_files);
        Spinner types = main.findViewById(R.id.spinnerQuantity2);
        assertEquals("Bill", types.getSelectedItem());
        assertEquals("BillNumber7.pdf", label(laidOut(main), 0));

        // Index 9 is the CompleteReceipts type; idle lets the selection listener run before the
        // list is laid out again.
        types.setSelection(9);
        idle();
        RecyclerView list = laidOut(main);
        assertEquals("CompleteReceipts5.pdf", label(list, 0));
        list.getChildAt(0).performClick();
        assertEquals("CompleteReceipts", shadowOf(main).getNextStartedActivity().getStringExtra("whichOneIsCalling"));

        // Index 6 has no files, so the list hides and the notice names that type, which contains
        // "Sales".
        types.setSelection(6);
        idle();
        TextView empty = main.findViewById(R.id.textView24);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(empty.getText().toString(), empty.getText().toString().contains("Sales"));
    }

    @Test
    public void withNoFilesAtAllOnlyTheNoticeShows() {
        // No files were created, so the spinner itself is hidden, not just the list.
        MainActivity main = openDrawerItem(R.id.nav_downloaded_files);
        assertEquals(View.VISIBLE, main.findViewById(R.id.textView24).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.spinnerQuantity2).getVisibility());
    }
}
