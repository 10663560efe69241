/*
 * Lets the user pick the active godown, or the active shop when the "which" extra is true, from a
 * spinner filled with the matching rows of the GodownDao table. onCreate builds the parallel lists
 * godowns and godownNames, selects the current entry, and starts RefreshThread, which
 * GodownLoadCallback keeps as its worker to reach this activity through outer. Tapping change runs
 * change_godown. It either shows the loaded rewarded ad, whose closing later calls applySelection,
 * or calls applySelection at once. applySelection rebuilds the cached name and list preferences
 * for the new choice, stores it and moves on to MainActivity.
 */
package com.pelrenia.accountbook.MenuAcitivities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

import util.ListFactory;
import d9.RefreshRunnable;

import balance.BalanceDao;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.DismissClickListener;
import app.ui.actions.ClickActionListener;

import app.settings.UserPrefs;

import app.listeners.ProfileInitListener;
import app.listeners.SettingsActionHandler;

import app.godown.CompanyRecord;
import app.godown.GodownDao;

import app.party.PartyDatabaseHelper;


import app.stock.StockDatabase;

import java.util.ArrayList;
import java.util.List;

public class ChangeGodown extends AppCompatActivity {

    /**
     * Preference and dialog helper created in onCreate; every other method reads it, so none of
     * them may run before onCreate.
     */
    public UserPrefs session;
    public final Context context = this;
    public Spinner godownSpinner;
    public Handler handler;
    /**
     * Kept index-aligned with godowns: entry i is godowns.get(i).name, so one spinner position
     * picks from either list.
     */
    public List<String> godownNames;
    public List<CompanyRecord> godowns;
    public Dialog godownDialog;
    /**
     * Overwritten in onCreate from the "which" extra, so this initial true never lasts past
     * onCreate.
     */
    public boolean isShopMode = true;
    public AdView adView;
    /**
     * Set by GodownLoadCallback when a rewarded ad loads, and cleared on load failure or after the
     * ad closes; change_godown shows it only while it is non-null.
     */
    public RewardedAd interstitialAd;

    /**
     * Background thread whose only work is to post a RefreshRunnable built from itself to the
     * main-thread handler.
     */
    public class RefreshThread extends Thread {

        // Lets the ad callbacks reach this activity
        public final ChangeGodown outer = ChangeGodown.this;

        @Override
        public void run() {
            int delayWatch = 0;
            // With zero delay the runnable runs as soon as the main queue reaches it; handler must
            // already exist, which is why onCreate creates it before start.
            handler.postDelayed(new RefreshRunnable(this), delayWatch);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_godown);
        session = new UserPrefs(context);
        // Banner ads load only without a valid subscription; otherwise adView stays null, which
        // onDestroy checks.
        if (!session.isSubscriptionValid()) {
            MobileAds.initialize(context, SettingsActionHandler.CASE_ZERO);
            adView = findViewById(R.id.adView17);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        // Defaults to false when the extra is absent, so callers must pass "which" as true to get
        // shop mode.
        isShopMode = getIntent().getBooleanExtra("which", false);
        String current = "Current Godown " + session.getGodownName();
        if (isShopMode)
            current = "Current Shop " + session.getShopName();
        setTitle(getString(R.string.changeGodown));
        if (isShopMode)
            setTitle(getString(R.string.changeShop));
        TextView godownCurrent = findViewById(R.id.textView7);
        TextView godownText = findViewById(R.id.textView9);
        godownCurrent.setText(current);
        if (isShopMode)
            godownText.setText(getString(R.string.select_shop));
        Dialog progress_dialog = session.createLayoutDialog("progress");
        progress_dialog.show();
        GodownDao godownDao = new GodownDao(context);
        godowns = new ArrayList<>();
        godownNames = new ArrayList<>();
        godowns.clear();
        godownNames.clear();
        // The Type column filter: shop mode queries "s" rows, godown mode "g" rows.
        String type = "g";
        if (isShopMode)
            type = "s";
        List<CompanyRecord> refreshed = ListFactory.newList();
        {
            SQLiteDatabase db = godownDao.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM " + godownDao.tableName + " WHERE Type = ?", new String[]{type});
            // Walks from the last row back to the first, so entries appear in reverse cursor
            // order; column 0 must hold an integer string, or parseInt throws
            // NumberFormatException.
            if (cursor.moveToLast()) {
                do {
                    refreshed.add(new CompanyRecord(cursor.getString(1), cursor.getString(2), Integer.parseInt(cursor.getString(0))));
                } while (cursor.moveToPrevious());
            }
            cursor.close();
            db.close();
        }
        godowns.addAll(refreshed);
        for (CompanyRecord each : godowns) {
            godownNames.add(each.name);
        }
        ArrayAdapter ArrayList_Adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, godownNames);
        godownSpinner = findViewById(R.id.spinner5);
        godownSpinner.setAdapter(ArrayList_Adapter);
        int returnName;
        if (isShopMode) {
            returnName = godownNames.indexOf(session.getShopName());
        } else {
            returnName = godownNames.indexOf(session.getGodownName());
        }
        // indexOf gives -1 when the saved name is not among the rows; the spinner then keeps its
        // default first item.
        if (returnName != -1) {
            godownSpinner.setSelection(returnName);
        }
        progress_dialog.dismiss();
        // A Handler created here binds to the main thread's looper, so posts made from
        // RefreshThread run on the UI thread.
        handler = new Handler();
        RefreshThread myThread = new RefreshThread();
        myThread.start();
    }

