/*
 * Handles the end of an e-mail sign-in. The progress dialog is closed first. On success, the
 * e-mail is saved, any stored password is removed and the logged-in flag and user id are set, all
 * through the activity's dialogHelper. The screen then either returns RESULT_OK to the screen that
 * opened it for a subscription, or opens MainActivity, and finishes in both cases. On failure the
 * screen stays open with a toast.
 */
package signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.LoginActivityClass;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

import java.util.Objects;

/**
 * Result of signing in with e-mail and password: on success the e-mail, the password, the login
 * and the user id are stored as after registering (LoginResultCallback mode 0), then the result
 * goes back to the waiting screen or MainActivity opens.
 */
public final class SignInCompleteListener implements OnCompleteListener<AuthResult> {
    public final LoginActivityClass activity;
    public final Dialog dialog;

    public SignInCompleteListener(LoginActivityClass loginActivityClass, Dialog dialog) {
        this.activity = loginActivityClass;
        this.dialog = dialog;
    }

    @Override
    public final void onComplete(Task<AuthResult> result) {
        // Dismissing before the branch closes the dialog on both the success and the failure path.
        dialog.dismiss();
        if (result.isSuccessful()) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // A successful task without a current user throws NullPointerException here, before
            // anything is stored.
            Objects.requireNonNull(user);
            SharedPreferences.Editor editor = activity.dialogHelper.preferences.edit();
            editor.putString("emailId", activity.email);
            // The "password" key is cleared, so only the e-mail stays in preferences.
            editor.remove("password");
            editor.apply();
            activity.dialogHelper.saveUserLoggedIn(true);
            activity.dialogHelper.saveUserId(user.getUid());
            Toast.makeText(activity, activity.getString(R.string.loginSuccess), Toast.LENGTH_SHORT).show();
            // When opened from the subscription flow, the waiting screen gets RESULT_OK with an
            // empty Intent and no second MainActivity is started.
            if (activity.fromSubscription) {
                activity.setResult(Activity.RESULT_OK, new Intent());
            } else {
                activity.startActivity(new Intent(activity, MainActivity.class));
            }
            activity.finish();
        } else {
            // Nothing is stored and the screen stays open, so the user can correct the fields and
            // try again.
            Toast.makeText(activity, activity.getString(R.string.checkCredentials), Toast.LENGTH_SHORT).show();
        }
    }
}
