/*
 * Supplies one shared listener for the mobile ads SDK's initialization result, so callers needing
 * no reaction can pass INSTANCE and the reported status is ignored.
 */
package app.dialog;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AccountReportCallback implements OnInitializationCompleteListener {
    public static final AccountReportCallback INSTANCE = new AccountReportCallback();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // Nothing to do here.
    }
}
