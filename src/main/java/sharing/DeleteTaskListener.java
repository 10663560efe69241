package sharing;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

/**
 * Answer of MainActivity's short-link request for "share app": closes the progress dialog and
 * shares the short link through a chooser. Without a short link the plain store link is shared,
 * as when there is no network.
 */
public final class DeleteTaskListener implements OnCompleteListener<ShortDynamicLink> {
    public final MainActivity activity;
    public final Dialog dialog;

    public DeleteTaskListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onComplete(Task<ShortDynamicLink> task) {
        dialog.dismiss();
        Uri link = Uri.parse("https://play.google.com/store/apps/details?id=com.example.ledgerapp");
        if (task.isSuccessful()) {
            link = task.getResult().getShortLink();
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Stock & Account Book");
        shareIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(link));
        activity.startActivity(Intent.createChooser(shareIntent, "Share Stock & Account Book by"));
    }
}
