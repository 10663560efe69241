package results;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pelrenia.accountbook.StartAcctivities.MainActivity;

import dialogs.OnboardingActivity;

/**
 * Result of a setup step opened by OnboardingActivity (company, items, groups). A finished step
 * moves the wizard on; after the last step (groups, stage 8) the app is marked as updated to the
 * new version and MainActivity opens.
 */
public final class OnboardingResultCallback implements ActivityResultCallback<ActivityResult> {
    public final OnboardingActivity activity;

    public OnboardingResultCallback(OnboardingActivity onboardingActivity) {
        this.activity = onboardingActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        if (activity.stage >= 8) {
            activity.prefs.saveUpdatedToNewVersion(2);
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
            return;
        }
        activity.stage++;
        SharedPreferences.Editor editor = activity.prefs.preferences.edit();
        editor.putInt("stage", activity.stage);
        editor.apply();
        activity.showStep();
    }
}
