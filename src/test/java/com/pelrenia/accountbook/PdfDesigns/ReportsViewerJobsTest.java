/*
 * Robolectric tests for the two file viewers: pdfDownloaded for PDFs and ExcelDisplayer for CSV
 * files, each started on a file written beforehand into the app folder. The saved helper puts the
 * file on disk, and open builds the launch intent from a file name plus two extras that select the
 * subfolders. Save, share and open-elsewhere are driven through the viewer's buttons. The tests
 * then check the copied file, the chooser intents and whether a file in the Rough folder outlives
 * the viewer. The last test checks how the CSV viewer shows rows and what it shows when the file
 * is absent.
 */
package com.pelrenia.accountbook.PdfDesigns;

import static com.pelrenia.accountbook.testing.ReportsScreens.app;
import static com.pelrenia.accountbook.testing.ReportsScreens.appFolder;
import static com.pelrenia.accountbook.testing.ReportsScreens.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ReportsViewerJobsTest {

    /**
     * Writes the text as UTF-8 to a path under appFolder() and returns the File so a test can
     * later check whether it still exists. The parent folders are created first, so nested paths
     * such as "Bill/Rough/..." work on an empty app folder.
     */
    private static File saved(String path, String text) throws IOException {
        File file = new File(appFolder(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /**
     * The extras are the file name, the type under "whichOneIsCalling" and the folder under
     * "whichOneIsCalling2". As the tests pair them, the viewer finds the file at
     * appFolder/type/folder/fileName: the file saved as "Bill/Rough/BillNumber7.pdf" is opened
     * with ("BillNumber7.pdf", "Bill", "Rough").
     */
    private static Intent open(Class<?> viewer, String fileName, String type, String folder) {
        return new Intent(app(), viewer).putExtra("fileName", fileName)
                .putExtra("whichOneIsCalling", type).putExtra("whichOneIsCalling2", folder);
    }

    @Test
    public void aRoughBillIsSavedToTheBillBookAndDeletedWhenTheViewerCloses() throws IOException {
        File rough = saved("Bill/Rough/BillNumber7.pdf", "%PDF-1.4\nAsha\n");
        ActivityController<pdfDownloaded> viewer = Robolectric.buildActivity(pdfDownloaded.class,
                open(pdfDownloaded.class, "BillNumber7.pdf", "Bill", "Rough")).setup();
        // button7 copies the file into the bill book. It is visible for a file in the Rough folder
        // and, as a later test shows, gone for a file in DownloadsPDF.
        View saveButton = viewer.get().findViewById(R.id.button7);
        assertEquals(View.VISIBLE, saveButton.getVisibility());

        saveButton.performClick();
        assertEquals("Downloaded", ShadowToast.getTextOfLatestToast());
        // The copy goes to the Download folder of the same type and keeps the original bytes.
        assertEquals("%PDF-1.4\nAsha\n", read(new File(appFolder(), "Bill/Download/BillNumber7.pdf")));

        // Back starts MainActivity and finishes the viewer. The rough file is only checked after
        // destroy(), which is the step that removes it.
        viewer.get().onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(viewer.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.get().isFinishing());
        viewer.destroy();
        assertFalse(rough.exists());
    }

    @Test
    public void sharingOrOpeningElsewhereKeepsTheRoughFile() throws IOException {
        File rough = saved("Receipt/Rough/ReceiptNumberR1.pdf", "%PDF-1.4\n");
        ActivityController<pdfDownloaded> viewer = Robolectric.buildActivity(pdfDownloaded.class,
                open(pdfDownloaded.class, "ReceiptNumberR1.pdf", "Receipt", "Rough")).setup();
        // button6 shares the file. The started activity is a chooser, and the ACTION_SEND intent
        // sits inside it under EXTRA_INTENT.
        viewer.get().findViewById(R.id.button6).performClick();
        Intent chooser = shadowOf(viewer.get()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // The shared file goes out as a content URI whose path ends in the rough file's place
        // under "Account Book". The full URI is the failure message.
        assertTrue(shared.toString(), shared.getPath().endsWith("/Account Book/Receipt/Rough/ReceiptNumberR1.pdf"));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // button8 opens the file in another app. This is also a chooser, wrapping an ACTION_VIEW
        // intent with the PDF MIME type.
        viewer.get().findViewById(R.id.button8).performClick();
        Intent open = shadowOf(viewer.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // This run ends through pause, stop and destroy with no back press, and the rough file
        // must survive it.
        viewer.pause().stop().destroy();
        assertTrue(rough.exists());
    }

    @Test
    public void aSavedReportHasNoBillBookButtonAndStays() throws IOException {
        File report = saved("Account/DownloadsPDF/Account12.pdf", "%PDF-1.4\n");
        ActivityController<pdfDownloaded> viewer = Robolectric.buildActivity(pdfDownloaded.class,
                open(pdfDownloaded.class, "Account12.pdf", "Account", "DownloadsPDF")).setup();
        // For a report in DownloadsPDF the bill-book button is GONE.
        assertEquals(View.GONE, viewer.get().findViewById(R.id.button7).getVisibility());
        viewer.pause().stop().destroy();
        assertTrue(report.exists());
    }

    @Test
    public void theCsvViewerShowsTheRowsTabSeparatedOrSaysTheFileIsMissing() throws IOException {
        saved("Stock/DownloadsExcel/Stock.csv", "S.No,Name,Quantity\n1,Bolt,40\n");
        ExcelDisplayer shown = Robolectric.buildActivity(ExcelDisplayer.class,
                open(ExcelDisplayer.class, "Stock.csv", "Stock", "DownloadsExcel")).setup().get();
        // Each comma-separated field is followed by a tab and each row by a newline, so every line
        // ends in a trailing tab.
        assertEquals("S.No\tName\tQuantity\t\n1\tBolt\t40\t\n", ((TextView) shown.findViewById(R.id.textView73)).getText().toString());

        // No Sales.csv was written, so this viewer finds nothing and shows the not-found text in
        // the same TextView.
        ExcelDisplayer missing = Robolectric.buildActivity(ExcelDisplayer.class,
                open(ExcelDisplayer.class, "Sales.csv", "Sales", "DownloadsExcel")).setup().get();
        assertEquals("File not found ...", ((TextView) missing.findViewById(R.id.textView73)).getText().toString());
    }
}
