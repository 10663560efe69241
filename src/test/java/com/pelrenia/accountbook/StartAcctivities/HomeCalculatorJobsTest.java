/*
 * Robolectric tests of the calculator dialog that MainActivity opens from imageView9. Keys are
 * pressed by finding the view with the matching tag in the dialog's decor view. The tests then
 * read the expression (textView), the live result (textView2) and the two GST lines (textView4 and
 * textView3). setUp stores updatedToNewVersion = 2 before each test so that MainActivity starts in
 * the new format.
 */
package com.pelrenia.accountbook.StartAcctivities;

import static com.pelrenia.accountbook.StartAcctivities.HomeScreens.dialog;
import static com.pelrenia.accountbook.StartAcctivities.HomeScreens.prefs;
import static com.pelrenia.accountbook.StartAcctivities.HomeScreens.startMain;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.pelrenia.accountbook.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calculator of MainActivity: keys, "=", clear and the GST keys. */
@RunWith(RobolectricTestRunner.class)
public class HomeCalculatorJobsTest {

    /**
     * The calculator dialog opened by the current test; set by open() and used by keys() and
     * text().
     */
    private Dialog calculator;

    @Before
    public void setUp() {
        prefs().edit().putInt("updatedToNewVersion", 2).apply();
    }

    @Test
    public void calculatorWorksOutSumsAndTheGstLines() {
        open();
        // "x" is multiplication, and the live result gives it precedence: 12 + 3x4 = 24.
        keys("1", "2", "+", "3", "x", "4");
        assertEquals("12+3x4", text(R.id.textView));
        assertEquals("24", text(R.id.textView2));
        // "=" moves the result into the expression and empties the result line.
        keys("=");
        assertEquals("24", text(R.id.textView));
        assertEquals("", text(R.id.textView2));
        keys("C");
        assertEquals("", text(R.id.textView));

        // +18% on 100 gives 118, with IGST 18 and SGST and CGST as halves of 9.
        keys("1", "0", "0", "+18%");
        assertEquals("118", text(R.id.textView));
        assertEquals("IGST = 18", text(R.id.textView4));
        assertEquals("SGST = 9       CGST = 9", text(R.id.textView3));
        assertEquals(View.VISIBLE, calculator.findViewById(R.id.textView4).getVisibility());
        // -18% takes the tax out of a sum that includes it: 118 / 1.18 = 100, still with IGST 18.
        keys("-18%");
        assertEquals("100", text(R.id.textView));
        assertEquals("IGST = 18", text(R.id.textView4));
        // Each rate added, then taken out of the sum that includes it.
        String[] rates = {"1", "5", "12", "28"};
        for (String rate : rates) {
            keys("+" + rate + "%");
            assertEquals(String.valueOf(100 + Integer.parseInt(rate)), text(R.id.textView));
            keys("-" + rate + "%");
            assertEquals("100", text(R.id.textView));
            assertEquals("IGST = " + rate, text(R.id.textView4));
        }
        // -5% on 100 gives 100 / 1.05 = 95.24, so IGST = 4.76 and each half is 2.38.
        keys("-5%");
        assertEquals("95.24", text(R.id.textView));
        assertEquals("IGST = 4.76", text(R.id.textView4));
        assertEquals("SGST = 2.38       CGST = 2.38", text(R.id.textView3));
        // Another key hides the tax lines.
        keys("1");
        assertEquals(View.GONE, calculator.findViewById(R.id.textView4).getVisibility());
        assertEquals(View.GONE, calculator.findViewById(R.id.textView3).getVisibility());

        // imc15 closes the dialog.
        calculator.findViewById(R.id.imc15).performClick();
        assertEquals(false, calculator.isShowing());

        // With showCalculator false, a newly started MainActivity hides the calculator button.
        prefs().edit().putBoolean("showCalculator", false).apply();
        assertEquals(View.GONE, startMain().findViewById(R.id.imageView9).getVisibility());
    }

    @Test
    public void keysFollowTheRulesOfOperatorsBracketsPercentAndBackspace() {
        open();
        // Two operators in a row: the second replaces the first; an operator cannot start.
        keys("x", "5", "+", "-", "2");
        assertEquals("5-2", text(R.id.textView));
        assertEquals("3", text(R.id.textView2));
        // "=" after an operator changes nothing.
        keys("/", "=");
        assertEquals("5-2/", text(R.id.textView));
        // "( )" after a digit adds "x(" and a second press closes the bracket: 2x(3+4)x2 = 28.
        keys("C", "2", "( )", "3", "+", "4");
        assertEquals("2x(3+4", text(R.id.textView));
        keys("( )", "x", "2");
        assertEquals("2x(3+4)x2", text(R.id.textView));
        assertEquals("28", text(R.id.textView2));
        // "%" divides by 100, so 50% = 0.5. A leading "." reads as 0.5, and 0.5x8 = 4.
        keys("C", "5", "0", "%");
        assertEquals("0.5", text(R.id.textView2));
        keys("C", ".", "5", "x", "8");
        assertEquals("4", text(R.id.textView2));
        // Backspace drops the last key and works the rest out again.
        calculator.findViewById(R.id.imageView3).performClick();
        // Removing "8" leaves "0.5x"; the leading dot has become "0.5".
        assertEquals("0.5x", text(R.id.textView));
        keys("1", "0", "0", "/", "3");
        // 0.5x100/3 = 16.666..., shown with four decimals.
        assertEquals("16.6667", text(R.id.textView2));
        // Minus and plus go left to right, also on from a negative result.
        keys("C", "1", "0", "-", "2", "+", "3");
        assertEquals("11", text(R.id.textView2));
        // "=" makes 11 the expression, then 11 - 20 + 4 = -5.
        keys("=", "-", "2", "0", "+", "4");
        assertEquals("-5", text(R.id.textView2));
    }

    /**
     * Opens a fresh MainActivity, presses imageView9 and keeps the dialog that appears.
     */
    private void open() {
        MainActivity main = startMain();
        main.findViewById(R.id.imageView9).performClick();
        calculator = dialog();
    }

    /**
     * Each tag is looked up in the dialog's decor view, so a tag missing from the layout fails
     * with a null view.
     */
    private void keys(String... tags) {
        for (String tag : tags) {
            calculator.getWindow().getDecorView().findViewWithTag(tag).performClick();
        }
    }

    private String text(int id) {
        return ((TextView) calculator.findViewById(id)).getText().toString();
    }
}
