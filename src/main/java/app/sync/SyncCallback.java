/*
 * Reports the outcome of a request with no response body to the shared DataSyncer. Status 200
 * calls onStepDone, while any other code or a failed call calls DataSyncer.showTechnicalError, so
 * each call ends in exactly one of the two.
 */
package app.sync;

import com.pelrenia.accountbook.MenuAcitivities.DataSyncer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Generic void callback advancing the sync pipeline by one step.
 */
public class SyncCallback implements Callback<Void> {
    public final DataSyncer syncer;

    public SyncCallback(DataSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        int code = response.code();
        if (code != 200) {
            DataSyncer.showTechnicalError(syncer);
        } else {
            syncer.onStepDone();
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        DataSyncer.showTechnicalError(syncer);
    }
}
