package app.results;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pelrenia.accountbook.DrawerFragments.Profile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Result of the Profile image picker. The first picked image is copied into the app's files as
 * its logo, the copy's path is saved as "imagePath" (read by Profile and the PDF exporter), and
 * the profile image is redrawn. A cancelled pick changes nothing.
 */
public final class ProfileResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Profile profile;

    public ProfileResultCallback(Profile profile) {
        this.profile = profile;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        // With EXTRA_ALLOW_MULTIPLE the picked images may come only as ClipData.
        if (uri == null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
            uri = data.getClipData().getItemAt(0).getUri();
        }
        if (uri == null) {
            return;
        }
        File logo = new File(profile.context.getFilesDir(), "logo_image");
        try (InputStream in = profile.context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return;
            }
            try (OutputStream out = new FileOutputStream(logo)) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        profile.sessionManager.saveString("imagePath", logo.getAbsolutePath());
        profile.updateProfileImage();
    }
}
