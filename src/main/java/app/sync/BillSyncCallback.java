package app.sync;

import android.util.Log;

import com.pelrenia.accountbook.MenuAcitivities.DataSyncer;

import sf.b_2;
import sf.d_2;
import sf.n_2;

/**
 * Callback for the bill upload request.
 */
public class BillSyncCallback implements d_2<Void> {
    public final DataSyncer syncer;

    public BillSyncCallback(DataSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public void b(b_2<Void> call, n_2<Void> response) {
        Log.d("MUFU", "onResponse: response 7 bill");
        if (response.a.i_4 == 200) {
            syncer.onStepDone();
        } else {
            DataSyncer.showTechnicalError(syncer);
        }
    }

    @Override
    public void a(b_2<Void> call, Throwable t) {
        Log.d("MUFU", "onResponse: response 200 7" + t.getMessage());
        DataSyncer.showTechnicalError(syncer);
    }
}
