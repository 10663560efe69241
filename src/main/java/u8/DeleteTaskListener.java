package u8;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.pelrenia.accountbook.MenuAcitivities.SubscriptionActivity;
import com.pelrenia.accountbook.R;

/**
 * Free-trial request, answered with the user's document "Users/uid". A user who has a document
 * has had a subscription or a trial already and gets none. Otherwise the trial starts: trialMode
 * is set and the subscription is extended by TRIAL_DAYS at no price, which also writes the
 * document. The code names no trial length anywhere (the plans are 30, 90 and 180 days), so
 * TRIAL_DAYS is a chosen value.
 */
public final class DeleteTaskListener implements OnSuccessListener<DocumentSnapshot> {
    public static final int TRIAL_DAYS = 7;
    public final SubscriptionActivity activity;
    public final Dialog dialog;

    public DeleteTaskListener(SubscriptionActivity subscriptionActivity, Dialog dialog) {
        this.activity = subscriptionActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(DocumentSnapshot document) {
        dialog.dismiss();
        if (document.exists()) {
            Toast.makeText(activity, activity.getString(R.string.alreadySubscribed), Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences.Editor editor = activity.session.preferences.edit();
        editor.putBoolean("trialMode", true);
        editor.apply();
        activity.selectedPrice = 0;
        activity.extendSubscription(TRIAL_DAYS);
    }
}
