/*
 * Hosts the home screen: a tab strip tied to a paged onboarding adapter, plus three startup jobs
 * run from onCreateView. When the stored update flag is 1, it shows a progress dialog and starts
 * DataSyncTask on its own thread. That thread seeds "Godown 1" and "Shop 1", tags stock, group,
 * balance, entry, credit, party and bill rows with those defaults, saves the collected names and
 * dates to preferences, and posts a DelayedRunnable back through the main-thread handler.
 * onCreateView also advances a visit counter that fetches a Firestore document once per cycle, and
 * asks the Play update service for update info. Two public methods open per-page video and
 * language dialogs.
 */
package com.pelrenia.accountbook.StartAcctivities;

import app.listeners.ListUtils;
import app.listeners.SingleContentValues;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pelrenia.accountbook.R;

import app.dialog.DismissClickListener;
import app.settings.UserPrefs;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import app.stock.StockDatabase;
import app.cache.GroupDatabaseHelper;
import app.party.PartyDatabaseHelper;
import app.billing.BillDatabase;
import app.shop.db.EntryDatabase;
import app.credit.db.CreditDatabase;
import dialogs.OnboardingPagerAdapter;
import dialogs.HomeDelayedClickListener;
import app.godown.GodownDao;
import balance.BalanceDao;
import app.tabs.TabConfigStrategy;

import app.callbacks.DelayedRunnable;
import app.callbacks.FirestoreSuccessListener;
import app.callbacks.FirestoreFailureListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import app.updatecheck.DeleteTaskListener;