    /**
     * Shop mode uses the session's company dialog and appends the saved record to both lists.
     * Godown mode opens the name dialog and hands the save button to ClickActionListener with this
     * activity and that dialog.
     */
    public void addNewGodown(View view) {
        if (isShopMode) {
            godownDialog = session.createAddCompanyDialog(new UserPrefs.CompanyDialogListener() {

                @Override
                public void onCompanySaved(CompanyRecord fresh) {

                    // Appending to both lists together keeps the index alignment that
                    // applySelection relies on; the adapter is rebuilt so the spinner shows the
                    // new name.
                    godowns.add(fresh);
                    godownNames.add(fresh.name);
                    ArrayAdapter ArrayList_Adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, godownNames);
                    godownSpinner.setAdapter(ArrayList_Adapter);
                    godownDialog.dismiss();
                }

                @Override
                public void onCancelled() {
                    godownDialog.dismiss();
                }
            });
            godownDialog.show();
        } else {
            Dialog nameDialog = session.createLayoutDialog("change_name_view");
            nameDialog.show();
            Button saveButtonChg;
            saveButtonChg = nameDialog.findViewById(R.id.button7);
            TextView nameTxtView = nameDialog.findViewById(R.id.textView5);
            nameTxtView.setText(getString(R.string.GodownName));
            saveButtonChg.setText(getString(R.string.add));
            saveButtonChg.setOnClickListener(new ClickActionListener(this, nameDialog));
            nameDialog.findViewById(R.id.button2).setOnClickListener(new DismissClickListener(nameDialog, 9));
        }
    }

    /**
     * Bound to the change button. When an ad is loaded, the switch waits until
     * GodownCheckoutListener sees the ad closed or failing to show.
     */
    public void change_godown(View view) {
        if (interstitialAd != null) {
            interstitialAd.show(this, ProfileInitListener.INSTANCE);
        } else {
            applySelection();
        }
    }

    /**
     * Caches the stock name lists for the chosen godown, then the merged balance and party lists
     * for the chosen shop, then stores the new selection and restarts MainActivity.
     */
    public final void applySelection() {
        Dialog progress_dialog = session.createLayoutDialog("progress");
        progress_dialog.show();
        int position = godownSpinner.getSelectedItemPosition();
        // An empty spinner reports position -1; returning here keeps the current choice and stays
        // on this screen.
        if (position < 0 || position >= godownNames.size()) {
            progress_dialog.dismiss();
            return;
        }
        String current = godownNames.get(position);
        // Only the chosen kind changes. Picking godown "B" while the saved shop is "S" gives
        // currentShop "S" and currentSaved "B"; in shop mode the saved godown is kept instead.
        String currentShop = isShopMode ? current : session.getShopName();
        String currentSaved = isShopMode ? session.getGodownName() : current;
        StockDatabase stockBase = new StockDatabase(context);
        stock.StockDatabase itemsBase = new stock.StockDatabase(context);
        ArrayList<String> smallList = ListFactory.newList();
        // Each save is followed by clear, so smallList can be reused for the next preference list.
        smallList.addAll(stockBase.getModelNames(currentSaved));
        session.saveNamesListForStockItems(smallList);
        smallList.clear();
        smallList.addAll(itemsBase.getItemNames(currentSaved));
        session.saveNamesListForStockItemsUpdated(smallList);
        smallList.clear();
        ArrayList<String> fullList2 = new ArrayList<>();
        {
            // A null godown falls back to stockBase.defaultGodown for the query; each column 5
            // value is collected once, in row order.
            String store = currentSaved;
            if (currentSaved == null)
                store = stockBase.defaultGodown;
            SQLiteDatabase database = stockBase.getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT * FROM STOCK_TABLE_NEW WHERE Godown_Name = ?", new String[]{store});
            if (cursor.moveToFirst()) {
                do {
                    if (!fullList2.contains(cursor.getString(5))) {
                        fullList2.add(cursor.getString(5));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
        }
        smallList.addAll(fullList2);
        session.saveDatesListForStockItems(smallList);
        BalanceDao bookDatabase = new BalanceDao(context);
        PartyDatabaseHelper partyDatabase = new PartyDatabaseHelper(context);
        smallList.clear();
        // A null or empty shop name falls back to the helper's own shopName field, and the party
        // query below does the same.
        String store2 = currentShop;
        if (currentShop == null || currentShop.equals(""))
            store2 = bookDatabase.shopName;
        fullList2 = ListFactory.newList();
        {
            SQLiteDatabase database = bookDatabase.getReadableDatabase();
            Cursor balanceCursor = database.rawQuery("SELECT * FROM BALANCE_TABLE WHERE Shop_Name =? ", new String[]{store2});
            if (balanceCursor.moveToFirst()) {
                do {
                    // Duplicates are skipped, so column 4 values A, B, A become [A, B].
                    if (!fullList2.contains(balanceCursor.getString(4))) {
                        fullList2.add(balanceCursor.getString(4));
                    }
                } while (balanceCursor.moveToNext());
            }
            balanceCursor.close();
            database.close();
        }
        smallList.addAll(fullList2);

        ArrayList<String> cashCreditListToSort = new ArrayList<>();
        cashCreditListToSort.clear();
        String store3 = currentShop;
        if (currentShop == null || currentShop.equals("")) {
            store3 = partyDatabase.shopName;
        }
        fullList2 = ListFactory.newList();
        {
            SQLiteDatabase database = partyDatabase.getReadableDatabase();
            Cursor partyCursor = database.rawQuery("SELECT * FROM Party_Table WHERE Shop_Name =? ", new String[]{store3});
            // Party rows are walked from last to first, again keeping only the first occurrence of
            // each column 5 value.
            if (partyCursor.moveToLast()) {
                do {
                    if (!fullList2.contains(partyCursor.getString(5))) {
                        fullList2.add(partyCursor.getString(5));
                    }
                } while (partyCursor.moveToPrevious());
            }
            partyCursor.close();
            database.close();
        }
        cashCreditListToSort.addAll(fullList2);

        // The merge keeps the balance values first and appends only unseen party values: balance
        // [A, B] and party [C, A] give [A, B, C].
        for (String each : cashCreditListToSort) {
            if (!smallList.contains(each)) {
                smallList.add(each);
            }
        }
        session.saveDatesListForParties(smallList);
        // The new name is stored only after every list is cached, under the key for the chosen
        // kind.
        if (isShopMode) {
            session.saveString("shopNameString", current);
        } else {
            session.saveString("godownNameString", current);
        }
        progress_dialog.dismiss();
        Toast.makeText(context, getString(R.string.switchedTo) + current, Toast.LENGTH_SHORT).show();
        // MainActivity is started and this screen finished, so back does not return to the picker.
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView exists only when onCreate loaded a banner.
        if (adView != null) {
            adView.destroy();
        }
    }

}
