/*
 * Robolectric tests for the about, privacy policy and terms pages and for the SupportActivity
 * their button46 opens. A SyncServer is started on port 8001 before each test and stopped after
 * it. openFromAboutUs builds SupportActivity from the intent the about page fires. A valid amount
 * and name then start PaymentActivity for a result, which paymentStarted polls for through
 * Async.until because it does not appear at once. The payment result is handed back with
 * receiveResult, and the toasts that follow are checked.
 */
package com.pelrenia.accountbook.DrawerFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrenia.accountbook.MenuAcitivities.PaymentActivity;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.testing.Async;
import com.pelrenia.accountbook.testing.Drawer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.SyncServer;

/** The about, privacy policy and terms pages, and the support payment their button opens. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SyncServer server;

    @Before
    public void startServer() throws Exception {
        // The server runs for each test; the last test stops it to show that a click then ends in
        // the technicalError toast.
        server = SyncServer.start(8001, null);
    }

    @After
    public void stopServer() {
        // The last test stops the server itself and clears the field, so it is not stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    private SupportActivity openFromAboutUs() {
        MainActivity main = Drawer.choose(R.id.aboutUs);
        main.findViewById(R.id.button46).performClick();
        // The started intent, with its extras, is reused to build SupportActivity, which setup
        // takes through its lifecycle up to visible.
        Intent open = shadowOf(main).getNextStartedActivity();
        shadowOf(main).getNextStartedActivityForResult();
        return Robolectric.buildActivity(SupportActivity.class, open).setup().get();
    }

    private static Intent paymentStarted(SupportActivity support) {
        final ShadowActivity shadow = shadowOf(support);
        final Intent[] found = new Intent[1];
        // Polls until a for-result start of PaymentActivity shows up; each check pops one started
        // activity, so other for-result starts are skipped. The one-element array lets the
        // anonymous condition hand the intent back.
        Async.until(new Async.Condition() {
            public boolean met() {
                ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
                if (next != null && next.intent.getComponent().getClassName().equals(PaymentActivity.class.getName())) {
                    found[0] = next.intent;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    @Test
    public void eachPageShowsItsTextAndItsButtonOpensSupport() {
        int[] items = {R.id.aboutUs, R.id.privacyPolicy, R.id.termsAndConditions};
        // Each page's text must start with its own opening words.
        String[] starts = {"Stock & Account Book is", "Privacy policy", "Terms and conditions"};
        for (int i = 0; i < items.length; i++) {
            MainActivity main = Drawer.choose(items[i]);
            assertTrue(((TextView) main.findViewById(R.id.textView89)).getText().toString().startsWith(starts[i]));
            main.findViewById(R.id.button46).performClick();
            assertEquals(SupportActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aSupportPaymentIsOrderedPaidAndThanked() {
        // The stored emailId is what the payment intent later carries as mail.
        app.getSharedPreferences(app.getString(R.string.userDetailsString), 0).edit().putString("emailId", "ravi@shop.in").apply();
        SupportActivity support = openFromAboutUs();
        ((EditText) support.findViewById(R.id.quantityEntry9)).setText("12.5");
        // The pay button label follows the amount as it is typed.
        assertEquals("Pay ₹ 12.5", ((TextView) support.findViewById(R.id.button26)).getText().toString());
        ((EditText) support.findViewById(R.id.quantityEntry8)).setText("Ravi");
        support.findViewById(R.id.button26).performClick();

        Intent pay = paymentStarted(support);
        // The amount goes out in hundredths: 12.5 × 100 = 1250; the order id carries the order_
        // prefix.
        assertEquals("1250", pay.getStringExtra("amount"));
        assertTrue(pay.getStringExtra("order").startsWith("order_"));
        assertEquals("ravi@shop.in", pay.getStringExtra("mail"));

        // Razorpay's part; the test answers it
        shadowOf(support).receiveResult(pay, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // RESULT_OK gives the thank-you toast, while a canceled result shows the msg extra it
        // carries.
        assertEquals("Thank you for your support", ShadowToast.getTextOfLatestToast());
        // A second click starts a new payment, which this time is answered as canceled.
        support.findViewById(R.id.button26).performClick();
        shadowOf(support).receiveResult(paymentStarted(support), Activity.RESULT_CANCELED, new Intent().putExtra("msg", "Back Pressed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Back Pressed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNameAndAnAmountAreRequiredAndAServerMustAnswer() {
        SupportActivity support = openFromAboutUs();
        EditText amount = support.findViewById(R.id.quantityEntry9);
        EditText name = support.findViewById(R.id.quantityEntry8);
        amount.setText("50");
        support.findViewById(R.id.button26).performClick();
        // An empty name gets the required error even with an amount entered.
        assertEquals(app.getString(R.string.required), name.getError());

        amount.setText("");
        name.setText("Ravi");
        support.findViewById(R.id.button26).performClick();
        assertEquals(app.getString(R.string.required), amount.getError());
        // No payment starts while a field is empty.
        assertNull(shadowOf(support).getNextStartedActivityForResult());

        // With the server gone, the click ends in the technicalError toast, which arrives later
        // and is polled for.
        server.stop();
        server = null;
        amount.setText("50");
        support.findViewById(R.id.button26).performClick();
        Async.until(new Async.Condition() {
            public boolean met() {
                return app.getString(R.string.technicalError).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(app.getString(R.string.technicalError), ShadowToast.getTextOfLatestToast());
    }
}