public class frag_Home extends Fragment {

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public UserPrefs preferences;
    /**
     * handler, progressDialog and context are set only in the update branch of onCreateView,
     * before DataSyncTask starts; the task reads handler and context, so they stay null when no
     * sync runs.
     */
    public Handler handler;
    public Dialog progressDialog;
    public Context context;
    /**
     * Value the visit counter is reset to once it would pass 500.
     */
    public static final int INITIAL_VALUE = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.frag_home, container, false);

        viewPager = v.findViewById(R.id.pager1);
        tabLayout = v.findViewById(R.id.tab1);
        preferences = new UserPrefs(requireContext());
        OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(requireActivity());
        viewPager.setAdapter(adapter);

        // Attach the tabs to the pager
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, new TabConfigStrategy(this));
        mediator.attach();

        // Moves the tab indicator to the pager's current page so both agree right after attaching.
        tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0f, true, true);

        boolean isUpdated = preferences.preferences.getInt("updatedToNewVersion", 1) == 1;
        if (isUpdated) {
            handler = new Handler();
            progressDialog = preferences.createLayoutDialog("progress");
            // The context is captured here, before start(), because the worker thread reads this
            // field rather than asking the fragment for it.
            context = requireContext();
            TextView textView153 = progressDialog.findViewById(R.id.textView153);
            textView153.setText(getString(R.string.pleaseWait));
            progressDialog.show();
            DataSyncTask backgroundDataSyncTask = new DataSyncTask();
            backgroundDataSyncTask.start();
        }

        // The counter sits in a one-element array so the Firestore listeners receive a holder they
        // can change; a missing key reads as 495.
        int[] rateTime = {preferences.preferences.getInt("enterCount", 495)};
        // Only at exactly 400 is the document fetched; offline, the counter is set to 499 so the
        // save below writes 500.
        if (rateTime[0] == 400) {
            if (preferences.isNetworkConnected()) {
                Dialog dialog = preferences.createLayoutDialog("progress");
                dialog.show();
                Task<DocumentSnapshot> taskImpl = FirebaseFirestore.getInstance().document("Apps/newApps").get();
                FirestoreSuccessListener successListener = new FirestoreSuccessListener(this, dialog, rateTime);
                Executor backgroundThread = TaskExecutors.MAIN_THREAD;
                // Both listeners run on the main thread, the same thread as this method, so
                // neither can run before the counter below is saved; after a fetch the saved value
                // is 401.
                taskImpl.addOnSuccessListener(backgroundThread, successListener);
                FirestoreFailureListener failureListener = new FirestoreFailureListener(dialog, rateTime);
                taskImpl.addOnFailureListener(backgroundThread, failureListener);
            } else {
                rateTime[0] = 499;
            }
        }
        UserPrefs appPrefs = preferences;
        int nextValue = rateTime[0] + 1;
        // Worked: 495 saves 496; 500 gives 501, which is over 500, so 0 is saved. The counter
        // therefore cycles through 0..500 and hits 400 once per cycle.
        int updatedValue = (nextValue > 500) ? INITIAL_VALUE : nextValue;
        SharedPreferences.Editor editor = appPrefs.preferences.edit();
        editor.putInt("enterCount", updatedValue);
        editor.apply();

        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(requireContext());
        // This local Task named handler shadows the Handler field only inside this method;
        // DataSyncTask still uses the field.
        Task<AppUpdateInfo> handler = appUpdateManager.getAppUpdateInfo();
        DeleteTaskListener successListener = new DeleteTaskListener(this, appUpdateManager);
        // DeleteTaskListener gets the fragment and the manager and runs on the main thread when
        // the info arrives; no failure listener is attached here.
        handler.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);


        return v;
    }

    /**
     * Each step opens and closes its own database handles. The task reads the enclosing fragment's
     * context, preferences and handler fields, which must be set before start().
     */
    public class DataSyncTask extends Thread {
        /**
         * Exposes the enclosing fragment to whatever receives this task.
         */
        public final frag_Home outer = frag_Home.this;

        @Override
        public void run() {
            GodownDao godownDao = new GodownDao(context);
            // The first godown and shop are written once; later starts keep what is there.
            boolean godownSeeded = godownDao.getGodownNames("g").contains("Godown 1");
            boolean shopSeeded = godownDao.getGodownNames("s").contains("Shop 1");
            // The ContentValues are built either way; the insert is skipped when the name already
            // exists, so running the task again adds no second "Godown 1" or "Shop 1".
            SQLiteDatabase kk = godownDao.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(godownDao.nameColumn, "Godown 1");
            contentValues.put(godownDao.typeColumn, "g");
            if (!godownSeeded) kk.insert(godownDao.tableName, null, contentValues);
            kk.close();

            SQLiteDatabase kt = godownDao.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(godownDao.nameColumn, "Shop 1");
            values.put(godownDao.typeColumn, "s");
            if (!shopSeeded) kt.insert(godownDao.tableName, null, values);
            kt.close();

            StockDatabase databaseHelper = new StockDatabase(context);
            ArrayList<String> ModelName = new ArrayList<>();
            ArrayList<String> date = ListUtils.clearLists(ModelName);
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor;
            // Columns are read by position, following the table's column order: index 1 is
            // collected as the model name and index 5 as a date. Reordering the schema changes
            // what is read.
            cursor = db.rawQuery("SELECT * FROM STOCK_TABLE_NEW WHERE Godown_Name IS null", null);

            // moveToFirst is false on an empty result, so with no untagged rows both lists stay
            // empty and the update loop below does nothing. Each value is added once, in
            // first-seen order.
            if (cursor.moveToFirst()) {
                while (true) {
                    if (!ModelName.contains(cursor.getString(1))) {
                        ModelName.add(cursor.getString(1));
                    }
                    if (!date.contains(cursor.getString(5))) {
                        date.add(cursor.getString(5));
                    }

                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            cursor.close();
            db.close();

            // Copies of the collected lists; these copies are what get updated and saved.
            ArrayList<String> modelNames = new ArrayList<>();
            ArrayList<String> Dates = new ArrayList<>();
            modelNames.clear();
            Dates.clear();
            modelNames.addAll(ModelName);
            Dates.addAll(date);

            SQLiteDatabase db1 = databaseHelper.getWritableDatabase();
            for (String item : modelNames) {
                // Only rows still lacking a godown are changed, so rows already tagged keep
                // theirs.
                db1.update("STOCK_TABLE_NEW", SingleContentValues.singleValue("Godown_Name", "Godown 1"), "Model_Name = ?  AND Godown_Name IS null",
                        new String[]{item});
            }
            db1.close();

            preferences.saveNamesListForStockItems(modelNames);
            preferences.saveDatesListForStockItems(Dates);

            ArrayList<String> upitems = new ArrayList<>();
            upitems.clear();
            stock.StockDatabase databaseHelper2 = new stock.StockDatabase(context);
            // For this second stock table, every item name returned for a null argument is updated
            // by Item_Name, with no check on the row's current godown.
            upitems.addAll(databaseHelper2.getItemNames(null));
            SQLiteDatabase ku = databaseHelper2.getWritableDatabase();
            for (String items : upitems) {
                ku.update("STOCK_TABLE_NEW_UPDATED", SingleContentValues.singleValue("Godown_Name", "Godown 1"),
                        "Item_Name=?", new String[]{items});
            }
            ku.close();

            preferences.saveNamesListForStockItemsUpdated(upitems);

            ArrayList<String> groupNames_2 = new ArrayList<>();
            groupNames_2.clear();
            GroupDatabaseHelper databaseHelper3 = new GroupDatabaseHelper(context);
            groupNames_2.addAll(databaseHelper3.getGroupNames());
            SQLiteDatabase mysa = databaseHelper3.getWritableDatabase();
            // Every group row gets Shop_Name "Shop 1", including the standard groups Splash_Screen
            // inserted with the helper's shopName.
            for (String items : groupNames_2) {
                mysa.update("Group_Table_database", SingleContentValues.singleValue("Shop_Name", "Shop 1"),
                        "Group_Name = ?", new String[]{items});
            }
            mysa.close();

            ArrayList<String> name6 = new ArrayList<>();
            ArrayList<String> date6 = ListUtils.clearLists(name6);
            BalanceDao balanceDao = new BalanceDao(context);
            ArrayList<String> name1 = new ArrayList<>();
            ArrayList<String> date1 = ListUtils.clearLists(name1);
            SQLiteDatabase mys = balanceDao.getReadableDatabase();
            Cursor cser1;
            // Here index 1 is collected as the party name and index 4 as the date.
            cser1 = mys.rawQuery("SELECT * FROM BALANCE_TABLE  WHERE Shop_Name IS null", null);

            if (cser1.moveToFirst()) {
                while (true) {
                    if (!name1.contains(cser1.getString(1))) {
                        name1.add(cser1.getString(1));
                    }
                    if (!date1.contains(cser1.getString(4))) {
                        date1.add(cser1.getString(4));
                    }
                    if (!cser1.moveToNext()) {
                        break;
                    }
                }
            }
            cser1.close();
            mys.close();

            name6.addAll(name1);
            date6.addAll(date1);
            SQLiteDatabase mys6 = balanceDao.getWritableDatabase();
            // Names come only from balance rows that had no shop, but each update by PARTY_NAME
            // changes every balance row for that party.
            for (String items : name6) {
                mys6.update("BALANCE_TABLE", SingleContentValues.singleValue("Shop_Name", "Shop 1"),
                        "PARTY_NAME=?", new String[]{items});
            }
            mys6.close();

            EntryDatabase entryDatabase = new EntryDatabase(context);
            SQLiteDatabase its = entryDatabase.getWritableDatabase();
            // The same balance party names are matched against the entry table's type column here
            // and against the credit table's NAME column next.
            for (String items : name6) {
                its.update("ROKAD_TABLE_NEWWW_nw", SingleContentValues.singleValue("Shop_Name", "Shop 1"),
                        "type  =?", new String[]{items});
            }
            its.close();

            CreditDatabase creditDatabase = new CreditDatabase(context);
            SQLiteDatabase lks = creditDatabase.getWritableDatabase();
            for (String items : name6) {
                lks.update("ROKAD_TABLE_CREDIT_NEW", SingleContentValues.singleValue("Shop_Name", "Shop 1"),
                        "NAME  =?", new String[]{items});
            }
            lks.close();

            ArrayList<String> name5 = new ArrayList<>();
            ArrayList<String> date5 = ListUtils.clearLists(name5);
            PartyDatabaseHelper partyDatabaseHelper = new PartyDatabaseHelper(context);
            ArrayList<String> name3 = new ArrayList<>();
            ArrayList<String> date3 = ListUtils.clearLists(name3);
            SQLiteDatabase myse = partyDatabaseHelper.getReadableDatabase();
            Cursor cur3;
            cur3 = myse.rawQuery("SELECT * FROM Party_Table WHERE Shop_Name IS null", null);

            // This cursor is walked from the last row to the first, so names and dates land in
            // reverse cursor order, unlike the forward loops above.
            if (cur3.moveToLast()) {
                while (true) {
                    if (!name3.contains(cur3.getString(1))) {
                        name3.add(cur3.getString(1));
                    }
                    if (!date3.contains(cur3.getString(5))) {
                        date3.add(cur3.getString(5));
                    }

                    if (!cur3.moveToPrevious()) {
                        break;
                    }
                }
            }
            cur3.close();
            myse.close();

            name5.addAll(name3);
            date5.addAll(date3);
            SQLiteDatabase myse1 = partyDatabaseHelper.getWritableDatabase();
            for (String items : name5) {
                myse1.update("Party_Table", SingleContentValues.singleValue("Shop_Name", "Shop 1"), "Party_Name =?", new String[]{items});
            }
            myse1.close();

            // Party names are appended to the balance names as they are, so a name found in both
            // sources appears twice; dates are added only when absent.
            name6.addAll(name5);
            for (String items : date5) {
                if (!date6.contains(items)) {
                    date6.add(items);
                }
            }

            preferences.saveNamesListForOldParties(name6);
            preferences.saveDatesListForParties(date6);

            qc.CreditDatabase billDatabase = new qc.CreditDatabase(context);
            SQLiteDatabase lks1 = billDatabase.getWritableDatabase();
            // Only the party names, not the balance names, drive this Credit_Table update.
            for (String items : name5) {
                lks1.update("Credit_Table", SingleContentValues.singleValue("Shop_Name", "Shop 1"), "NAME =?", new String[]{items});
            }
            lks1.close();

            BillDatabase billDatabase1 = new BillDatabase(context);
            SQLiteDatabase lox = billDatabase1.getWritableDatabase();
            // One statement tags every bill row that has a null shop, without any name list.
            lox.update("Bill_Table", SingleContentValues.singleValue("Shop_Name", "Shop 1"), "Shop_Name IS null", null);
            lox.close();
            // The handler was created on the main thread, so this hands the final step back to
            // that thread with zero delay. It is posted last, after every update above has
            // finished.
            handler.postDelayed(new DelayedRunnable(this), 0);
        }
    }

    /**
     * Resource names are built from the page number: page 2 uses layout "video_dialog2" and string
     * resource "video2".
     */
    public final void showVideoDialog(int pageNumber) {
        String videoKey = "video" + pageNumber;
        Dialog dialog = preferences.createLayoutDialog("video_dialog" + pageNumber);
        YouTubePlayerView youTubePlayerView = dialog.findViewById(R.id.youtube_player_view);
        // The player observes the fragment lifecycle while the dialog is open; the dismiss
        // listener removes the observer and releases the player so it does not outlive the dialog.
        getLifecycle().addObserver(youTubePlayerView);
        ImageView exit = dialog.findViewById(R.id.imc16);
        // The exit button stays hidden until the player reports ready, so it cannot be tapped
        // before then.
        exit.setVisibility(View.GONE);
        exit.setOnClickListener(new DismissClickListener(dialog, 21));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                getLifecycle().removeObserver(youTubePlayerView);
                youTubePlayerView.release();
            }
        });
        dialog.show();
        AbstractYouTubePlayerListener listener = new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer playerControls) {
// Load video ID from string resources
                String videoId = getString(getResources().getIdentifier(videoKey, "string", requireActivity().getPackageName()));
                // cueVideo prepares the video at 0 seconds without starting playback.
                playerControls.cueVideo(videoId, 0f);
                exit.setVisibility(View.VISIBLE);
            }
        };
// Get YouTubePlayer instance and add listener
        youTubePlayerView.addYouTubePlayerListener(listener);
    }

    /**
     * Reuses the error_message layout as a two-choice picker: button2 becomes English with choice
     * 0 and button17 Hindi with choice 1, and each listener also gets the dialog and page number.
     */
    public final void showLanguageDialog(int pageNumber) {
        Dialog dialog = preferences.createLayoutDialog("error_message");
        TextView textView12 = dialog.findViewById(R.id.textView12);
        Button button17 = dialog.findViewById(R.id.button17);
        Button button2 = dialog.findViewById(R.id.button2);
        textView12.setText(getString(R.string.select_language));
        button2.setText(getString(R.string.english));
        button2.setOnClickListener(new HomeDelayedClickListener(this, dialog, pageNumber,0));
        button17.setText(getString(R.string.hindi));
        button17.setOnClickListener(new HomeDelayedClickListener(this, dialog, pageNumber,1));
        dialog.show();
    }
}
