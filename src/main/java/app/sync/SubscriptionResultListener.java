package app.sync;

import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnFailureListener;

import com.pelrenia.accountbook.MenuAcitivities.SubscriptionActivity;
import com.pelrenia.accountbook.R;

/**
 * Result and failure listener for {@link SubscriptionActivity}. On a successful
 * result it either runs {@link SubscriptionActivity#startPayment()} or extends the
 * subscription by the selected plan's days; otherwise it shows the returned message.
 */
public final class SubscriptionResultListener implements OnFailureListener, ActivityResultCallback<ActivityResult> {
    public final SubscriptionActivity activity;

    public SubscriptionResultListener(SubscriptionActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A login result is answered once, so a later payment result is not taken for a login.
        boolean afterLogin = activity.awaitingLogin;
        activity.awaitingLogin = false;
        if (result.getResultCode() == -1) {
            if (afterLogin && activity.selectedPrice == 0) {
                activity.freeTrial(null);
            } else if (afterLogin) {
                activity.startPayment();
            } else {
                SharedPreferences.Editor editor = activity.session.preferences.edit();
                editor.putBoolean("trialMode", false);
                editor.apply();
                int days;
                if (activity.selectedPrice == 39) {
                    days = 30;
                } else if (activity.selectedPrice == 99) {
                    days = 90;
                } else if (activity.selectedPrice == 190) {
                    days = 180;
                } else {
                    return;
                }
                activity.extendSubscription(days);
            }
        } else if (!afterLogin) {
            String error = result.getData().getStringExtra("msg");
            Toast.makeText(activity.context, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity.context, activity.getString(R.string.technicalError),
                Toast.LENGTH_SHORT).show();
    }
}
