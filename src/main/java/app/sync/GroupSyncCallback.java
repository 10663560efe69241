/*
 * Merges a downloaded list of groups into the local group table. On HTTP 200 it reads the known
 * group names through GroupDatabaseHelper and inserts each downloaded group whose gN is not yet
 * known. It then advances the syncer with onStepDone. Other status codes and transport failures go
 * to DataSyncer.showTechnicalError.
 */
package app.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.pelrenia.accountbook.MenuAcitivities.DataSyncer;

import app.cache.GroupDatabaseHelper;

import app.listeners.TwoContentValues;

import util.ListFactory;

import java.util.ArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that inserts downloaded groups missing from the local group table.
 */
public class GroupSyncCallback implements Callback<JsonArray> {
    public final DataSyncer syncer;

    public GroupSyncCallback(DataSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
        if (response.code() == 200) {
            JsonArray list = response.body();
            SQLiteDatabase database;
            GroupDatabaseHelper dbHelper = new GroupDatabaseHelper(this.syncer.appContext);
            // Holds the names from the table plus those inserted during this loop, so a gN
            // repeated in the same response is inserted only once; for example, two items with the
            // same gN give one row.
            ArrayList<String> existing = ListFactory.create();
            existing.addAll(dbHelper.getGroupNames());
            for (int i = 0; i < list.size(); i++) {
                JsonObject item = list.get(i).getAsJsonObject();
                String gN = JsonStrings.readString(item, "gN");
                String nG = JsonStrings.readString(item, "nG");
                if (!existing.contains(gN)) {
                    existing.add(gN);
                    // A writable database is opened and closed around each single insert, so no
                    // connection is held between iterations.
                    database = dbHelper.getWritableDatabase();
                    ContentValues values = TwoContentValues.twoPairValues("Group_Name", gN, "Group_Nature", nG);
                    // Each row also gets the helper's shopName, which is not read from the
                    // response.
                    values.put("Shop_Name", dbHelper.shopName);
                    database.insert("Group_Table_database", null, values);
                    database.close();
                }
            }
            this.syncer.onStepDone();
        } else {
            DataSyncer.showTechnicalError(this.syncer);
        }
    }

    @Override
    public void onFailure(Call<JsonArray> call, Throwable t) {
        DataSyncer.showTechnicalError(syncer);
    }
}
