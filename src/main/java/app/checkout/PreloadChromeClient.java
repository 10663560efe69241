/*
 * Logs every page-load progress change reported to this WebChromeClient and handles no other
 * event.
 */
package app.checkout;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class PreloadChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Log.d("com.razorpay.checkout", "Preload progress: " + newProgress);
    }
}
