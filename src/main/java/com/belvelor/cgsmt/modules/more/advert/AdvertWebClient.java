/*
 * Keeps link navigation inside the advert detail WebView.
 */
package com.belvelor.cgsmt.modules.more.advert;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdvertWebClient extends WebViewClient {
	private final GxkpzsDetailActivity activity;

	AdvertWebClient(GxkpzsDetailActivity gxkpzsDetailActivity) {
		activity = gxkpzsDetailActivity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		view.loadUrl(url); // 在当前的webview中跳转到新的url
		// Returning true after loading the URL here stops the WebView from handing the link to
		// another app.
		return true;
	}
}
