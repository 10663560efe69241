/*
 * Shows one of two short toasts on the backup activity's context: kind 0 reports a finished
 * restore, and any other kind reports a missing backup. Being a Runnable, it can be handed to
 * anything that runs tasks on the UI thread.
 */
package app.listeners;

import android.widget.Toast;

import com.pelrenia.accountbook.DrawerFragments.BackupActivity;

public final class BackupToastRunnable implements Runnable {

    public final int kind;
    public final BackupActivity activity;

    public BackupToastRunnable(final BackupActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Toast.makeText(activity.context, "Backup restored", Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                Toast.makeText(activity.context, "No backup found", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
