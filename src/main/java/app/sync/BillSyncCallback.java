/*
 * Handles the response to the bill upload. An HTTP 200 advances the syncer by one step through
 * onStepDone. Any other status code, or a transport failure, goes to DataSyncer.showTechnicalError
 * instead.
 */
package app.sync;

import android.util.Log;

import com.pelrenia.accountbook.MenuAcitivities.DataSyncer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the bill upload request.
 */
public class BillSyncCallback implements Callback<Void> {
    public final DataSyncer syncer;

    public BillSyncCallback(DataSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        Log.d("MUFU", "onResponse: response 7 bill");
        // Only exactly 200 counts as success, so a 201 or 204 is handled as an error.
        if (response.code() == 200) {
            syncer.onStepDone();
        } else {
            DataSyncer.showTechnicalError(syncer);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Log.d("MUFU", "onResponse: response 200 7" + t.getMessage());
        DataSyncer.showTechnicalError(syncer);
    }
}
