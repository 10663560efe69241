/*
 * Shows a full-screen splash that keeps the screen on. When the stored update flag is 1 and the
 * group table is empty, it fills that table with eighteen standard account groups, then runs a
 * DelayedRunnable given this activity after two seconds. onCreate must run first, because onResume
 * reads the preferences and handler it creates. onPause drops anything still pending on the
 * handler, so the delayed step happens only if the activity stays resumed for the full two
 * seconds, and it is posted again on each resume.
 */
package com.pelrenia.accountbook.StartAcctivities;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.pelrenia.accountbook.R;

import app.listeners.TwoContentValues;

import app.cache.GroupDatabaseHelper;

import app.settings.UserPrefs;

import app.callbacks.DelayedRunnable;

import androidx.appcompat.app.AppCompatActivity;

public class Splash_Screen extends AppCompatActivity {

    public final Context context = this;

    public UserPrefs preferences;
    public Handler handler;

    @Override
    public void onResume() {
        super.onResume();
        // A missing key reads as 1, so a fresh install takes the seeding branch.
        boolean isUpdated = preferences.preferences.getInt("updatedToNewVersion", 1) == 1;
        // The standard groups are written once, on the first start; later starts keep what is there.
        if (isUpdated && new GroupDatabaseHelper(context).getGroupNames().isEmpty()) {
            GroupDatabaseHelper databaseHelper = new GroupDatabaseHelper(context);
            // Names and natures pair by index: array1[i] has nature array2[i]. For example, index
            // 0 "Bank Account" is "Assets" and index 2 "Capital Account" is "Liabilities". Both
            // arrays and the loop bound 18 must change together.
            String[] array1 = new String[]{"Bank Account", "Bank Loan Account", "Capital Account", "Sundry Creditors", "Sundry Debtors",
                    "Current Assets", "Current Liabilities", "Deposits", "Direct Expense", "Indirect Expense", "Direct Income",
                    "Indirect Income", "Duties & Taxes", "Fixed Assets", "Investments", "Loans & advances", "Loans", "Cash In Hand"};

            String[] array2 = new String[]{"Assets", "Liabilities", "Liabilities", "Liabilities", "Assets", "Assets", "Liabilities",
                    "Assets", "Expense", "Expense", "Income", "Income", "Liabilities", "Assets", "Assets", "Assets", "Liabilities", "Assets"};

            for (int i = 0; i < 18; i++) {
                String refer1 = array1[i];
                String refer2 = array2[i];
                // The database is opened and closed for each row, and every row also gets the
                // helper's shopName.
                SQLiteDatabase myDB = databaseHelper.getWritableDatabase();
                ContentValues tableEntries = TwoContentValues.twoPairValues("Group_Name", refer1, "Group_Nature", refer2);
                tableEntries.put("Shop_Name", databaseHelper.shopName);
                myDB.insert("Group_Table_database", null, tableEntries);
                myDB.close();
            }
        }
        handler.postDelayed(new DelayedRunnable(this), 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        getSupportActionBar().hide();

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        handler = new Handler();

        preferences = new UserPrefs(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Passing null clears every callback and message on this handler, so the pending
        // DelayedRunnable does not run after the activity leaves the foreground.
        handler.removeCallbacksAndMessages(null);
    }
}
