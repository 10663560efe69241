/*
 * Tests buying, renewing and trialling a subscription from SubscriptionActivity, with a local
 * SyncServer on port 8001 and Firebase Auth and Firestore as the test runtime provides them. A
 * plan button, found by its price tag, first checks the network and the signed-in user, starting
 * the login screen for a result when there is no user. It then gets an order and starts
 * PaymentActivity. A paid result stores "hasSubscription", a "subDate" in dd/MM/yyyy and a
 * Users/<uid> document. The tests answer the login and payment screens themselves with
 * receiveResult, and inDays builds the expected dates.
 */
package com.pelrenia.accountbook.MenuAcitivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.LoginActivityClass;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.testing.Async;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import server.SyncServer;

import u8.DeleteTaskListener;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SyncServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test; tests that stop it early set the field to null, so
        // stopServer does not stop it again.
        server = SyncServer.start(8001, null);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.userDetailsString), 0);
    }

    /**
     * The date a number of days from now in dd/MM/yyyy, the format checked in "subDate" and the
     * user document; for example, 180 for the "190" plan.
     */
    private static String inDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    /**
     * Creating the account also signs it in. Idling lets the auth task finish before the email is
     * stored in the preferences.
     */
    private void signIn(String mail) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(mail, "secret1");
        shadowOf(Looper.getMainLooper()).idle();
        prefs().edit().putString("emailId", mail).apply();
    }

    /**
     * Opens the screen the way a user does, from MainActivity's menu, with login marked as skipped
     * so the main screen starts.
     */
    private SubscriptionActivity openFromMenu() {
        prefs().edit().putBoolean("loginSkipped", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.subscription);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), open.getComponent().getClassName());
        // Discards the next activity MainActivity recorded as started for a result, if there is
        // one.
        shadowOf(main).getNextStartedActivityForResult();
        return Robolectric.buildActivity(SubscriptionActivity.class, open).setup().get();
    }

    /** The next Activity the screen starts for a result, once it is started. */
    private static Intent started(Activity activity, final Class<?> type) {
        // Polls with Async.until. Each round drains the activities recorded as started for a
        // result, skipping other classes, until one of the wanted class turns up. The one-element
        // array carries the match out of the anonymous class, and the loop stops draining once a
        // match is found, so later starts stay queued.
        final ShadowActivity shadow = shadowOf(activity);
        final Intent[] found = new Intent[1];
        Async.until(new Async.Condition() {
            public boolean met() {
                for (ShadowActivity.IntentForResult next; found[0] == null
                        && (next = shadow.getNextStartedActivityForResult()) != null; ) {
                    if (next.intent.getComponent().getClassName().equals(type.getName())) {
                        found[0] = next.intent;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /**
     * Reads a Firestore document for asserts. Idling runs the get task, and a missing document
     * gives an empty map, so lookups on it return null instead of failing.
     */
    private static Map<String, Object> document(String path) {
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().document(path).get();
        shadowOf(Looper.getMainLooper()).idle();
        return read.getResult().exists() ? read.getResult().getData() : new HashMap<String, Object>();
    }

    private ConnectivityManager network() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void aPlanIsOrderedPaidAndAddsItsDays() {
        signIn("ravi@shop.in");
        SubscriptionActivity sub = openFromMenu();
        // Plan buttons carry their price as the view tag: "190" orders "19000" (price times 100)
        // and adds 180 days.
        sub.findViewById(android.R.id.content).findViewWithTag("190").performClick();

        Intent pay = started(sub, PaymentActivity.class);
        assertTrue(pay.getStringExtra("order").startsWith("order_"));
        assertEquals("19000", pay.getStringExtra("amount"));
        assertEquals("ravi@shop.in", pay.getStringExtra("mail"));
        assertNotNull(pay.getStringExtra("key"));

        // the payment itself is Razorpay's; here the test answers it as paid
        shadowOf(sub).receiveResult(pay, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("yes", prefs().getString("hasSubscription", "no"));
        assertEquals(inDays(180), prefs().getString("subDate", ""));
        Map<String, Object> user = document("Users/" + FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("190", user.get("amount"));
        assertEquals(inDays(180), user.get("sDate"));
        assertEquals(MainActivity.class.getName(), shadowOf(sub).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sub.isFinishing());
    }

    @Test
    public void aPlanNeedsANetworkAUserAServerAndAPaidResult() {
        // Keeps the current network info so it can be restored after going offline.
        NetworkInfo online = network().getActiveNetworkInfo();
        SubscriptionActivity sub = openFromMenu();
        View plan = sub.findViewById(android.R.id.content).findViewWithTag("39");

        // With no active network the click only shows the connect message.
        shadowOf(network()).setActiveNetworkInfo(null);
        plan.performClick();
        assertEquals(app.getString(R.string.connect), ShadowToast.getTextOfLatestToast());
        shadowOf(network()).setActiveNetworkInfo(online);

        // no user: the login screen first; backing out of it starts nothing
        plan.performClick();
        Intent login = started(sub, LoginActivityClass.class);
        assertTrue(login.getBooleanExtra("sub", false));
        // A cancelled login leaves the screen waiting, and no payment is started.
        shadowOf(sub).receiveResult(login, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(sub).getNextStartedActivityForResult());

        // signed in there, the order follows
        plan.performClick();
        login = started(sub, LoginActivityClass.class);
        // The user signs in while the login screen is pending; its OK result then continues the
        // order for the same plan, "39" ordered as "3900".
        signIn("sita@shop.in");
        shadowOf(sub).receiveResult(login, Activity.RESULT_OK, new Intent());
        Intent pay = started(sub, PaymentActivity.class);
        assertEquals("3900", pay.getStringExtra("amount"));

        // a payment that failed: its message, no subscription
        shadowOf(sub).receiveResult(pay, Activity.RESULT_CANCELED, new Intent().putExtra("msg", "Transaction Failed.."));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Transaction Failed..", ShadowToast.getTextOfLatestToast());
        assertEquals("no", prefs().getString("hasSubscription", "no"));

        // With the server gone the order fails. The screen reports the technical error toast and
        // starts no payment. Async.until waits for that toast because the failure does not arrive
        // within the click.
        server.stop();
        server = null;
        plan.performClick();
        Async.until(new Async.Condition() {
            public boolean met() {
                return app.getString(R.string.technicalError).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(app.getString(R.string.technicalError), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sub).getNextStartedActivityForResult());
    }

    @Test
    public void aRenewalAddsToTheEndDateOrToTodayWhenThatIsUnreadable() {
        signIn("ravi@shop.in");
        // An existing subscription ends in 10 days, so the menu first shows a dialog, and button17
        // goes on to the plans.
        prefs().edit().putString("hasSubscription", "yes").putString("subDate", inDays(10)).putBoolean("loginSkipped", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.subscription);
        ShadowDialog.getLatestDialog().findViewById(R.id.button17).performClick();
        SubscriptionActivity sub = Robolectric.buildActivity(SubscriptionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        sub.findViewById(android.R.id.content).findViewWithTag("39").performClick();
        shadowOf(sub).receiveResult(started(sub, PaymentActivity.class), Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // The renewal adds to the stored end date: 10 + 30 days for the "39" plan gives 40 days
        // from today.
        assertEquals(inDays(40), prefs().getString("subDate", ""));

        // An end date that cannot be parsed makes the renewal count from today: the "99" plan
        // gives 90 days.
        prefs().edit().putString("subDate", "next month").apply();
        sub.findViewById(android.R.id.content).findViewWithTag("99").performClick();
        shadowOf(sub).receiveResult(started(sub, PaymentActivity.class), Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(inDays(90), prefs().getString("subDate", ""));
    }

    @Test
    public void aFreeTrialIsGivenOnceToAUserWithoutARecord() {
        signIn("asha@shop.in");
        SubscriptionActivity sub = openFromMenu();
        sub.findViewById(R.id.freeTrial).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The trial sets trialMode, a subscription ending TRIAL_DAYS from now and amount "0" in
        // the user document, then returns to MainActivity.
        assertTrue(prefs().getBoolean("trialMode", false));
        assertEquals("yes", prefs().getString("hasSubscription", "no"));
        assertEquals(inDays(DeleteTaskListener.TRIAL_DAYS), prefs().getString("subDate", ""));
        assertEquals("0", document("Users/" + FirebaseAuth.getInstance().getCurrentUser().getUid()).get("amount"));
        assertEquals(MainActivity.class.getName(), shadowOf(sub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFreeTrialIsRefusedAfterATrialOrAPurchaseAndWaitsForALogin() {
        // The local trialMode flag alone is enough to refuse the trial, before any user is signed
        // in.
        prefs().edit().putBoolean("trialMode", true).apply();
        SubscriptionActivity sub = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        sub.findViewById(R.id.freeTrial).performClick();
        assertEquals(app.getString(R.string.alreadySubscribed), ShadowToast.getTextOfLatestToast());

        // a user who has bought before has a record: no trial
        prefs().edit().putBoolean("trialMode", false).apply();
        signIn("old@shop.in");
        // A Users document that already exists for this user, here with amount "39", counts as an
        // earlier purchase and the trial is refused.
        Map<String, Object> bought = new HashMap<>();
        bought.put("amount", "39");
        FirebaseFirestore.getInstance().document("Users/" + FirebaseAuth.getInstance().getCurrentUser().getUid()).set(bought);
        shadowOf(Looper.getMainLooper()).idle();
        sub.findViewById(R.id.freeTrial).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.alreadySubscribed), ShadowToast.getTextOfLatestToast());
        assertEquals("no", prefs().getString("hasSubscription", "no"));

        NetworkInfo online = network().getActiveNetworkInfo();
        shadowOf(network()).setActiveNetworkInfo(null);
        sub.findViewById(R.id.freeTrial).performClick();
        assertEquals(app.getString(R.string.connect), ShadowToast.getTextOfLatestToast());
        shadowOf(network()).setActiveNetworkInfo(online);

        // without a user the login comes first, then the trial is asked for, not a payment
        FirebaseAuth.getInstance().signOut();
        sub.findViewById(R.id.freeTrial).performClick();
        Intent login = started(sub, LoginActivityClass.class);
        signIn("new@shop.in");
        shadowOf(sub).receiveResult(login, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("trialMode", false));
        assertEquals("yes", prefs().getString("hasSubscription", "no"));
    }
}
