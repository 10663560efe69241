/*
 * Robolectric tests of AddNewCompany, the company form of the setup wizard. Each test fills the
 * form's six fields, saves, and reads back COMPANY_DATA_TABLE_NEW through CompanyDao. The first
 * test also checks the godown names and the company details kept in UserPrefs. Launched with
 * "which" = true, the form only returns RESULT_OK. Launched with no extras, it opens MainActivity
 * and leaves the stored company name in UserPrefs empty.
 */
package com.pelrenia.accountbook.StartAcctivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.pelrenia.accountbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import app.company.CompanyDao;
import app.godown.GodownDao;
import app.settings.UserPrefs;

/** The company form of the setup wizard. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

    /**
     * The application context that the DAOs and UserPrefs open their data through.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes at least six values in the order name, address 1, address 2, tax id, number, country,
     * then presses button42 to save.
     */
    private static void fill(Activity a, String... values) {
        int[] ids = {R.id.mainName1, R.id.mainName2, R.id.mainName3, R.id.mainName4, R.id.mainName5, R.id.mainName6};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
        a.findViewById(R.id.button42).performClick();
    }

    /**
     * Counts the stored companies, opening and closing its own database handle on each call.
     */
    private int companyRows() {
        SQLiteDatabase db = new CompanyDao(app).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM COMPANY_DATA_TABLE_NEW", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        db.close();
        return n;
    }

    @Test
    public void addCompanyFromTheWizardSavesRowsAndDetails() {
        AddNewCompany form = Robolectric.buildActivity(AddNewCompany.class,
                new Intent().putExtra("which", true)).setup().get();
        // The name is stored without its surrounding spaces, and the same name becomes the only
        // godown.
        fill(form, " Ram Traders ", "1 Main Road", "Town", "TAX-9", "98765", "India");

        SQLiteDatabase db = new CompanyDao(app).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT Name, Address1, Address2, Tax_Id, Number, Country FROM COMPANY_DATA_TABLE_NEW", null);
        assertTrue(c.moveToFirst());
        assertEquals(Arrays.asList("Ram Traders", "1 Main Road", "Town", "TAX-9", "98765", "India"),
                Arrays.asList(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
        c.close();
        db.close();
        assertEquals(Collections.singletonList("Ram Traders"), new GodownDao(app).getGodownNames("s"));
        // The details land where UserPrefs reads them: the number as contactNumber, the tax id as taxIdCompany.
        assertEquals(Arrays.asList("Ram Traders", "1 Main Road", "Town", "98765", "TAX-9", "India"),
                new UserPrefs(app).getCompanyDetails());
        // No activity is started; the form only sets RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(form.isFinishing());
    }

    @Test
    public void directLaunchOpensHomeAndAnEmptyNameIsRefused() {
        AddNewCompany form = Robolectric.buildActivity(AddNewCompany.class).setup().get();
        // A name of only spaces is refused with "Required", nothing is stored and the form stays
        // open.
        fill(form, "   ", "1 Main Road", "", "", "", "");
        assertEquals("Required", ((EditText) form.findViewById(R.id.mainName1)).getError().toString());
        assertEquals(0, companyRows());
        assertFalse(form.isFinishing());

        // Only the name is needed; the other fields may be empty.
        fill(form, "Ram Traders", "", "", "", "", "");
        assertEquals(1, companyRows());
        assertEquals(MainActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // In this launch the company name is not written to UserPrefs.
        assertEquals("", new UserPrefs(app).getCompanyDetails().get(0));
        assertTrue(form.isFinishing());
    }
}
