/*
 * Loads the page whose address arrives in the "weibo_page" extra into a WebView, with JavaScript
 * and DOM storage turned on.
 */
package com.belvelor.cgsmt.modules.weibo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;

/**
 * 网页显示 微博
 *
 */
public class WeiboDetailActivity extends SherlockActivity{
	
	private WebView webView;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smt_weibo_detail);
		
		webView = (WebView) findViewById(R.id.smt_weibo_detail_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// The intent must carry extras that include weibo_page; WeiboItemClickListener puts it
		// there.
		Bundle bundle = this.getIntent().getExtras();
		String pageUrl = bundle.getString("weibo_page");
		webView.loadUrl(pageUrl);
	}
}
