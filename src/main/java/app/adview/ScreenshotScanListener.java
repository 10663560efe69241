/*
 * Finishes a screenshot request once the media scanner reports completion. It shows the notice
 * text, sets success to true in the message JSON and answers the callback with that JSON.
 */
package app.adview;

import android.media.MediaScannerConnection;
import android.net.Uri;

import org.json.JSONObject;

public class ScreenshotScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final com.adcolony.sdk.g_2 callback;
    public final JSONObject message;

    public ScreenshotScanListener(com.adcolony.sdk.e0_2 owner, JSONObject message, com.adcolony.sdk.g_2 callback) {
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        com.adcolony.sdk.h0_2.i("Screenshot saved to Gallery!", 0);
        // Success is set to true whatever path and uri the scanner reports; neither argument is
        // read.
        com.adcolony.sdk.p0_2.k(this.message, "success", true);
        this.callback.a(this.message).b();
    }
}
