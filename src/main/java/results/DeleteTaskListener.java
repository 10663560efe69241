package results;

import android.app.Dialog;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelrenia.accountbook.DrawerFragments.Refund;
import com.pelrenia.accountbook.R;

/**
 * Outcome of the password reset mail asked for on the Refund screen: closes the progress dialog
 * and tells whether the mail was sent.
 */
public final class DeleteTaskListener implements OnCompleteListener<Void> {
    public final Refund refund;
    public final Dialog dialog;

    public DeleteTaskListener(Refund refund, Dialog dialog) {
        this.refund = refund;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Task<Void> task) {
        dialog.dismiss();
        int message = task.isSuccessful() ? R.string.resetEmail : R.string.noMailFound;
        Toast.makeText(refund.context, refund.context.getString(message), Toast.LENGTH_SHORT).show();
    }
}
