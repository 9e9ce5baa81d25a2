package com.belvelor.cgsmt.modules.more.advert;

import android.os.Bundle;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告详情：the page of the advert given in the "advert_uuid" extra, under its title; links open
 * in the same view.
 */
public class GxkpzsDetailActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle ins) {
		super.onCreate(ins);
		this.setContentView(R.layout.smt_advert_detail);
		setTitle(getIntent().getStringExtra("advert_title"));
		WebView webView = (WebView) findViewById(R.id.smt_advert_detail_webview);
		webView.setWebViewClient(new AdvertWebClient(this));
		JSONObject object = new JSONObject();
		try {
			object.put("advert_uuid", getIntent().getStringExtra("advert_uuid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		webView.loadUrl(ApiClient.buildUrl("advert", 1, object));
	}
}
