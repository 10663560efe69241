package app.godown;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of the godowns ("g") and shops ("s"). Callers that write the table themselves use
 * tableName, nameColumn and typeColumn. Every method opens the database and closes it before
 * returning.
 */
public class GodownDao extends SQLiteOpenHelper {

    public final String tableName = "GODOWN_TABLE",
                        nameColumn = "Name",
                        typeColumn = "Type";

    public GodownDao(Context context) {
        super(context, "Godown_Database", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Readers use column positions: 0 id, 1 name, 2 type.
        db.execSQL("CREATE TABLE " + tableName + "(Id INTEGER PRIMARY KEY, " + nameColumn + " TEXT, " + typeColumn + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1: nothing to upgrade yet.
    }

    /**
     * SQLite assigns the id; the record's own id is not stored.
     */
    public void insert(CompanyRecord record) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(nameColumn, record.name);
        values.put(typeColumn, record.type);
        db.insert(tableName, null, values);
        db.close();
    }

    /**
     * Names of one type ("g" or "s"), in row order.
     */
    public List<String> getGodownNames(String type) {
        List<String> names = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE " + typeColumn + " = ?", new String[]{type});
        if (cursor.moveToFirst()) {
            do {
                names.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return names;
    }

    /**
     * Godowns and shops, in row order.
     */
    public List<CompanyRecord> getAll() {
        List<CompanyRecord> records = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableName, null);
        if (cursor.moveToFirst()) {
            do {
                records.add(new CompanyRecord(cursor.getString(1), cursor.getString(2), Integer.parseInt(cursor.getString(0))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return records;
    }

    /**
     * The Id of every row.
     */
    public List<Integer> getIds() {
        List<Integer> ids = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT Id FROM " + tableName, null);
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
     * Like insert, but each record keeps its own id (a restored backup keeps its ids). An id
     * already in the table makes that insert fail without stopping the others.
     */
    public void insertAllWithId(List<CompanyRecord> records) {
        SQLiteDatabase db = getWritableDatabase();
        for (CompanyRecord record : records) {
            ContentValues values = new ContentValues();
            values.put("Id", record.id);
            values.put(nameColumn, record.name);
            values.put(typeColumn, record.type);
            db.insert(tableName, null, values);
        }
        db.close();
    }
}
