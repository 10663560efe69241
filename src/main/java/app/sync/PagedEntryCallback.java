/*
 * Downloads balance entries page by page into the shared DataSyncer, adding each entry's party
 * name to partyNames and the BalanceEntry to balances. After a page of exactly 50 it requests the
 * next offset through DataSyncer.fetchBalances. Any other size moves on to DataSyncer.uploadData;
 * this stage is reached once ItemPageCallback finishes the parties.
 */
package app.sync;

import android.util.Log;

import com.pelrenia.accountbook.MenuAcitivities.DataSyncer;

import balance.BalanceEntry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paginated callback for balance entry downloads.
 */
public class PagedEntryCallback implements Callback<JsonArray> {
    public final DataSyncer syncer;
    public final int offset;

    public PagedEntryCallback(DataSyncer syncer, int offset) {
        this.syncer = syncer;
        this.offset = offset;
    }

    @Override
    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
        int code = response.code();
        Log.d("MUFU", "onResponse: resoinse 3");
        if (code == 200) {
            JsonArray cloudEntries = response.body();
            for (int index = 0; index < cloudEntries.size(); index++) {
                JsonObject feed = (cloudEntries.get(index)).getAsJsonObject();
                String id = JsonStrings.readString(feed, "id");
                String pN = JsonStrings.readString(feed, "pN");
                String dA = JsonStrings.readString(feed, "dA");
                String cB = JsonStrings.readString(feed, "cB");
                // The entry is built from cB, dA, the parsed id and pN in that order; a
                // non-numeric id throws NumberFormatException.
                BalanceEntry balance = new BalanceEntry(cB, dA, Integer.parseInt(id), pN);
                syncer.partyNames.add(balance.partyName);
                syncer.balances.add(balance);
            }
            // For example, pages of 50, 50 and 12 request offsets 50 and 100 and then upload; an
            // empty page also uploads.
            if (cloudEntries.size() == 50) {
                DataSyncer.fetchBalances(syncer, offset + 50);
            } else {
                DataSyncer.uploadData(syncer);
            }
        } else {
            DataSyncer.showTechnicalError(syncer);
        }
    }

    @Override
    public void onFailure(Call<JsonArray> call, Throwable t) {
        Log.d("MUFU", "onResponse: resoinse 3");
        DataSyncer.showTechnicalError(syncer);
    }
}
