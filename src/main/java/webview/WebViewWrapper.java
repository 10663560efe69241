/*
 * Enables JavaScript on a non-null WebView if it's off, then stores a WebViewHolder for the view
 * in the inherited viewHolder field.
 */
package webview;

import android.webkit.WebView;

import holder.WebViewHolder;

public class WebViewWrapper extends AdViewState{
    public WebViewWrapper(WebView webView) {
        if(webView!=null&&!webView.getSettings().getJavaScriptEnabled())webView.getSettings().setJavaScriptEnabled(true);
        viewHolder=new WebViewHolder(webView);
    }
}
