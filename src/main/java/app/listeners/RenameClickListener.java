/*
 * Handles a dialog button that reassigns one selected record to a newly chosen name across two
 * databases. Both spinners index parallel lists: the new value comes from newNames at the first
 * spinner's position, and the record key comes from oldNames at the second spinner's position.
 * Mode 0 rewrites Godown_Name for a stock item in two stock tables. Any other mode rewrites
 * Shop_Name for a party in the balance and party tables. When the chosen value equals the settings
 * field it is compared with, nothing is written and the dialog stays open.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import app.party.PartyDatabaseHelper;
import balance.BalanceDao;
import com.pelrenia.accountbook.DrawerFragments.Settings;
import com.pelrenia.accountbook.R;

import java.util.List;

import stock.StockDatabase;

public final class RenameClickListener implements View.OnClickListener {
    public final int mode;
    public final Settings settings;
    /**
     * Raw lists whose elements are cast to String on read, so a non-String element throws
     * ClassCastException.
     */
    public final List newNames;
    public final Spinner newNameSpinner;
    public final List oldNames;
    public final Spinner oldNameSpinner;
    public final Dialog dialog;

    public RenameClickListener(Settings settings, List newNames, Spinner newNameSpinner, List oldNames, Spinner oldNameSpinner, Dialog dialog, int mode) {
        this.mode = mode;
        this.settings = settings;
        this.newNames = newNames;
        this.newNameSpinner = newNameSpinner;
        this.oldNames = oldNames;
        this.oldNameSpinner = oldNameSpinner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                String newValue = (String) newNames.get(newNameSpinner.getSelectedItemPosition());
                // Guard compares against settings.dateFormat; an equal value skips the update, the
                // toast and the dismissal.
                if (!newValue.equals(settings.dateFormat)) {
                    String itemName = (String) oldNames.get(oldNameSpinner.getSelectedItemPosition());
                    settings.progressDialog.show();
                    app.stock.StockDatabase oldStockDatabase = new app.stock.StockDatabase(settings.context);
                    SQLiteDatabase writableDatabase = oldStockDatabase.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("Godown_Name", newValue);
                    // Only rows whose Model_Name is the item and whose Godown_Name equals this
                    // database's defaultGodown change; zero matching rows is not reported.
                    writableDatabase.update("STOCK_TABLE_NEW", values, "Model_Name = ? AND Godown_Name = ? ",
                            new String[]{itemName, oldStockDatabase.defaultGodown});
                    writableDatabase.close();
                    // Same change in the second stock store, matched on Item_Name and that store's
                    // godownName.
                    StockDatabase stockDatabase = new StockDatabase(settings.context);
                    SQLiteDatabase stockWritableDatabase = stockDatabase.getWritableDatabase();
                    ContentValues stockValues = new ContentValues();
                    stockValues.put("Godown_Name", newValue);
                    stockWritableDatabase.update("STOCK_TABLE_NEW_UPDATED", stockValues, "Item_Name=? AND Godown_Name =?",
                            new String[]{itemName, stockDatabase.godownName});
                    stockWritableDatabase.close();
                    settings.progressDialog.dismiss();
                    Toast.makeText(settings.context, itemName + " " + settings.getString(R.string.changedSuccesfully), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
                break;
            }
            default: {
                String newValue = (String) newNames.get(newNameSpinner.getSelectedItemPosition());
                // Here the guard compares against settings.companyName.
                if (!newValue.equals(settings.companyName)) {
                    String partyName = (String) oldNames.get(oldNameSpinner.getSelectedItemPosition());
                    settings.progressDialog.show();
                    BalanceDao balanceDao = new BalanceDao(settings.context);
                    PartyDatabaseHelper partyDatabaseHelper = new PartyDatabaseHelper(settings.context);
                    SQLiteDatabase writableDatabase = balanceDao.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("Shop_Name", newValue);
                    // Matches PARTY_NAME and the DAO's shopName; Party_Table below uses Party_Name
                    // and the helper's shopName.
                    writableDatabase.update("BALANCE_TABLE", values, "PARTY_NAME=? AND Shop_Name =?",
                            new String[]{partyName, balanceDao.shopName});
                    writableDatabase.close();
                    SQLiteDatabase partyWritableDatabase = partyDatabaseHelper.getWritableDatabase();
                    ContentValues partyValues = new ContentValues();
                    partyValues.put("Shop_Name", newValue);
                    partyWritableDatabase.update("Party_Table", partyValues, "Party_Name =? AND Shop_Name = ?",
                            new String[]{partyName, partyDatabaseHelper.shopName});
                    partyWritableDatabase.close();
                    settings.progressDialog.dismiss();
                    // The success toast follows both updates whether or not any row matched,
                    // prefixed with the party name.
                    Toast.makeText(settings.context, partyName + " " + settings.getString(R.string.changedSuccesfully), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        }
    }
}
