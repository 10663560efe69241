package app.items;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Saved details of bill customers: one row per saved customer with the customer's name (the key),
 * address and phone number, in that column order after the id. The sales screen saves a new
 * customer's fields here and fills them in again when the name is typed.
 */
public class CustomerDatabaseHelper extends SQLiteOpenHelper {
    public final String tableName = "Customer_Table";
    public final String keyColumn = "Customer_Name";
    public final String firstColumn = "Customer_Address";
    public final String secondColumn = "Customer_Number";

    public CustomerDatabaseHelper(Context context) {
        super(context, "CustomerDetails", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + tableName + "(Id INTEGER PRIMARY KEY, " + keyColumn + " TEXT, "
                + firstColumn + " TEXT, " + secondColumn + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1: nothing to upgrade yet.
    }
}
