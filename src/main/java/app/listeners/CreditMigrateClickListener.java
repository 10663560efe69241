/*
 * Handles a dialog button for moving old credit records. Mode 0 only dismisses the dialog and
 * opens MainActivity. Any other mode reads every row of Credit_Table from the qc CreditDatabase
 * into memory. It then writes each row to the app.credit credit database when its type column is
 * exactly "Credit", or to the shop EntryDatabase otherwise, and removes it from the old store as
 * it goes. A progress dialog stays up over the copy, after which the version flag is saved and
 * MainActivity opens.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.credit.db.CreditEntry;
import app.shop.db.EntryDatabase;
import com.pelrenia.accountbook.DrawerFragments.Settings;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

import java.util.ArrayList;

import qc.CreditDatabase;

public final class CreditMigrateClickListener implements View.OnClickListener {
    public final int mode;
    public final Settings settings;
    public final Dialog dialog;

    public CreditMigrateClickListener(Settings settings, Dialog dialog, int mode) {
        this.mode = mode;
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                settings.startActivity(new Intent(settings.context, MainActivity.class));
                break;
            default:
                dialog.dismiss();
                settings.progressDialog.show();
                CreditDatabase creditDatabase = new CreditDatabase(settings.context);
                EntryDatabase entryDatabase = new EntryDatabase(settings.context);
                app.credit.db.CreditDatabase creditEntryDatabase = new app.credit.db.CreditDatabase(settings.context);
                ArrayList<CreditEntry> entries = new ArrayList<>();
                entries.clear();
                ArrayList<CreditEntry> loaded = new ArrayList<>();
                loaded.clear();
                SQLiteDatabase readableDatabase = creditDatabase.getReadableDatabase();
                Cursor cursor = readableDatabase.rawQuery("SELECT * FROM Credit_Table", null);
                // Walking from the last row back to the first loads rows in reverse query order.
                // An empty table leaves the lists empty, so the copy loop does nothing, yet
                // version 3 is still saved.
                if (cursor.moveToLast()) {
                    do {
                        CreditEntry entry = new CreditEntry();
                        // Column 0 must hold an integer string; it becomes typeId, the key later
                        // passed to deleteEntriesOfType.
                        entry.typeId = Integer.parseInt(cursor.getString(0));
                        entry.name = cursor.getString(1);
                        entry.amount = cursor.getString(2);
                        entry.date = cursor.getString(3);
                        entry.entryType = cursor.getString(4);
                        // Columns 5 to 7 are not read; column 8 becomes shopName.
                        entry.shopName = cursor.getString(8);
                        loaded.add(entry);
                    } while (cursor.moveToPrevious());
                }
                // Cursor and read handle are closed before any write, so the loop below works only
                // on the in-memory copy.
                cursor.close();
                readableDatabase.close();
                entries.addAll(loaded);
                // Move every old row into the credit or the other entry table, then delete it.
                for (CreditEntry entry : entries) {
                    if (entry.entryType.equals("Credit")) {
                        creditEntryDatabase.insertEntry(entry);
                    } else {
                        entryDatabase.insert(entry);
                    }
                    creditDatabase.deleteEntriesOfType(entry.typeId);
                }
                // The format version is set to 3 only once every row is copied, so a copy that
                // stops part way is offered again.
                settings.prefs.saveUpdatedToNewVersion(3);
                settings.progressDialog.dismiss();
                settings.startActivity(new Intent(settings.context, MainActivity.class));
        }
    }
}
