/*
 * Runs once the Firestore read completes successfully and dismisses the waiting dialog first. It
 * then builds a second dialog from the shared "error_message" layout, reusing its message text and
 * two buttons for the app offer. "Later" only dismisses, while "Yes" dismisses and hands the link
 * to the system as an ACTION_VIEW intent.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.frag_Home;

import app.dialog.DismissClickListener;

/**
 * The "Apps/newApps" document was read: closes the progress dialog and, when the document names
 * an app ("message" and "link" fields), offers to open its page.
 */
public final class FirestoreSuccessListener implements OnSuccessListener<DocumentSnapshot> {
    public final frag_Home host;
    public final Dialog dialog;
    public final int[] rateTime;

    public FirestoreSuccessListener(frag_Home host, Dialog dialog, int[] rateTime) {
        this.host = host;
        this.dialog = dialog;
        this.rateTime = rateTime;
    }

    @Override
    public final void onSuccess(DocumentSnapshot document) {
        dialog.dismiss();
        final String link = document.getString("link");
        // A missing document, or one without a "link" field, ends here with only the progress
        // dialog closed.
        if (!document.exists() || link == null) {
            return;
        }
        final Dialog appDialog = host.preferences.createLayoutDialog("error_message");
        TextView message = appDialog.findViewById(R.id.textView12);
        Button open = appDialog.findViewById(R.id.button17);
        Button later = appDialog.findViewById(R.id.button2);
        message.setText(document.getString("message"));
        later.setText(host.getString(R.string.later2));
        later.setOnClickListener(new DismissClickListener(appDialog, 0));
        open.setText(host.getString(R.string.Yes));
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appDialog.dismiss();
                // link is captured as a final local so this click handler can still use it after
                // onSuccess has returned.
                host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
        appDialog.show();
    }
}
