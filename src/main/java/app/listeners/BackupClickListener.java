/*
 * Handles the two backup-screen buttons, told apart by kind, and both first check write-storage
 * permission on the activity's context. If the permission is missing, it is requested with a
 * different request code per kind, 1100 for export and 2200 otherwise. With the permission, kind 0
 * calls the activity's export. Any other kind puts up a full-screen, non-cancelable progress
 * dialog, stores it on the activity, and then starts the activity's restore thread.
 */
package app.listeners;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelrenia.accountbook.DrawerFragments.BackupActivity;
import com.pelrenia.accountbook.R;

/**
 * Kind 0 exports a backup. Any other kind shows a progress dialog and starts RestoreThread.
 * Both first need write-storage permission.
 */
public final class BackupClickListener implements View.OnClickListener {
    public final int kind;
    public final BackupActivity activity;

    public BackupClickListener(final BackupActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                final boolean granted = ContextCompat.checkSelfPermission(activity.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;


                if (granted) {
                    activity.exportBackup();
                } else {
                    // Both kinds request the same activity.permissions array, and only the request
                    // code differs between them.
                    ActivityCompat.requestPermissions(activity, activity.permissions, 1100);
                }
                break;
            }

            default: {
                final boolean denied = ContextCompat.checkSelfPermission(activity.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;

                if (denied) {
                    ActivityCompat.requestPermissions(activity, activity.permissions, 2200);
                } else {
                    final Context c = activity.context;
                    c.getSharedPreferences(c.getString(R.string.userDetailsString), Context.MODE_PRIVATE);
                    // The progress layout is resolved by name at run time, and getIdentifier
                    // returns 0 when no such layout exists.
                    final int layout = c.getResources().getIdentifier("progress", "layout", c.getPackageName());
                    final Dialog dialog = new Dialog(c);
                    dialog.setContentView(layout);
                    // Not cancelable, so neither back presses nor taps outside close it while the
                    // restore runs.
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // The dialog is saved on the activity before the restore thread starts, so it
                    // is already in place when that thread runs.
                    activity.loadingDialog = dialog;
                    dialog.show();

                    activity.new RestoreThread().start();
                }
                break;
            }
        }
    }
}
