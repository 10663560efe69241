/*
 * Collects a business's name, two address lines, tax id, number and country from six text fields,
 * and only the name is required. On save it inserts one row into the company table, then one row
 * into the godown table under the same name with type "s", opening and closing a separate database
 * handle for each DAO. The launching intent's "which" flag decides how the screen exits. When it
 * is true, the details are also copied into the user-details preferences and RESULT_OK is
 * returned; otherwise MainActivity is started. Back press uses the same split, returning
 * RESULT_CANCELED instead.
 */
package com.pelrenia.accountbook.StartAcctivities;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelrenia.accountbook.R;

import app.listeners.TwoContentValues;

import app.company.CompanyDao;

import app.godown.GodownDao;

import androidx.appcompat.app.AppCompatActivity;

public class AddNewCompany extends AppCompatActivity {
    /**
     * The activity itself serves as the context for the DAOs, toasts and preferences.
     */
    public final Context context = this;
    /**
     * Read once in onCreate from the "which" extra, defaulting to false. Both the save path and
     * the back path branch on it.
     */
    public boolean openedForResult = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_company);
        setTitle("Company/Shop/Business Details");
        openedForResult = getIntent().getBooleanExtra("which", false);
        context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE);
    }

    /**
     * Every value is trimmed, so a name made only of spaces counts as empty and stops the save.
     * The other five fields may be empty and are stored as empty strings.
     */
    public void add_new_company(View v) {
        EditText mainName1 = (EditText) findViewById(R.id.mainName1);
        EditText mainName2 = (EditText) findViewById(R.id.mainName2);
        EditText mainName3 = (EditText) findViewById(R.id.mainName3);
        EditText mainName4 = (EditText) findViewById(R.id.mainName4);
        EditText mainName5 = (EditText) findViewById(R.id.mainName5);
        EditText mainName6 = (EditText) findViewById(R.id.mainName6);

        String Name = mainName1.getText().toString().trim();
        String Address1 = mainName2.getText().toString().trim();
        String Address2 = mainName3.getText().toString().trim();
        String Tax_Id = mainName4.getText().toString().trim();
        String Number = mainName5.getText().toString().trim();
        String Country = mainName6.getText().toString().trim();
        if (Name.equals("")) {
            mainName1.setError(getString(R.string.required));
            mainName1.requestFocus();
        } else {
            // The company row is written and its handle closed before the godown DAO opens its own
            // handle, so the two writes never share a database object.
            CompanyDao companyDao = new CompanyDao(context);
            SQLiteDatabase db = companyDao.getWritableDatabase();
            ContentValues cv = TwoContentValues.twoPairValues("Name", Name,
                    "Address1", Address1);

            cv.put("Address2", Address2);
            cv.put("Tax_Id", Tax_Id);
            cv.put("Number", Number);
            cv.put("Country", Country);
            db.insert("COMPANY_DATA_TABLE_NEW", null, cv);
            db.close();

            GodownDao godownDao = new GodownDao(context);
            db = godownDao.getWritableDatabase();
            cv = new ContentValues();
            cv.put(godownDao.nameColumn, Name);
            cv.put(godownDao.typeColumn, "s");
            db.insert(godownDao.tableName, null, cv);
            db.close();

            Toast.makeText(context, getString(R.string.addedSuccessfully), Toast.LENGTH_SHORT).show();
            // The preference keys differ from the column names, for example Tax_Id is saved as
            // taxIdCompany and Number as contactNumber. Code reading these preferences must use
            // the keys below.
            if (openedForResult) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("companyName", Name);
                editor.putString("address1", Address1);
                editor.putString("address2", Address2);
                editor.putString("contactNumber", Number);
                editor.putString("taxIdCompany", Tax_Id);
                editor.putString("countryName", Country);
                editor.apply();
                setResult(Activity.RESULT_OK, new Intent());
            } else {
                startActivity(new Intent(context, MainActivity.class));
            }
            // Both branches end here, so the form never stays on the back stack after a save.
            finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // As with a save, the "which" flag chooses between returning a cancelled result to the
        // caller and opening MainActivity.
        super.onBackPressed();
        if (openedForResult) {
            setResult(Activity.RESULT_CANCELED, new Intent());
        } else {
            startActivity(new Intent(context, MainActivity.class));
        }
        finish();
    }

}
