/*
 * Robolectric tests of the Profile fragment opened from the drawer. setUp marks login as skipped
 * and the version as updated. openProfile opens the drawer item and takes the Profile from the
 * NavHostFragment's primary navigation fragment. Clicks inside dialogs are followed by idling the
 * main looper. The tests cover the upgrade prompt, the company details dialog, logo picking for
 * subscribers, separate shop and godown lists, stock and receipt PDFs, and Excel downloads gated
 * by a subscription and, for stock, a rewarded ad. PDF output can be read as text because
 * ShadowPdfDocument is installed.
 */
package com.pelrenia.accountbook.DrawerFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenia.accountbook.DrawerFragments.Downloads.FileAdapter;
import com.pelrenia.accountbook.PdfDesigns.pdfDownloaded;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.testing.ReportsScreens;
import com.pelrenia.accountbook.testing.ShadowPdfDocument;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import app.export.DocumentExporter;
import app.godown.CompanyRecord;
import app.godown.GodownDao;
import app.stock.StockItem;
import dialogs.OnboardingActivity;

/** Profile jobs from the drawer item the user taps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class ProfileJobsTest {

    /**
     * main is set by each openProfile call, and tests read started activities and results from
     * whichever activity it last opened.
     */
    private Application app;
    private SharedPreferences prefs;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getString(R.string.userDetailsString), 0);
        // commit writes synchronously before any activity reads the values; a version of 2 avoids
        // the upgrade prompt that the first test brings up by setting 1.
        prefs.edit().putBoolean("loginSkipped", true).putInt("updatedToNewVersion", 2).commit();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void subscribe() {
        // subDate is today in dd/MM/yyyy, so the subscription counts as current; tests open the
        // Profile again after calling this so the new state is read.
        prefs.edit().putString("hasSubscription", "yes")
                .putString("subDate", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date())).commit();
    }

    private Profile openProfile() {
        main = ReportsScreens.openDrawerItem(R.id.profile);
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The current destination is taken from the nav host's child fragment manager, because
        // Profile lives inside NavHostFragment rather than directly in the activity.
        return (Profile) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Clicks a view in the dialog and idles, so that posted work such as a new dialog or a started
     * activity happens before any assertion.
     */
    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void upgradePromptLeadsToTheWizardOrHome() {
        // With version 1, opening Profile shows the upgrade dialog: button17 leads to
        // OnboardingActivity, and on a second opening button2 leads to MainActivity.
        prefs.edit().putInt("updatedToNewVersion", 1).commit();
        openProfile();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.upgrade), ((TextView) prompt.findViewById(R.id.textView12)).getText().toString());
        click(prompt, R.id.button17);
        assertEquals(OnboardingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        openProfile();
        click(ShadowDialog.getLatestDialog(), R.id.button2);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void companyDetailsAreSavedAndShown() {
        Profile profile = openProfile();
        profile.requireView().findViewById(R.id.imageView3).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String[] values = {"Rita Stores", "12 Main Road", "Pune", "9876543210", "GST123", "India"};
        int[] ids = {R.id.mainName1, R.id.mainName2, R.id.mainName3, R.id.mainName4, R.id.mainName5, R.id.mainName6};
        // Index 3, the phone field, gets two spaces, so the first save meets a field that holds
        // only whitespace.
        for (int i = 0; i < 6; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(i == 3 ? "  " : values[i]);
        }
        // A blank field stops the save: it gets the error and nothing is stored.
        click(dialog, R.id.button8);
        assertTrue(dialog.isShowing());
        // The blank field carries the error, the dialog stays open and companyName stays empty, so
        // no field is stored while any one is blank.
        assertNotNull(((EditText) dialog.findViewById(R.id.mainName4)).getError());
        assertEquals("", prefs.getString("companyName", ""));

        ((EditText) dialog.findViewById(R.id.mainName4)).setText(values[3]);
        click(dialog, R.id.button8);
        assertFalse(dialog.isShowing());
        assertEquals("Rita Stores", prefs.getString("companyName", ""));
        assertEquals("India", prefs.getString("countryName", ""));
        // The profile text joins the six values with a newline after each one, including the last.
        assertEquals("Rita Stores\n12 Main Road\nPune\n9876543210\nGST123\nIndia\n",
                ((TextView) profile.requireView().findViewById(R.id.textView87)).getText().toString());

        // The edit dialog opens with the saved details.
        profile.requireView().findViewById(R.id.imageView3).performClick();
        idle();
        assertEquals("GST123", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mainName5)).getText().toString());
    }

    @Test
    public void pickedLogoIsStoredShownAndPrintedForSubscribersOnly() throws Exception {
        Profile profile = openProfile();
        // Without a subscription, the logo click only shows the getSubscription toast and starts
        // no picker.
        profile.requireView().findViewById(R.id.imageView4).performClick();
        idle();
        assertEquals(app.getString(R.string.getSubscription), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        subscribe();
        profile = openProfile();
        profile.requireView().findViewById(R.id.imageView4).performClick();
        idle();
        // Once subscribed, the click starts an ACTION_GET_CONTENT picker for a result.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        File picked = new File(app.getCacheDir(), "picked.png");
        // An 8×8 red PNG written to the cache is returned as the picked content, using the
        // picker's own intent as the request.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();

        File stored = new File(prefs.getString("imagePath", ""));
        // The file saved at imagePath must be a byte-for-byte copy of the picked file.
        assertTrue(Arrays.equals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(stored.toPath())));
        assertTrue(profile.profileImage.getDrawable() instanceof BitmapDrawable);
        // getPixel(20, 20) would throw on an 8×8 bitmap, so DocumentExporter's logoBitmap must be
        // larger than the picked image while staying red.
        assertEquals(Color.RED, new DocumentExporter(main, main).logoBitmap.getPixel(20, 20));
    }

    @Test
    public void shopsAndGodownsAreListedApart() {
        // Records typed "s" go to the shop list and those typed "g" to the godown list, each in
        // insertion order.
        GodownDao dao = new GodownDao(app);
        dao.insert(new CompanyRecord("Shop 1", "s"));
        dao.insert(new CompanyRecord("Godown 1", "g"));
        dao.insert(new CompanyRecord("Back Store", "g"));
        Profile profile = openProfile();
        RecyclerView shops = profile.requireView().findViewById(R.id.shopRecycle);
        RecyclerView godowns = profile.requireView().findViewById(R.id.godownRecycle);
        assertEquals(Arrays.asList("Shop 1"), ((FileAdapter) shops.getAdapter()).items);
        assertEquals(Arrays.asList("Godown 1", "Back Store"), ((FileAdapter) godowns.getAdapter()).items);
    }

    @Test
    public void downloadAllStockAndReceiptsAsPdf() throws Exception {
        StockItem item = new StockItem();
        item.modelName = "Rice";
        item.modelQuantity = "12";
        item.date = "01/02/2024";
        item.godown = "Godown 1";
        new app.stock.StockDatabase(app).insert(item);

        Profile profile = openProfile();
        // openButton2 and then textView93 open the dialog of download choices; b4 asks for the
        // stock PDF.
        profile.requireView().findViewById(R.id.openButton2).performClick();
        profile.requireView().findViewById(R.id.textView93).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.b4);

        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(pdfDownloaded.class.getName(), viewer.getComponent().getClassName());
        File pdf = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)
                + "/All/DownloadsPDF/" + viewer.getStringExtra("fileName"));
        String text = new String(Files.readAllBytes(pdf.toPath()), "UTF-8");
        // Each stock item is printed as its name, quantity and date on separate lines.
        assertTrue(text.contains("Rice\n12\n01/02/2024\n"));

        // All receipts: the shop's Credit_Table rows that carry a receipt number.
        String[][] rows = {{"R7", "Ravi", "250"}, {"no", "Mohan", "40"}};
        // The entry with receipt number "no" must not appear in the receipts PDF; only the R7 row
        // is printed.
        for (String[] row : rows) {
            qc.CreditEntry entry = new qc.CreditEntry();
            entry.receiptNumber = row[0];
            entry.name = row[1];
            entry.amount = row[2];
            entry.date = "01/02/2024";
            entry.entryType = "Credit";
            new qc.CreditDatabase(app).insertEntry(entry);
        }
        profile.requireView().findViewById(R.id.textView93).performClick();
        idle();
        // b8 in the same dialog gives the complete-receipts PDF, which is written under
        // CompleteReceipts/DownloadsPDF.
        click(ShadowDialog.getLatestDialog(), R.id.b8);
        viewer = shadowOf(main).getNextStartedActivity();
        text = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)
                + "/CompleteReceipts/DownloadsPDF/" + viewer.getStringExtra("fileName")).toPath()), "UTF-8");
        assertTrue(text.contains("R7\n01/02/2024\nRavi\n250\n"));
        assertFalse(text.contains("Mohan"));
    }

    @Test
    public void excelDownloadsNeedASubscriptionAndStockExcelTheAd() {
        Profile profile = openProfile();
        // Without a subscription, stock11 only shows the getSubscription toast.
        profile.requireView().findViewById(R.id.stock11).performClick();
        idle();
        assertEquals(app.getString(R.string.getSubscription), ShadowToast.getTextOfLatestToast());

        subscribe();
        profile = openProfile();
        profile.requireView().findViewById(R.id.stock11).performClick();
        idle();
        // b5, the stock Excel choice, opens a getSubscription4 offer instead of writing a file.
        click(ShadowDialog.getLatestDialog(), R.id.b5);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.getSubscription4), ((TextView) offer.findViewById(R.id.textView12)).getText().toString());
        // No rewarded ad ever fills here, so watching only asks to wait.
        click(offer, R.id.button17);
        assertEquals(app.getString(R.string.waitSomeTime), ShadowToast.getTextOfLatestToast());

        // The ledgers need no ad: an empty credit ledger still gives its sheet.
        profile.requireView().findViewById(R.id.stock11).performClick();
        idle();
        // b1 writes Credit.xls under Credit/DownloadsExcel without any ad, even though the credit
        // ledger is empty.
        click(ShadowDialog.getLatestDialog(), R.id.b1);
        assertTrue(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)
                + "/Credit/DownloadsExcel/Credit.xls").exists());
    }
}
