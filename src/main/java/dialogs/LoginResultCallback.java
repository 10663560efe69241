/*
 * Completion handler for two login-screen tasks, chosen by mode, and each branch first closes the
 * waiting dialog. Mode 0 handles a sign-in result. On success it stores the typed email, removes
 * the saved password, and records the logged-in flag and user id. It then returns to a
 * subscription caller or opens the main screen, and finishes the login activity. Any other mode
 * shows one of two toasts depending on whether the task succeeded.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.LoginActivityClass;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

import java.util.Objects;

public final class LoginResultCallback implements OnCompleteListener {
    public final int mode;
    public final LoginActivityClass activity;
    public final Dialog dialog;

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task result) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                if (result.isSuccessful()) {
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    // After a successful sign-in a current user is expected. requireNonNull throws
                    // NullPointerException here rather than letting a null user reach getUid.
                    Objects.requireNonNull(user);
                    String uid = user.getUid();
                    SharedPreferences.Editor editor = activity.dialogHelper.preferences.edit();
                    editor.putString("emailId", activity.email);
                    editor.apply();
                    // A second editor removes the password key. Both edits use apply(), so they
                    // are written asynchronously and this thread does not wait.
                    SharedPreferences.Editor editor2 = activity.dialogHelper.preferences.edit();
                    editor2.remove("password");
                    editor2.apply();
                    activity.dialogHelper.saveUserLoggedIn(true);
                    activity.dialogHelper.saveUserId(uid);
                    Toast.makeText(activity, activity.getString(R.string.loginSuccess), Toast.LENGTH_SHORT).show();
                    // When opened from the subscription flow, the caller gets RESULT_OK with an
                    // empty intent and no main screen is started. In both cases the login activity
                    // is finished.
                    if (activity.fromSubscription) {
                        activity.setResult(Activity.RESULT_OK, new Intent());
                    } else {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                    }
                    activity.finish();
                } else {
                    // On failure nothing is stored and the activity stays open, so the user can
                    // try again.
                    Toast.makeText(activity, activity.getString(R.string.checkCredentials), Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                dialog.dismiss();
                Toast.makeText(activity, activity.getString(result.isSuccessful() ? R.string.resetEmail : R.string.noMailFound), Toast.LENGTH_SHORT).show();
                return;
        }
    }

    public LoginResultCallback(LoginActivityClass loginActivityClass, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = loginActivityClass;
        this.dialog = dialog;
    }
}
