package app.company;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The company details table, COMPANY_DATA_TABLE_NEW. Callers write its rows themselves through
 * getWritableDatabase().
 */
public class CompanyDao extends SQLiteOpenHelper {

    public CompanyDao(Context context) {
        super(context, "Company_Database", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE COMPANY_DATA_TABLE_NEW(Id INTEGER PRIMARY KEY, Name TEXT, Address1 TEXT, Address2 TEXT, Tax_Id TEXT, Number TEXT, Country TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1: nothing to upgrade yet.
    }
}
