/*
 * Robolectric tests of the refund request screen reached from the drawer. subscriber() creates a
 * FirebaseAuth account and stores the email and a subscription dated today. fill() enters the
 * password, transaction id and mobile number, then submits and idles so the asynchronous checks
 * finish. A request that passes every check is stored at Refunds/<uid> in Firestore and confirmed
 * by a toast. Without a subscription an offer dialog appears instead. A blank or wrong password, a
 * short mobile number, no network or trial mode each stop the request. subscriber() has to run
 * before the drawer item is chosen.
 */
package com.pelrenia.accountbook.DrawerFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelrenia.accountbook.MenuAcitivities.SubscriptionActivity;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.testing.Drawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RefundJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.userDetailsString), 0);
    }

    /** A subscriber with an account; the subscription is set by the test. */
    private String subscriber() {
        // Creating the user signs them in; idling lets the task complete so getCurrentUser returns
        // the account. The password here is the one that fill must match.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ravi@shop.in", "secret1");
        shadowOf(Looper.getMainLooper()).idle();
        // Today in dd/MM/yyyy keeps the stored subscription current.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
        prefs().edit().putString("emailId", "ravi@shop.in").putString("hasSubscription", "yes").putString("subDate", today).apply();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * Sets all three fields on every call, so each attempt replaces the previous input; errors are
     * read from the same EditText objects.
     */
    private static void fill(MainActivity main, String password, String transaction, String mobile) {
        ((EditText) main.findViewById(R.id.quantityEntry)).setText(password);
        ((EditText) main.findViewById(R.id.quantityEntry4)).setText(transaction);
        ((EditText) main.findViewById(R.id.quantityEntry7)).setText(mobile);
        main.findViewById(R.id.button25).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSubscribersRequestIsCheckedByPasswordAndKept() {
        String uid = subscriber();
        MainActivity main = Drawer.choose(R.id.refund);
        fill(main, "secret1", "pay_29QQoUBi66xm2f", "9876543210");

        // The stored request is read straight from Refunds/<uid>, and idling lets the get task
        // finish before getResult is called.
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().document("Refunds/" + uid).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pay_29QQoUBi66xm2f", read.getResult().getString("transactionId"));
        assertEquals("9876543210", read.getResult().getString("mobile"));
        assertEquals("ravi@shop.in", read.getResult().getString("email"));
        assertEquals(app.getString(R.string.applied), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRequestIsRefusedUnlessEveryCheckPasses() {
        // Before subscriber() runs, the screen shows a subscription offer whose button17 starts
        // SubscriptionActivity.
        MainActivity offer = Drawer.choose(R.id.refund);
        Dialog subscribe = ShadowDialog.getLatestDialog();
        subscribe.findViewById(R.id.button17).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());

        subscriber();
        MainActivity main = Drawer.choose(R.id.refund);
        EditText password = main.findViewById(R.id.quantityEntry);
        EditText mobile = main.findViewById(R.id.quantityEntry7);
        fill(main, "", "pay_1", "9876543210");
        assertEquals(app.getString(R.string.required), password.getError());
        fill(main, "wrong-1", "pay_1", "9876543210");
        // A wrong password sets the wrongPass error, and no dialog is left showing afterwards.
        assertEquals(app.getString(R.string.wrongPass), password.getError());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A five-digit mobile number gets the same required error as an empty one.
        fill(main, "secret1", "pay_1", "98765");
        assertEquals(app.getString(R.string.required), mobile.getError());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be put back, letting the trial-mode check that
        // follows run online.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        fill(main, "secret1", "pay_1", "9876543210");
        assertEquals(app.getString(R.string.connect), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);

        // With trialMode set, the request is refused with a toast; reading Refunds/<uid>
        // afterwards shows that none of the failed attempts stored a document.
        prefs().edit().putBoolean("trialMode", true).apply();
        fill(main, "secret1", "pay_1", "9876543210");
        assertEquals(app.getString(R.string.trial_mode), ShadowToast.getTextOfLatestToast());
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance()
                .document("Refunds/" + FirebaseAuth.getInstance().getCurrentUser().getUid()).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(read.getResult().exists());
    }

    @Test
    public void theResetLinkSendsThePasswordMail() {
        subscriber();
        MainActivity main = Drawer.choose(R.id.refund);
        // textView105 asks FirebaseAuth for a password reset mail, then shows the resetEmail toast
        // and leaves no dialog showing.
        main.findViewById(R.id.textView105).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.resetEmail), ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
