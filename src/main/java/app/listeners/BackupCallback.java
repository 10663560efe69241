package app.listeners;

import com.pelrenia.accountbook.DrawerFragments.BackupActivity;

import u4.b_2;
import u4.c_2;

public final class BackupCallback implements c_2 {
    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    public static final BackupCallback INSTANCE = new BackupCallback();

    @Override
    public void a(final b_2 result) {
        int zeroFlag = BackupActivity.ZERO_FLAG;
    }
}
