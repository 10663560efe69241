package app.sync;

import com.pelrenia.accountbook.MenuAcitivities.DataSyncer;

import sf.b_2;
import sf.d_2;
import sf.n_2;

/**
 * Generic void callback advancing the sync pipeline by one step.
 */
public class SyncCallback implements d_2<Void> {
    public final DataSyncer syncer;

    public SyncCallback(DataSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public void b(b_2<Void> call, n_2<Void> response) {
        int code = response.a.i_4;
        if (code != 200) {
            DataSyncer.showTechnicalError(syncer);
        } else {
            syncer.onStepDone();
        }
    }

    @Override
    public void a(b_2<Void> call, Throwable t) {
        DataSyncer.showTechnicalError(syncer);
    }
}
