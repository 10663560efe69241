/*
 * Receives the answer to an AppUpdateManager update-info request and, when an immediate update is
 * offered, opens the Play update screen over the host fragment's activity.
 */
package app.updatecheck;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.pelrenia.accountbook.StartAcctivities.frag_Home;

/**
 * Answer of frag_Home's in-app update check: when the store has a newer version that may be
 * installed at once, the update flow is started.
 */
public final class DeleteTaskListener implements OnSuccessListener<AppUpdateInfo> {
    public final frag_Home host;
    public final AppUpdateManager updateManager;

    public DeleteTaskListener(frag_Home host, AppUpdateManager updateManager) {
        this.host = host;
        this.updateManager = updateManager;
    }

    @Override
    public final void onSuccess(AppUpdateInfo info) {
        // isAdded is checked because requireActivity throws IllegalStateException if the fragment
        // is detached before the answer arrives.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) && host.isAdded()) {
            try {
                // Request code 1 marks this flow in the activity's result. A SendIntentException
                // is only printed, and the app carries on without updating.
                updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, host.requireActivity(), 1);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
