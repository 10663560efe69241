/*
 * Supplies one shared, stateless listener for the Mobile Ads initialization callback, whose
 * completion handler takes no action, so the single INSTANCE can be reused by any caller.
 */
package app.listeners;

import com.pelrenia.accountbook.DrawerFragments.BackupActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class BackupCallback implements OnInitializationCompleteListener {
    public static final BackupCallback INSTANCE = new BackupCallback();

    @Override
    public void onInitializationComplete(final InitializationStatus result) {
    }
}
