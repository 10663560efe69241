/*
 * Robolectric tests of backup and restore, reached through the drawer's backup item. Each test
 * opens BackupActivity from the intent that MainActivity starts, then clicks the backup or restore
 * button. Results are checked through the twelve CSV files in the external-storage backup folder,
 * the restored tables and preferences, and the toasts. Backup output is checked right after the
 * click, while restore is waited on until its toast appears. The storage permission has to be
 * granted first; without it no file is written and the permission is requested instead.
 */
package com.pelrenia.accountbook.DrawerFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.testing.Async;
import com.pelrenia.accountbook.testing.Drawer;
import com.pelrenia.accountbook.testing.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class BackupJobsTest {
    /**
     * One name per backup file; each file is named name + "_Backup.csv", so "Balance" becomes
     * Balance_Backup.csv.
     */
    private static final String[] FILES = {"Balance", "Credit", "Debit", "Stock", "Bills", "Receipts", "Groups",
            "Party_New", "Stocks_New", "Godown", "Company", "Settings"};
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.userDetailsString), 0);
    }

    /**
     * The backup folder sits at the root of external storage, and the backup toast is compared
     * against this path.
     */
    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "Stock and account book backup");
    }

    /** The drawer's backup item opens BackupActivity. */
    private BackupActivity openFromDrawer() {
        // The backup item starts an activity rather than showing a fragment, so the test takes the
        // next started intent, checks its target and builds BackupActivity from that same intent.
        MainActivity main = Drawer.choose(R.id.nav_backup_and_restore);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BackupActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(BackupActivity.class, open).setup().get();
    }

    private void restoreAndWait(BackupActivity backup, final String answer) {
        // Counting toasts before the click makes the wait require a new toast; otherwise a
        // matching toast left by an earlier restore would end the wait at once.
        final int shown = ShadowToast.shownToastCount();
        backup.findViewById(R.id.restoreDATA).performClick();
        // Restore finishes asynchronously, so Async.until polls until a new toast with the
        // expected text is the latest one.
        Async.until(new Async.Condition() {
            public boolean met() {
                return ShadowToast.shownToastCount() > shown && answer.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(answer, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBackupWritesTheTwelveFiles() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Tables.seed(app);
        BackupActivity backup = openFromDrawer();
        backup.findViewById(R.id.backUPDATA).performClick();

        for (String name : FILES) {
            assertTrue(name, new File(folder(), name + "_Backup.csv").exists());
        }
        assertEquals("Backup exported to " + folder(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRestoreBringsBackTheRowsListsAndLastBillNumber() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Tables.seed(app);
        BackupActivity backup = openFromDrawer();
        backup.findViewById(R.id.backUPDATA).performClick();
        // Wiping the tables and clearing the preferences after the backup ensures that whatever is
        // present afterwards came from the CSV files.
        Tables.wipe(app);
        prefs().edit().clear().apply();

        restoreAndWait(backup, "Backup copied");

        Tables.assertSeeded(app);
        // Preferences come back as well: the seeded stock name and date lists, and a last bill
        // number of 1.
        assertEquals("Rice", prefs().getString("namesListForStockItems", ""));
        assertEquals("Rice", prefs().getString("namesListForStockItemsUpdated", ""));
        assertEquals(Tables.DAY, prefs().getString("datesListForStockItems", ""));
        assertEquals(1, prefs().getInt("lastAddedBillNumber", 0));
    }

    @Test
    public void withoutPermissionNothingIsWrittenAndABadOrMissingBackupIsTold() throws Exception {
        BackupActivity backup = openFromDrawer();
        backup.findViewById(R.id.backUPDATA).performClick();
        // Without the grant the click writes nothing, not even the folder, and requests
        // WRITE_EXTERNAL_STORAGE instead.
        assertFalse(folder().exists());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(backup).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted but no folder present, restore reports that no backup was
        // found.
        restoreAndWait(backup, "No backup found");

        // A hand-written Balance file whose amount is spelled as a word makes a backup exist but
        // fail to restore, so the toast changes to the issues message.
        folder().mkdirs();
        FileWriter broken = new FileWriter(new File(folder(), "Balance_Backup.csv"));
        broken.write("May 1, 2024,Sita,thirty\n");
        broken.close();
        restoreAndWait(backup, "Some issues while restoring data");
    }
}
