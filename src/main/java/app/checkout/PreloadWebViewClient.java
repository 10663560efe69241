/*
 * Times a preload through the static PreloadState. onPageStarted records the start time on this
 * instance and in PreloadState.webView's tag. onPageFinished stores the elapsed nanoseconds unless
 * an error callback set hasError, then stops and clears the shared WebView. Both error overloads
 * only log and set the flag, and nothing here clears hasError.
 */
package app.checkout;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

public final class PreloadWebViewClient extends WebViewClient {
    public long startTime;

    @Override
    public void onPageFinished(final WebView view, final String url) {
        final long endTime = System.nanoTime();
        // Load time is kept only for error-free loads; for example, a start at 1,000,000,000 ns
        // and a finish at 3,500,000,000 ns store 2,500,000,000.
        if (!PreloadState.hasError) {
            PreloadState.loadTime = endTime - startTime;
            Log.d("com.razorpay.checkout", "Preload finished in " + com.razorpay.c_2.s(PreloadState.loadTime, 2) + " sec.");
        }
        try {
            PreloadState.webView.stopLoading();
        } catch (Exception e) {
        }
        // Cleared after every finish, so a later onPageStarted takes the null branch and reports
        // an unexpected-null event.
        PreloadState.webView = null;
    }

    @Override
    public void onPageStarted(final WebView webView, final String url, final Bitmap favicon) {
        startTime = System.nanoTime();
        if (PreloadState.webView == null) {
            HashMap params = new HashMap();
            params.put("error_location", "Checkout->Preload()->onPageStarted");
            com.razorpay.b_2.k(com.razorpay.a_2.WEB_VIEW_UNEXPECTED_NULL, params);
            return;
        }
        PreloadState.webView.setTag(startTime);
        Log.d("com.razorpay.checkout", "Preload started!");

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(final WebView view, final int errorCode,
                                final String description, final String failingUrl) {
        Log.d("com.razorpay.checkout", "onReceivedError OLD while pre-loading!");
        PreloadState.hasError = true;
    }

    @Override
    public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
        super.onReceivedError(view, request, error);
        Log.d("com.razorpay.checkout", "onReceivedError NEW while pre-loading!");
        PreloadState.hasError = true;
    }
}
