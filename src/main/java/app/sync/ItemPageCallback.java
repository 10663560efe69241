package app.sync;

import android.util.Log;

import com.pelrenia.accountbook.MenuAcitivities.DataSyncer;

import app.party.BalanceRecord;

import p9.m_2;
import p9.s_2;

import sf.b_2;
import sf.d_2;
import sf.n_2;

/**
 * Paginated callback for fetching parties page by page.
 */
public class ItemPageCallback implements d_2<m_2> {
    public final DataSyncer syncer;
    public final int offset;

    public ItemPageCallback(DataSyncer syncer, int offset) {
        this.syncer = syncer;
        this.offset = offset;
    }

    @Override
    public void b(b_2<m_2> call, n_2<m_2> response) {
        int code = response.a.i_4;
        Log.d("MUFU", "onResponse: resoinse 2");
        if (code != 200) {
            DataSyncer.showTechnicalError(syncer);
            return;
        }
        m_2 list = response.b;
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            s_2 item = list.i(i).g();
            String id = JsonStrings.readString(item, "id");
            String name = JsonStrings.readString(item, "pN");
            String date = JsonStrings.readString(item, "dA");
            String balance = JsonStrings.readString(item, "bA");
            String group = JsonStrings.readString(item, "gN");
            BalanceRecord newRecord = new BalanceRecord(name, "no", "", balance,
                    date, group, "", "", "", "", "", "", "",
                    "", "");
            syncer.partyIds.add(newRecord.partyId);
            newRecord.id = Integer.parseInt(id);
            syncer.parties.add(newRecord);
        }
        if (list.size() >= 50) {
            DataSyncer.fetchPartiesSince(syncer, offset + 50);
        } else {
            DataSyncer.fetchBalancesSince(syncer, 0);
        }
    }

    @Override
    public void a(b_2<m_2> call, Throwable t) {
        Log.d("MUFU", "onResponse: resoinse 2");
        DataSyncer.showTechnicalError(syncer);
    }
}
