/*
 * Starts a sync run from the settings response. On HTTP 200 it gives the syncer fresh parties,
 * balances, partyIds and partyNames lists, then appends four counters to syncMarks, taken from bN,
 * oC, oD and rC in that order. When bN is present, the party download begins at offset 0.
 * Otherwise four zeros are appended and the downloads are skipped, going straight to
 * DataSyncer.uploadData. Other status codes and failures call DataSyncer.showTechnicalError.
 */
package app.sync;

import android.util.Log;

import com.pelrenia.accountbook.MenuAcitivities.DataSyncer;

import java.util.ArrayList;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the settings request; resets the sync lists and stores the four counters.
 */
public class SettingsCallback implements Callback<JsonObject> {
    public final DataSyncer syncer;

    public SettingsCallback(DataSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.code() == 200) {
            Log.d("MUFU", "onResponse: resoinse 200 settinfs");
            JsonObject res = response.body();
            syncer.parties = new ArrayList<>();
            syncer.balances = new ArrayList<>();
            syncer.partyIds = new ArrayList<>();
            syncer.partyNames = new ArrayList<>();
            syncer.parties.clear();
            syncer.balances.clear();
            syncer.partyNames.clear();
            syncer.partyIds.clear();
            // A null body or a missing bN both take the zero branch. When bN is present, oC, oD
            // and rC are read without a null check, and each must be an integer string or
            // Integer.valueOf throws NumberFormatException.
            if (res != null && res.get("bN") != null) {
                syncer.syncMarks.add(Integer.valueOf(res.get("bN").getAsJsonPrimitive().getAsString()));
                syncer.syncMarks.add(Integer.valueOf(res.get("oC").getAsJsonPrimitive().getAsString()));
                syncer.syncMarks.add(Integer.valueOf(res.get("oD").getAsJsonPrimitive().getAsString()));
                syncer.syncMarks.add(Integer.valueOf(res.get("rC").getAsJsonPrimitive().getAsString()));
                DataSyncer.fetchParties(syncer, 0);
            } else {
                syncer.syncMarks.add(0);
                syncer.syncMarks.add(0);
                syncer.syncMarks.add(0);
                syncer.syncMarks.add(0);
                DataSyncer.uploadData(syncer);
            }
        } else {
            Log.d("MUFU", "onResponse: 400 1" + response.message());
            DataSyncer.showTechnicalError(syncer);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.d("MUFU", "onFailure: failed error 1 " + t.getMessage());
        DataSyncer.showTechnicalError(syncer);
    }
}
