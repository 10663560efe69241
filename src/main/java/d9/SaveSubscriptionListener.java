package d9;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.pelrenia.accountbook.MenuAcitivities.SubscriptionActivity;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

/**
 * The subscription was written to the user's document: closes the progress dialog, tells the
 * new end date and goes back to MainActivity.
 */
public final class SaveSubscriptionListener implements OnSuccessListener<Void> {
    public final SubscriptionActivity activity;
    public final Dialog dialog;

    public SaveSubscriptionListener(SubscriptionActivity subscriptionActivity, Dialog dialog) {
        this.activity = subscriptionActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(Void unused) {
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.subscribeEnd) + ' '
                + activity.session.getSubscriptionDate(), Toast.LENGTH_SHORT).show();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
