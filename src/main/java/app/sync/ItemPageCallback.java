/*
 * Downloads parties in pages and collects them on the shared DataSyncer. Each successful page
 * appends names to partyIds and BalanceRecord objects to parties. It then either requests the next
 * page through DataSyncer.fetchParties or, once a short page arrives, starts the balance download
 * with DataSyncer.fetchBalances at offset 0.
 */
package app.sync;

import android.util.Log;

import com.pelrenia.accountbook.MenuAcitivities.DataSyncer;

import app.party.BalanceRecord;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paginated callback for fetching parties page by page.
 */
public class ItemPageCallback implements Callback<JsonArray> {
    public final DataSyncer syncer;
    public final int offset;

    public ItemPageCallback(DataSyncer syncer, int offset) {
        this.syncer = syncer;
        this.offset = offset;
    }

    @Override
    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
        int code = response.code();
        Log.d("MUFU", "onResponse: resoinse 2");
        if (code != 200) {
            DataSyncer.showTechnicalError(syncer);
            return;
        }
        JsonArray list = response.body();
        // A null body ends the handler here without calling any further sync step or error
        // display.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            JsonObject item = list.get(i).getAsJsonObject();
            String id = JsonStrings.readString(item, "id");
            String name = JsonStrings.readString(item, "pN");
            String date = JsonStrings.readString(item, "dA");
            String balance = JsonStrings.readString(item, "bA");
            String group = JsonStrings.readString(item, "gN");
            BalanceRecord newRecord = new BalanceRecord(name, "no", "", balance,
                    date, group, "", "", "", "", "", "", "",
                    "", "");
            // partyIds receives the party name, while the numeric id goes into the record's
            // partyId; a non-numeric id makes Integer.parseInt throw NumberFormatException.
            syncer.partyIds.add(name);
            newRecord.partyId = Integer.parseInt(id);
            syncer.parties.add(newRecord);
        }
        // A full page of 50 at offset 0 requests offset 50, while a page of 30 ends the party
        // download.
        if (list.size() >= 50) {
            DataSyncer.fetchParties(syncer, offset + 50);
        } else {
            DataSyncer.fetchBalances(syncer, 0);
        }
    }

    @Override
    public void onFailure(Call<JsonArray> call, Throwable t) {
        Log.d("MUFU", "onResponse: resoinse 2");
        DataSyncer.showTechnicalError(syncer);
    }
}
