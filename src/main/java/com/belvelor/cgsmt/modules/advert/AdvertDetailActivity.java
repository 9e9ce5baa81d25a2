/*
 * Builds the advert/1 URL from the "advert_uuid" extra and then takes one of two paths. When
 * NetworkUtil reports a network, it queues a Volley StringRequest whose listeners get this
 * activity, and the error listener also gets the URL. Otherwise it posts AdvertDetailCacheTask
 * with that URL to run 100 ms later. showDetail is the shared way to put HTML into the WebView.
 */
package com.belvelor.cgsmt.modules.advert;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.cgsmt.util.NetworkUtil;
import com.belvelor.core.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告详情：the page of the advert given in the "advert_uuid" extra (advert/1) through Volley;
 * offline, the copy Volley cached.
 */
public class AdvertDetailActivity extends SherlockActivity {
	/**
	 * Package-visible so the fallback task can reach the queue's cache through the error
	 * listener's activity.
	 */
	RequestQueue requestQueue;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.smt_advert_detail);
		webView = (WebView) findViewById(R.id.smt_advert_detail_webview);

		requestQueue = Volley.newRequestQueue(this);
		JSONObject params = new JSONObject();
		try {
			// If the extra is absent, getStringExtra gives null, and org.json's put with a null
			// value leaves the key out of params.
			params.put("advert_uuid", getIntent().getStringExtra("advert_uuid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The same string is both the request URL and the Volley cache key, which is why the error
		// listener and the cache task are handed it.
		String key = ApiClient.buildUrl("advert", 1, params);
		if (NetworkUtil.isNetworkAvailable(this)) {
			requestQueue.add(new StringRequest(key, new AdvertDetailResponseListener(this), new AdvertDetailErrorListener(this, key)));
		} else {
			// The delayed task runs on the thread that created this Handler, here the one running
			// onCreate.
			new Handler().postDelayed(new AdvertDetailCacheTask(this, key), 100L);
		}
	}

	/**
	 * Shows the advert's page; its relative links resolve against the file host.
	 */
	static void showDetail(AdvertDetailActivity activity, String detail) {
		// The last argument is the history URL, left null.
		activity.webView.loadDataWithBaseURL(SMTApplication.resourceUrl, detail, "text/html", "utf-8", null);
	}
}
