package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.LoginActivityClass;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

import java.util.Objects;

import r8.p_2;

public final class LoginResultCallback implements t6.d_2 {
    public final int mode;
    public final LoginActivityClass activity;
    public final Dialog dialog;

    @Override // t6.d_2
    public final void d(t6.h_2 result) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                if (result.l()) {
                    p_2 user = FirebaseAuth.getInstance().f;
                    Objects.requireNonNull(user);
                    String uid = user.x();
                    SharedPreferences.Editor editor = activity.prefs.preferences.edit();
                    editor.putString("emailId", activity.email);
                    editor.apply();
                    SharedPreferences.Editor editor2 = activity.prefs.preferences.edit();
                    editor2.putString("password", activity.password);
                    editor2.apply();
                    activity.prefs.setLoggedIn(true);
                    activity.prefs.setUserId(uid);
                    Toast.makeText(activity, activity.getString(R.string.loginSuccess), Toast.LENGTH_SHORT).show();
                    if (activity.returnResult) {
                        activity.setResult(Activity.RESULT_OK, new Intent());
                    } else {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                    }
                    activity.finish();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.checkCredentials), Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                dialog.dismiss();
                Toast.makeText(activity, activity.getString(result.l() ? R.string.resetEmail : R.string.noMailFound), Toast.LENGTH_SHORT).show();
                return;
        }
    }

    public LoginResultCallback(LoginActivityClass loginActivityClass, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = loginActivityClass;
        this.dialog = dialog;
    }
}
