package app.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.pelrenia.accountbook.MenuAcitivities.DataSyncer;

import app.cache.GroupDatabaseHelper;

import app.listeners.TwoContentValues;

import d9.o_2;

import java.util.ArrayList;

import p9.m_2;
import p9.s_2;

import sf.b_2;
import sf.d_2;
import sf.n_2;

/**
 * Callback that inserts downloaded groups missing from the local group table.
 */
public class GroupSyncCallback implements d_2<m_2> {
    public final DataSyncer syncer;

    public GroupSyncCallback(DataSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public void b(b_2<m_2> call, n_2<m_2> response) {
        if (response.a.i_4 == 200) {
            m_2 list = response.b;
            SQLiteDatabase database;
            GroupDatabaseHelper dbHelper = new GroupDatabaseHelper(this.syncer.appContext);
            ArrayList<String> existing = o_2.a();
            existing.addAll(dbHelper.getGroupNames());
            for (int i = 0; i < list.size(); i++) {
                s_2 item = list.i(i).g();
                String gN = JsonStrings.readString(item, "gN");
                String nG = JsonStrings.readString(item, "nG");
                if (!existing.contains(gN)) {
                    existing.add(gN);
                    database = dbHelper.getWritableDatabase();
                    ContentValues values = TwoContentValues.twoPairValues("Group_Name", gN, "Group_Nature", nG);
                    values.put("Shop_Name", dbHelper.shopName);
                    database.insert("Group_Table_database", null, values);
                    database.close();
                }
            }
            this.syncer.onStepDone();
        } else {
            DataSyncer.showTechnicalError(this.syncer);
        }
    }

    @Override
    public void a(b_2<m_2> call, Throwable t) {
        DataSyncer.showTechnicalError(syncer);
    }
}
