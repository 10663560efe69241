package app.sync;

import android.util.Log;

import com.pelrenia.accountbook.MenuAcitivities.DataSyncer;

import app.balance.BalanceEntry;

import p9.m_2;
import p9.s_2;

import sf.b_2;
import sf.d_2;
import sf.n_2;

/**
 * Paginated callback for balance entry downloads.
 */
public class PagedEntryCallback implements d_2<m_2> {
    public final DataSyncer syncer;
    public final int offset;

    public PagedEntryCallback(DataSyncer syncer, int offset) {
        this.syncer = syncer;
        this.offset = offset;
    }

    @Override
    public void b(b_2<m_2> call, n_2<m_2> response) {
        int code = response.a.i_4;
        Log.d("MUFU", "onResponse: resoinse 3");
        if (code == 200) {
            m_2 cloudEntries = response.b;
            for (int index = 0; index < cloudEntries.size(); index++) {
                s_2 feed = (cloudEntries.i(index)).g();
                String id = JsonStrings.readString(feed, "id");
                String pN = JsonStrings.readString(feed, "pN");
                String dA = JsonStrings.readString(feed, "dA");
                String cB = JsonStrings.readString(feed, "cB");
                BalanceEntry balance = new BalanceEntry(cB, dA, Integer.parseInt(id), pN);
                syncer.partyNames.add(balance.partyName);
                syncer.balances.add(balance);
            }
            if (cloudEntries.size() == 50) {
                DataSyncer.fetchBalancesSince(syncer, offset + 50);
            } else {
                DataSyncer.uploadData(syncer);
            }
        } else {
            DataSyncer.showTechnicalError(syncer);
        }
    }

    @Override
    public void a(b_2<m_2> call, Throwable t) {
        Log.d("MUFU", "onResponse: resoinse 3");
        DataSyncer.showTechnicalError(syncer);
    }
}
