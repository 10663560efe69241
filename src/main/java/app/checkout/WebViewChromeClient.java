/*
 * Passes WebView load progress, 0 to 100, to the host's setProgress with first argument 1, and
 * reports JavaScript console errors as an event. The host must be a WebViewHostImpl.
 */
package app.checkout;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.HashMap;

public class WebViewChromeClient extends WebChromeClient {

    public WebViewHost host;

    @Override
    public void onProgressChanged(WebView view, int progress) {
        ((WebViewHostImpl) host).setProgress(1, progress);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        // Only ERROR-level messages are reported, with the line number stored as a string.
        if (cm.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            HashMap<String, Object> props = new HashMap<>();
            props.put("message", cm.message());
            props.put("source_id", cm.sourceId());
            props.put("line_number", String.valueOf(cm.lineNumber()));
            com.razorpay.b_2.k(
                    com.razorpay.a_2.WEB_VIEW_JS_ERROR,
                    props
            );
            // Appending an empty string turns a null message into the text null for Log.e.
            Log.e("com.razorpay.checkout", cm.message() + "");
        }

        // Returning false leaves the WebView's default console handling in place.
        return false;
    }


    public WebViewChromeClient(WebViewHost host) {
        this.host = host;
    }

}
