/*
 * Exercises LoginActivityClass and the toolbar login item against FirebaseAuth. submit fills the
 * e-mail and password fields, clicks the view showing "Continue" and runs the main looper so the
 * auth task's callbacks arrive. Tests then check the stored preferences (emailId, userId,
 * userLoggedIn, loginSkipped), the latest toast and where the screen goes next. textView122
 * switches the form between registering and signing in. Opened with "sub" true, a sign-in finishes
 * with RESULT_OK and starts nothing.
 */
package com.pelrenia.accountbook.StartAcctivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.pelrenia.accountbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register, sign in, reset password, continue free and log out, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The Robolectric application, whose named preferences hold the login state every test reads
     * back.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.userDetailsString), 0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The "sub" extra decides whether a successful sign-in returns a result to the opener or goes
     * on to another screen.
     */
    private static LoginActivityClass open(boolean sub) {
        return Robolectric.buildActivity(LoginActivityClass.class,
                new Intent().putExtra("sub", sub)).setup().get();
    }

    /**
     * Fields are set with whatever spaces the caller passes; the screen trims them, as the
     * register test shows.
     */
    private static void submit(LoginActivityClass login, String email, String password) {
        ((EditText) login.findViewById(R.id.joiningId)).setText(email);
        ((EditText) login.findViewById(R.id.joiningId2)).setText(password);
        // The submit control is found by its text in the whole window, so a label change breaks
        // every submit.
        byText(login.getWindow().getDecorView(), "Continue").performClick();
        idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; unlike the
     * shared helper it does not require the view to be shown.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Creates the account through FirebaseAuth and idles so it exists; the new user stays signed
     * in, so tests sign out when they need a logged-out start.
     */
    private static void registerAccount(String email, String password) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        idle();
    }

    @Test
    public void registerStoresTheAccountAndOpensHome() {
        LoginActivityClass login = open(false);
        // Both values carry spaces, and the stored e-mail comes back trimmed.
        submit(login, "  ann@shop.com ", " secret1 ");

        SharedPreferences p = prefs();
        assertEquals("ann@shop.com", p.getString("emailId", null));
        // Only the e-mail and user id are kept; no password is written to the preferences.
        assertNull(p.getString("password", null));
        assertTrue(p.getBoolean("userLoggedIn", false));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), p.getString("userId", null));
        assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void signInWithTheRightPasswordReturnsToTheWaitingScreen() {
        registerAccount("bob@shop.com", "secret2");
        FirebaseAuth.getInstance().signOut();
        LoginActivityClass login = open(true);
        // Switches the form to sign-in mode, which the title "Sign in" confirms.
        login.findViewById(R.id.textView122).performClick();
        assertEquals("Sign in", ((TextView) login.findViewById(R.id.textView)).getText().toString());

        submit(login, "bob@shop.com", "secret2");

        SharedPreferences p = prefs();
        assertEquals("bob@shop.com", p.getString("emailId", null));
        assertNull(p.getString("password", null));
        assertTrue(p.getBoolean("userLoggedIn", false));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), p.getString("userId", null));
        // With "sub" true the screen ends with RESULT_OK and starts nothing, handing control back
        // to the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.isFinishing());
    }

    @Test
    public void signInFailuresLeaveTheUserLoggedOut() {
        registerAccount("bob@shop.com", "secret2");
        FirebaseAuth.getInstance().signOut();
        LoginActivityClass login = open(false);
        login.findViewById(R.id.textView122).performClick();

        // A wrong password and an unknown e-mail give the same toast, and neither sets the login
        // flag nor leaves a user signed in.
        submit(login, "bob@shop.com", "wrong22");
        assertEquals("Check your e-mail and password", ShadowToast.getTextOfLatestToast());
        submit(login, "nobody@shop.com", "secret2");
        assertEquals("Check your e-mail and password", ShadowToast.getTextOfLatestToast());

        assertFalse(prefs().getBoolean("userLoggedIn", false));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(login.isFinishing());
        // Registering a mail already in use fails the same way.
        login.findViewById(R.id.textView122).performClick();
        // Switching back to registering and reusing an address that already has an account fails
        // with that same toast.
        submit(login, "bob@shop.com", "secret2");
        assertEquals("Check your e-mail and password", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("userLoggedIn", false));
    }

    @Test
    public void resetPasswordAnswersForKnownAndUnknownMail() {
        registerAccount("cat@shop.com", "secret3");
        LoginActivityClass login = open(false);
        login.findViewById(R.id.textView122).performClick();
        // The reset link is visible in sign-in mode.
        View forgot = login.findViewById(R.id.textView124);
        assertEquals(View.VISIBLE, forgot.getVisibility());

        ((EditText) login.findViewById(R.id.joiningId)).setText("cat@shop.com");
        forgot.performClick();
        idle();
        // A known address gets a confirmation toast; an unknown one gets a different toast.
        assertEquals("A password reset e-mail has been sent", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.joiningId)).setText("dog@shop.com");
        forgot.performClick();
        idle();
        assertEquals("No account found for this e-mail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void continueFreeSkipsLoginAndOpensHome() {
        LoginActivityClass login = open(false);
        // Continuing free sets loginSkipped, which the splash reads, and opens MainActivity.
        login.findViewById(R.id.textView123).performClick();

        assertTrue(prefs().getBoolean("loginSkipped", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void badInputFlagsTheFirstBadFieldAndSendsNothing() {
        LoginActivityClass login = open(false);
        EditText email = login.findViewById(R.id.joiningId);
        EditText password = login.findViewById(R.id.joiningId2);

        // Checks stop at the first bad field: a blank e-mail marks only the e-mail, and nothing is
        // sent.
        submit(login, "  ", "secret1");
        assertEquals("Required", email.getError().toString());
        assertNull(password.getError());

        // Clearing the e-mail error means any error on the field now comes from the next submit
        // alone.
        email.setError(null);
        submit(login, "eve@shop.com", "   ");
        assertNull(email.getError());
        assertEquals("Required", password.getError().toString());

        // " abc12 " is seven characters with its spaces but five once trimmed, so the length rule
        // fails after trimming.
        submit(login, "eve@shop.com", " abc12 ");
        assertEquals("Use at least 6 characters", password.getError().toString());

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(prefs().getBoolean("userLoggedIn", false));
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutFromTheMenuThenTheSameItemOpensLogin() {
        registerAccount("dan@shop.com", "secret4");
        // Logged-in flags plus the update flag at 2 let MainActivity start with no migration
        // dialogs.
        prefs().edit().putBoolean("userLoggedIn", true).putString("userId", "u1")
                .putInt("updatedToNewVersion", 2).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Toolbar toolbar = main.findViewById(R.id.toolbar);

        // Showing the overflow and idling lets the menu be prepared, so the item's title reflects
        // the current login state.
        toolbar.showOverflowMenu();
        idle();
        assertEquals("Logout", toolbar.getMenu().findItem(R.id.login).getTitle().toString());
        toolbar.hideOverflowMenu();
        // While logged in the item logs out: the flag goes false, userId becomes "no",
        // FirebaseAuth is signed out and no screen starts.
        toolbar.getMenu().performIdentifierAction(R.id.login, 0);
        assertFalse(prefs().getBoolean("userLoggedIn", true));
        assertEquals("no", prefs().getString("userId", null));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(main).getNextStartedActivity());

        toolbar.showOverflowMenu();
        idle();
        assertEquals("Login", toolbar.getMenu().findItem(R.id.login).getTitle().toString());
        toolbar.hideOverflowMenu();
        // Once logged out, the same item opens the login screen.
        toolbar.getMenu().performIdentifierAction(R.id.login, 0);
        assertEquals(LoginActivityClass.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
