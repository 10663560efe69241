/*
 * Drives OnboardingActivity under Robolectric through its numbered stages, reading back the
 * "stage" and "updatedToNewVersion" values it keeps in the user-details preferences. Each test
 * builds the wizard with start() and presses its continue button with ok(), which drains the main
 * looper so toasts and posted work land before the asserts. One test runs from empty preferences
 * to the finished format with no stored items. Another stores an item name and stage 5 so the
 * wizard hands off to the item and group editors. The third covers the skip button, a cancelled
 * editor result and a denied camera permission.
 */
package dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.SAccountSection.CreateGroup;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.StocksSection.AddNewItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.party.PartyDatabaseHelper;
import app.settings.UserPrefs;

/** The setup wizard, as the upgrade prompts of Profile and Settings open it. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest {

    private Application app;
    private SharedPreferences prefs;
    private OnboardingActivity wizard;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The same preferences file the wizard writes its stage and flags to; mode 0 is
        // MODE_PRIVATE.
        prefs = app.getSharedPreferences(app.getString(R.string.userDetailsString), 0);
        // Granted up front so the editor stages can open; the third test revokes it to see the
        // wizard ask instead.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    private void start() {
        // setup() runs create, start and resume so the views exist; each call makes a new instance
        // that picks up whatever stage the preferences hold.
        wizard = Robolectric.buildActivity(OnboardingActivity.class, new Intent(app, OnboardingActivity.class)).setup().get();
    }

    private void ok() {
        wizard.findViewById(R.id.button8).performClick();
        // Without draining the looper, the toast and stage writes of the click may not be visible
        // to the asserts yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void check(int id) {
        ((Switch) wizard.findViewById(id)).setChecked(true);
    }

    private String title() {
        return ((TextView) wizard.findViewById(R.id.textView17)).getText().toString();
    }

    @Test
    public void stagesWithoutOldDataEndInTheNewFormat() {
        start();
        ok();
        // From empty preferences, one press already reaches stage 3, the bar-code options.
        assertEquals(3, prefs.getInt("stage", 0));
        assertEquals(app.getString(R.string.updateTit3), title());
        // A bar-code stage needs one option on.
        ok();
        assertEquals(app.getString(R.string.select_atleast), ShadowToast.getTextOfLatestToast());
        // The rejected press leaves the stage unchanged.
        assertEquals(3, prefs.getInt("stage", 0));
        check(R.id.switch1);
        ok();
        // Only switch1 on gives the bar options [true, false, false]; the view then shows the rate
        // stage, whose label is in textView26.
        assertEquals(Arrays.asList(true, false, false), new UserPrefs(app).getBarOptions());
        assertEquals(app.getString(R.string.salesRate), ((TextView) wizard.findViewById(R.id.textView26)).getText().toString());
        // The rate stage reuses the same switch ids; switch2 and switch3 on give the rates [false,
        // true, true].
        check(R.id.switch2);
        check(R.id.switch3);
        ok();
        assertEquals(Arrays.asList(false, true, true), new UserPrefs(app).getRates());

        assertEquals(5, prefs.getInt("stage", 0));
        // At stage 5 only two switches stay visible.
        assertEquals(View.GONE, wizard.findViewById(R.id.switch3).getVisibility());
        // The padded text is trimmed before it is queued, so " GSTIN " is stored as "GSTIN" and
        // the toast reads the name followed by the added2 string.
        wizard.nameField.setText(" GSTIN ");
        wizard.findViewById(R.id.button10).performClick();
        assertEquals(Arrays.asList("GSTIN"), wizard.pendingItems);
        assertEquals("GSTIN " + app.getString(R.string.added2), ShadowToast.getTextOfLatestToast());
        // With switch1 left off and switch2 on, the stored flags are customerMob false and
        // customerAddress true.
        check(R.id.switch2);
        ok();
        assertFalse(prefs.getBoolean("customerMob", true));
        assertTrue(prefs.getBoolean("customerAddress", false));

        // No old items or parties: the new format at once, with the shop's "Cash In Hand" party.
        assertEquals(2, prefs.getInt("updatedToNewVersion", 0));
        // The finishing step wrote a party row named "Cash In Hand", in the group of the same
        // name, under "Shop 1".
        SQLiteDatabase db = new PartyDatabaseHelper(app).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT Party_Group, Shop_Name FROM Party_Table WHERE Party_Name = 'Cash In Hand'", null);
        assertTrue(c.moveToFirst());
        assertEquals("Cash In Hand", c.getString(0));
        assertEquals("Shop 1", c.getString(1));
        c.close();
        db.close();
        assertEquals(MainActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void oldDataGoesThroughTheItemAndGroupEditors() {
        // One stored stock-item name is enough for the wizard to treat the data as old; stage 5
        // makes it resume there.
        new UserPrefs(app).saveNamesListForStockItems(Arrays.asList("Rice"));
        prefs.edit().putInt("stage", 5).commit();
        start();
        ok();
        assertEquals(6, prefs.getInt("stage", 0));
        assertEquals(app.getString(R.string.updateTit6), title());
        // The default of 1 means this passes whether the flag is unset or 1; it only shows the
        // upgrade is not yet marked done.
        assertEquals(1, prefs.getInt("updatedToNewVersion", 1));

        ok();
        // At stage 6 the continue button opens the item editor for a result, tagged with
        // which=update.
        ShadowActivity.IntentForResult items = shadowOf(wizard).getNextStartedActivityForResult();
        assertEquals(AddNewItem.class.getName(), items.intent.getComponent().getClassName());
        assertEquals("update", items.intent.getStringExtra("which"));
        shadowOf(wizard).receiveResult(items.intent, Activity.RESULT_OK, new Intent());
        // An OK result from the item editor moves the stage to 8 and opens the group editor
        // straight away.
        assertEquals(8, prefs.getInt("stage", 0));
        ShadowActivity.IntentForResult groups = shadowOf(wizard).getNextStartedActivityForResult();
        assertEquals(CreateGroup.class.getName(), groups.intent.getComponent().getClassName());
        assertEquals("update", groups.intent.getStringExtra("which"));
        shadowOf(wizard).receiveResult(groups.intent, Activity.RESULT_OK, new Intent());
        // Only the group editor's OK result marks the upgrade done (2) and starts MainActivity.
        assertEquals(2, prefs.getInt("updatedToNewVersion", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterSkipsTheItemsAndWithoutCameraNothingMoves() {
        new UserPrefs(app).saveNamesListForStockItems(Arrays.asList("Rice"));
        prefs.edit().putInt("stage", 5).commit();
        start();
        ok();
        // button9 skips the item editor and goes directly to the group editor.
        wizard.findViewById(R.id.button9).performClick();
        ShadowActivity.IntentForResult groups = shadowOf(wizard).getNextStartedActivityForResult();
        assertEquals(CreateGroup.class.getName(), groups.intent.getComponent().getClassName());
        // Reading the plain queue here also empties it, so the null check below shows the
        // cancelled result started nothing new.
        assertEquals(groups.intent, shadowOf(wizard).getNextStartedActivity());
        // A step left unfinished keeps the wizard where it is.
        shadowOf(wizard).receiveResult(groups.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, prefs.getInt("updatedToNewVersion", 1));
        assertNull(shadowOf(wizard).getNextStartedActivity());

        // A fresh instance is built on the same preferences with the camera now refused.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        start();
        ok();
        // After the press the stage reads 6 and the last permission request is for the camera, so
        // no editor was opened.
        assertEquals(6, prefs.getInt("stage", 0));
        assertEquals(Manifest.permission.CAMERA, shadowOf(wizard).getLastRequestedPermission().requestedPermissions[0]);
    }
}
