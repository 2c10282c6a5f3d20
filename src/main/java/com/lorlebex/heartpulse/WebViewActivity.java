package com.lorlebex.heartpulse;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Loads the page given in the "url" extra and keeps its links inside the WebView.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new LinkWebViewClient(this));
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
