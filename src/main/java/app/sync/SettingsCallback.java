package app.sync;

import android.util.Log;

import com.pelrenia.accountbook.MenuAcitivities.DataSyncer;

import java.util.ArrayList;

import p9.s_2;

import sf.b_2;
import sf.d_2;
import sf.n_2;

/**
 * Callback for the settings request; resets the sync lists and stores the four counters.
 */
public class SettingsCallback implements d_2<s_2> {
    public final DataSyncer syncer;

    public SettingsCallback(DataSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public void b(b_2<s_2> call, n_2<s_2> response) {
        if (response.a.i_4 == 200) {
            Log.d("MUFU", "onResponse: resoinse 200 settinfs");
            s_2 res = response.b;
            syncer.parties = new ArrayList<>();
            syncer.balances = new ArrayList<>();
            syncer.partyIds = new ArrayList<>();
            syncer.partyNames = new ArrayList<>();
            syncer.parties.clear();
            syncer.balances.clear();
            syncer.partyNames.clear();
            syncer.partyIds.clear();
            if (res != null && res.i("bN") != null) {
                syncer.syncMarks.add(Integer.valueOf(res.i("bN").h().l()));
                syncer.syncMarks.add(Integer.valueOf(res.i("oC").h().l()));
                syncer.syncMarks.add(Integer.valueOf(res.i("oD").h().l()));
                syncer.syncMarks.add(Integer.valueOf(res.i("rC").h().l()));
                DataSyncer.fetchPartiesSince(syncer, 0);
            } else {
                syncer.syncMarks.add(0);
                syncer.syncMarks.add(0);
                syncer.syncMarks.add(0);
                syncer.syncMarks.add(0);
                DataSyncer.uploadData(syncer);
            }
        } else {
            Log.d("MUFU", "onResponse: 400 1" + response.a.j);
            DataSyncer.showTechnicalError(syncer);
        }
    }

    @Override
    public void a(b_2<s_2> call, Throwable t) {
        Log.d("MUFU", "onFailure: failed error 1 " + t.getMessage());
        DataSyncer.showTechnicalError(syncer);
    }
}
