/*
 * Keeps every link followed inside a WebView loading in that same WebView instead of passing it
 * elsewhere.
 */
package com.lorlebex.heartpulse;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LinkWebViewClient extends WebViewClient {

    final WebViewActivity activity;

    LinkWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
