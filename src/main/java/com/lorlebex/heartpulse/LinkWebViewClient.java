package com.lorlebex.heartpulse;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LinkWebViewClient extends WebViewClient {

    final WebViewActivity activity;

    private LinkWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is not read. It delegates to the private constructor.
     */
    LinkWebViewClient(WebViewActivity activity, byte param) {
        this(activity);
    }

    /**
     * Returning true after loadUrl keeps every link inside this WebView instead of handing it to
     * another app.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
