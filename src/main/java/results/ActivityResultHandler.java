package results;

import android.app.Activity;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pelrenia.accountbook.DrawerFragments.Settings;
import com.pelrenia.accountbook.DrawerFragments.SupportActivity;

/**
 * Result of a screen started for a result. Settings (kind 0) opens the item and group editors and
 * needs nothing back. SupportActivity (kind 1) gets the payment's outcome: RESULT_OK, or a
 * cancel carrying the failure text in "msg".
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object host;

    public ActivityResultHandler(Settings settings) {
        kind = 0;
        host = settings;
    }

    public ActivityResultHandler(SupportActivity supportActivity) {
        kind = 1;
        host = supportActivity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind != 1) {
            return;
        }
        SupportActivity activity = (SupportActivity) host;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Toast.makeText(activity, "Thank you for your support", Toast.LENGTH_SHORT).show();
        } else if (result.getData() != null && result.getData().getStringExtra("msg") != null) {
            Toast.makeText(activity, result.getData().getStringExtra("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
