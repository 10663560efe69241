/*
 * Handles the confirm button of four kinds of dialog, chosen by which constructor built the
 * listener: an export choice on the Profile screen, deleting a credit or ledger entry, removing a
 * line from a sales bill, and deleting a stock movement. Every branch first dismisses the dialog
 * it was given. It then works on the object kept in host, using position as an index into that
 * host's list. The credit and stock branches change SQLite tables before removing the row from the
 * adapter's list and notifying it, so a branch that returns early leaves the row on screen. The
 * export branch gathers its data from the databases and passes it to DocumentExporter.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrenia.accountbook.DrawerFragments.Profile;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StocksSection.SalesActivities;

import adapters.SalesBillAdapter;
import adapters.StockItemAdapter;
import balance.BalanceDao;
import balance.BalanceEntry;
import app.credit.db.CreditDatabase;
import app.credit.db.CreditEntry;
import app.shop.db.EntryDatabase;
import app.dialog.DismissClickListener;
import app.dialog.PartyLedger;
import entries.CreditAdapter;
import app.export.DocumentExporter;
import app.party.PartyDatabaseHelper;
import app.sales.ui.ScanResultCallback;
import app.stock.StockDatabase;
import app.stock.StockItem;

import java.util.ArrayList;
import java.util.Objects;

public final class DialogActionListener implements View.OnClickListener {
    public final int kind;       // which constructor built this listener
    public final Object host;    // host (dialog owner)
    public final Dialog dialog;  // dialog instance
    /**
     * An index into the host adapter's entries or items list. For the Profile kind it is the
     * chosen export option instead.
     */
    public final int position;   // index/position

    public DialogActionListener(Profile profile, Dialog dialog, int index) {
        this.kind = 0;
        this.host = profile;
        this.dialog = dialog;
        this.position = index;
    }

    public DialogActionListener(CreditAdapter adapter, Dialog dialog, int position) {
        this.kind = 1;
        this.host = adapter;
        this.dialog = dialog;
        this.position = position;
    }

    public DialogActionListener(SalesBillAdapter adapter, Dialog dialog, int position) {
        this.kind = 2;
        this.host = adapter;
        this.dialog = dialog;
        this.position = position;
    }
    public DialogActionListener(StockItemAdapter adapter, Dialog dialog, int position) {
        this.kind = 3;
        this.host = adapter;
        this.dialog = dialog;
        this.position = position;
    }

    public final void onClick(View v) {
        int index;
        String amount;
        switch (this.kind) {
            case 0:
                Profile profile = (Profile) this.host;
                Dialog dialog = this.dialog;
                index = this.position;
                int zeroValue = Profile.zeroValue;
                Objects.requireNonNull(profile);
                dialog.dismiss();

                // A progress dialog stays up while data is read. Each export path below dismisses
                // it before starting its export.
                Dialog dialog2 = profile.sessionManager.createLayoutDialog("progress");
                dialog2.show();

                DocumentExporter DocumentExporter = new DocumentExporter(profile.context, profile.requireActivity());
                // The index picks the export. 0 to 3 are ledger exports, 7 and 8 are the two
                // reports, and any other value (4 to 6, or 9 and up) exports stock.
                if (index <= 3) {
                    PartyLedger PartyLedger = new PartyLedger(profile.context);
                    ArrayList<CreditEntry> arrayList = new ArrayList<>();
                    arrayList.clear();

                    // The label comes from the index: 1 gives "Credit", 2 keeps "Debit", and 0, 3
                    // or a negative index gives "Account". The same label is passed both to the
                    // query and to the export call.
                    String str = "Debit";
                    if (index == 1) {
                        str = "Credit";
                    } else if (index != 2) {
                        str = "Account";
                    }
                    arrayList.addAll(PartyLedger.getEntriesInRange("", "", str));
                    dialog2.dismiss();
                    // A selectedOption of 1 takes the PDF method. Any other value takes the Excel
                    // method.
                    if (profile.selectedOption == 1) {
                        DocumentExporter.exportLedgerPdf(arrayList, str);
                    } else {
                        DocumentExporter.exportLedgerExcel(arrayList, str);
                    }
                } else if (index == 7) {
                    dialog2.dismiss();
                    if (profile.selectedOption == 1) {
                        DocumentExporter.exportReportPdf(1);
                    } else {
                        DocumentExporter.exportReportExcel(1);
                    }
                } else if (index == 8) {
                    dialog2.dismiss();
                    if (profile.selectedOption == 1) {
                        DocumentExporter.exportReportPdf(2);
                    } else {
                        DocumentExporter.exportReportExcel(2);
                    }
                } else {
                    // Two different StockDatabase classes are used. stock.StockDatabase fills
                    // profile.items, and app.stock.StockDatabase supplies the current godown's
                    // items.
                    StockDatabase stockDatabase = new StockDatabase(profile.context);
                    stock.StockDatabase stockDB = new stock.StockDatabase(profile.context);
                    profile.items = new ArrayList<>();
                    ArrayList<StockItem> list = new ArrayList<>();
                    list.clear();

                    profile.items.clear();
                    profile.items.addAll(stockDB.getAllItems());

                    list.addAll(stockDatabase.getByGodown(profile.sessionManager.getGodownName()));

                    // When the first source is empty, the godown items are used as they are.
                    // Otherwise a godown item is appended only if its modelName is not in the
                    // session manager's name list. For example, with names [Pen] and godown items
                    // Pen and Ink, only Ink is added.
                    if (profile.items.size() == 0) {
                        profile.items.addAll(list);
                    } else {
                        ArrayList<String> items = new ArrayList<>();
                        items.clear();

                        items.addAll(profile.sessionManager.getNamesListForStockItemsUpdated());
                        for (StockItem StockItem : list) {
                            if (!items.contains(StockItem.modelName)) {
                                profile.items.add(StockItem);
                            }
                        }
                    }

                    dialog2.dismiss();
                    if (profile.selectedOption == 1) {
                        DocumentExporter.exportStockPdf(profile.items, "All");
                    } else {
                        Dialog dialog3 = profile.sessionManager.createLayoutDialog("error_message");
                        TextView message = dialog3.findViewById(R.id.textView12);
                        Button yes = dialog3.findViewById(R.id.button17);
                        Button no = dialog3.findViewById(R.id.button2);
                        message.setText(profile.context.getString(R.string.getSubscription4));

                        no.setText(profile.context.getString(R.string.No));
                        no.setOnClickListener(new DismissClickListener(dialog3, 3));
                        yes.setText(profile.context.getString(R.string.watch));

                        yes.setOnClickListener(new ProfileDialogClickListener(profile, dialog3, 1));
                        dialog3.show();
                    }
                }
                return;
            case 1:
                CreditAdapter credit = (CreditAdapter) this.host;
                Dialog dialogCred = this.dialog;
                int indexCred = this.position;
                Objects.requireNonNull(credit);

                dialogCred.dismiss();
                // The entry is read by position after the dialog is dismissed, so position must
                // still match the current list.
                CreditEntry per = credit.entries.get(indexCred);
                amount = per.amount;

                // There are two storage layouts. In the updated layout, the party's balance in
                // Party_Table is corrected. Otherwise the entry is deleted from one of two older
                // tables, and BALANCE_TABLE is corrected.
                if (credit.prefs.isUpdatedToNewVersion()) {
                    new qc.CreditDatabase(credit.context).deleteEntriesOfType(per.typeId);

                    // A "Debit" amount has its sign flipped, for example "250" to "-250" and
                    // "-250" to "250". Other categories keep their sign. The result is then added
                    // to the stored party balance, which undoes the entry.
                    if (per.category.equals("Debit")) {
                        if (amount.startsWith("-")) {
                            amount = amount.substring(1);
                        } else {
                            amount = "-" + amount;
                        }
                    }

                    PartyDatabaseHelper party = new PartyDatabaseHelper(credit.context);
                    String partyName = per.name;
                    String rName = per.date;
                    String shop = credit.prefs.getShopName();

                    // A null or empty shop name in the prefs falls back to the helper's shopName.
                    if (shop == null || shop.equals("")) {
                        shop = party.shopName;
                    }

                    SQLiteDatabase db = party.getReadableDatabase();
                    // The party is matched by name and shop. If several rows match, the last one
                    // wins.
                    Cursor cursor = db.rawQuery("SELECT * FROM Party_Table WHERE Party_Name = ? AND Shop_Name =? ", new String[]{partyName, shop});
                    int id = 0;
                    String name = null, balance = null, gstin = null, number = null, date = null, address = null, type = null, creditMax = null, debitMax = null, due = null, reference = null, state = null;
                    // Columns are read by position, so this depends on Party_Table's column order.
                    // Columns 11 to 13 are read but not kept, and shop is replaced by column 16.
                    if (cursor.moveToLast()) {
                        id = Integer.parseInt(cursor.getString(0));
                        name = cursor.getString(1);
                        balance = cursor.getString(2);
                        gstin = cursor.getString(3);
                        number = cursor.getString(4);
                        date = cursor.getString(5);
                        address = cursor.getString(6);
                        type = cursor.getString(7);
                        creditMax = cursor.getString(8);
                        debitMax = cursor.getString(9);
                        due = cursor.getString(10);
                        cursor.getString(11);
                        cursor.getString(12);
                        cursor.getString(13);
                        reference = cursor.getString(14);
                        state = cursor.getString(15);
                        shop = cursor.getString(16);
                    }
                    cursor.close();
                    db.close();

                    // If no party matched, balance stays null and the method returns with the list
                    // row still shown and no toast.
                    if (balance == null) {
                        return;
                    } else {
                        // Worked example: a balance of "1000" and a Debit entry of "250" (now
                        // "-250") give "750.0". A Credit entry of "250" gives "1250.0".
                        // String.valueOf of a double keeps the decimal part.
                        double amtF = Double.parseDouble(amount);
                        double balF = Double.parseDouble(balance);
                        String newBalance = String.valueOf(balF + amtF);

                        SQLiteDatabase d2 = party.getWritableDatabase();
                        ContentValues content = new ContentValues();
                        // Date is written back with the value just read. Shop falls back to the
                        // helper's shopName again if column 16 was empty. The row is then updated
                        // by its Party_ID.
                        content.put("Date", date);
                        content.put("Party_Balance", newBalance);

                        if (shop == null || shop.equals("")) {
                            shop = party.shopName;
                        }
                        content.put("Shop_Name", shop);
                        d2.update("Party_Table", content, "Party_ID=?", new String[]{String.valueOf(id)});
                        d2.close();
                    }
                } else {
                    // In the older layout, a Debit entry is deleted from ROKAD_TABLE_NEWWW_nw, and
                    // its sign is flipped the same way as in the branch above.
                    if (per.category.equals("Debit")) {
                        EntryDatabase dba = new EntryDatabase(credit.context);
                        int accId = per.typeId;
                        SQLiteDatabase db = dba.getWritableDatabase();
                        db.delete("ROKAD_TABLE_NEWWW_nw", "type_id=?", new String[]{String.valueOf(accId)});
                        db.close();

                        if (amount.startsWith("-")) {
                            amount = amount.substring(1);
                        } else {
                            amount = "-" + amount;
                        }
                    } else {
                        CreditDatabase dba = new CreditDatabase(credit.context);
                        int accId = per.typeId;
                        SQLiteDatabase db = dba.getWritableDatabase();
                        db.delete("ROKAD_TABLE_CREDIT_NEW", "type_id=?", new String[]{String.valueOf(accId)});
                        db.close();

                        // Any other category only loses a leading minus, so "-300" and "300" both
                        // become "300" and are added to the balance.
                        if (amount.startsWith("-")) {
                            amount = amount.substring(1);
                        }
                    }

                    BalanceDao dao = new BalanceDao(credit.context);
                    String partyName = per.name;
                    String rName = per.date;
                    String shop = credit.prefs.getShopName();

                    if (shop == null || shop.equals("")) {
                        shop = dao.shopName;
                    }

                    BalanceEntry entry = new BalanceEntry();
                    SQLiteDatabase db = dao.getReadableDatabase();
                    // The balance row is matched by party name, the entry's date and shop. The
                    // do-while overwrites entry on each row, so the last match is kept. Column 2
                    // is skipped.
                    Cursor cursor = db.rawQuery("SELECT * FROM BALANCE_TABLE WHERE PARTY_NAME = ? AND Date =?  AND Shop_Name =? ", new String[]{partyName, rName, shop});
                    if (cursor.moveToFirst()) {
                        do {
                            entry = new BalanceEntry();

                            entry.id = Integer.parseInt(cursor.getString(0));
                            entry.partyName = cursor.getString(1);
                            entry.balance = cursor.getString(3);
                            entry.date = cursor.getString(4);
                            entry.shopName = cursor.getString(5);

                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    db.close();

                    String newAmountStr;
                    // If no row matched, `entry` keeps a fresh object's fields. If neither balance
                    // nor openingBalance is set, the method returns before the list row is
                    // removed.
                    if (entry.balance == null) {
                        if (entry.openingBalance == null) {
                            return;
                        }
                        newAmountStr = entry.openingBalance;
                    } else {
                        newAmountStr = entry.balance;
                    }

                    // Example: a stored balance of "500" plus a Credit entry of "-300" (now "300")
                    // gives "800.0", which updateEntry writes back.
                    double newAmount = Double.parseDouble(amount);
                    newAmountStr = String.valueOf(Double.parseDouble(newAmountStr) + newAmount);
                    entry.balance = newAmountStr;

                    dao.updateEntry(entry);
                }

                // The row is removed from the list only after the database work has finished. A
                // count of 1 notifies just that position.
                credit.entries.remove(indexCred);
                credit.notifyItemRangeRemoved(indexCred, 1);
                Toast.makeText(credit.context, credit.context.getString(R.string.deletedSuccessfully), Toast.LENGTH_SHORT).show();
                return;
            case 2:
                SalesBillAdapter billAdapter = (SalesBillAdapter) this.host;
                Dialog dialogBill = this.dialog;
                int indexBill = this.position;
                Objects.requireNonNull(billAdapter);
                dialogBill.dismiss();

                // The adapter's items and the activity's addedItems are removed at the same index,
                // so the two lists must stay in step.
                billAdapter.items.remove(indexBill);
                billAdapter.notifyItemRangeRemoved(indexBill, 1);
                SalesActivities activities = ((ScanResultCallback) billAdapter.listener).activity;
                activities.addedItems.remove(indexBill);
                // Totals are rebuilt from scratch. totalsHistory is cleared, then updateTotals is
                // called once for each remaining item with true as the last argument.
                activities.totalsHistory.clear();
                for (StockItem calItem : activities.addedItems) {
                    String amount1 = "0";
                    String amount2 = "0";
                    // An item with a null discount counts as "0" and "0". Otherwise the first
                    // amount is sellPrice when isPurchase is set and unitPrice when it is not, and
                    // the second is costPrice. modelQuantity must parse as a number.
                    if (calItem.discount != null) {
                        amount1 = activities.isPurchase ? calItem.sellPrice : calItem.unitPrice;
                        amount2 = calItem.costPrice;
                    }
                    activities.updateTotals(amount1, amount2, Double.parseDouble(calItem.modelQuantity), true);
                }

                return;
            default:
                StockItemAdapter itemDelete = (StockItemAdapter) this.host;
                Dialog dialogIt = this.dialog;
                index = this.position;
                Objects.requireNonNull(itemDelete);

                dialogIt.dismiss();
                StockItem item = itemDelete.items.get(index);
                StockDatabase db = new StockDatabase(itemDelete.context);
                // A sold entry (remarks "Sold") adds its outToday back to modelQuantity, and any
                // other entry subtracts its inToday. For example, with a quantity of "10", a
                // purchase of "4" gives "6.0" and a sale of "3" gives "13.0".
                String amountIt = "-" + item.inToday;
                if (item.remarks.equals("Sold")) amountIt = item.outToday;
                String moved = item.remarks.equals("Sold") ? item.outToday : item.inToday;
                // The moved field is set to "0" before db.update saves the item with its new
                // quantity.
                if (item.remarks.equals("Sold")) {
                    item.outToday = "0";
                } else {
                    item.inToday = "0";
                }
                amountIt = String.valueOf(Double.parseDouble(item.modelQuantity) + Double.parseDouble(amountIt));
                item.modelQuantity = amountIt;
                db.update(item);

                stock.StockDatabase dbNew = new stock.StockDatabase(itemDelete.context);
                // The lookup keys depend on direction. A sale matches Sales_Date equal to
                // item.date with Purchase_Date "". A purchase matches Purchase_Date equal to
                // item.date with Sales_Date "no".
                String p2 = "", p3 = "no";
                String quantity;
                // The quantity moved, as it was before the field was set to "0" above.
                if (item.remarks.equals("Sold")) {
                    quantity = moved;
                    p3 = item.date;
                } else {
                    quantity = moved;
                    p2 = item.date;
                }

                String modelName = item.modelName;
                String godownName = itemDelete.prefs.getGodownName();

                // A null or empty godown name in the prefs falls back to dbNew.godownName.
                if (godownName == null || godownName.equals("")) {
                    godownName = dbNew.godownName;
                }
                SQLiteDatabase dba = dbNew.getReadableDatabase();
                int i = 0;
                Cursor cursor = dba.rawQuery("SELECT * FROM STOCK_TABLE_NEW_UPDATED WHERE Purchase_Date = ? AND Godown_Name =? AND Item_Name =? AND Sales_Date =? AND Quantity =?", new String[]{p2, godownName, modelName, p3, quantity});
                // The last matching row's id is taken. With no match, i stays 0 and deleteItem is
                // called with 0.
                if (cursor.moveToLast()) {
                    i = Integer.parseInt(cursor.getString(0));
                }
                cursor.close();
                dba.close();
                dbNew.deleteItem(i);

                itemDelete.items.remove(index);
                itemDelete.notifyItemRangeRemoved(index, 1);
                Toast.makeText(itemDelete.context, itemDelete.context.getString(R.string.deletedSuccessfully), Toast.LENGTH_SHORT).show();
        }
    }



}
