package app.callbacks;

import android.app.Dialog;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The "Apps/newApps" document could not be read: closes the progress dialog and, as with no
 * network, moves the start count past the prompt.
 */
public final class FirestoreFailureListener implements OnFailureListener {
    public final Dialog dialog;
    public final int[] rateTime;

    public FirestoreFailureListener(Dialog dialog, int[] rateTime) {
        this.dialog = dialog;
        this.rateTime = rateTime;
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        dialog.dismiss();
        rateTime[0] = 499;
    }
}
