/*
 * Opens Company_Database at version 1 and creates its single table on first open. getAll and
 * getIds read the table back and insertAll writes rows with explicit ids. Each of these methods
 * opens the database and closes the cursor and database before returning, so results come back as
 * plain lists.
 */
package app.company;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * Every company, in row order.
     */
    public List<Company> getAll() {
        List<Company> companies = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM COMPANY_DATA_TABLE_NEW", null);
        // On an empty table moveToFirst is false, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                // Column positions follow the CREATE TABLE order: 0 Id, 1 Name, 2 Address1, 3
                // Address2, 4 Tax_Id, 5 Number, 6 Country. Adding a column anywhere but the end
                // would shift these.
                companies.add(new Company(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(0)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return companies;
    }

    /**
     * The Id of every row.
     */
    public List<Integer> getIds() {
        List<Integer> ids = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT Id FROM COMPANY_DATA_TABLE_NEW", null);
        if (cursor.moveToFirst()) {
            do {
                ids.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ids;
    }

    /**
     * Stores each company under its own id. An id already in the table makes that insert fail
     * without stopping the others.
     */
    public void insertAll(List<Company> companies) {
        SQLiteDatabase db = getWritableDatabase();
        for (Company company : companies) {
            ContentValues values = new ContentValues();
            // The id is put explicitly so a restored row keeps the Id it had, instead of one
            // SQLite would assign.
            values.put("Id", company.id);
            values.put("Name", company.name);
            values.put("Address1", company.address1);
            values.put("Address2", company.address2);
            values.put("Tax_Id", company.taxId);
            values.put("Number", company.number);
            values.put("Country", company.country);
            db.insert("COMPANY_DATA_TABLE_NEW", null, values);
        }
        // All inserts run on this one connection, each in its own implicit transaction since none
        // is begun here.
        db.close();
    }
}
