/*
 * Shows a paged list of messages in an XListView and loads them over Volley. onCreate builds the
 * first-page URL from pageIndex and pageCount and either sends it or, without a network, reads it
 * from cache. The pull-to-refresh and load-more listeners, the response listeners and
 * CacheFallbackTask all change the shared fields here: messages, adapter, pageIndex and loadMode.
 * loadMode tells each response handler whether to replace the list or append to it, so it must be
 * set before the request is sent.
 */
package com.belvelor.cgsmt.modules.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.SimpleAdapter;

import com.actionbarsherlock.app.SherlockActivity;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.util.NetworkUtil;
import com.belvelor.core.net.ApiClient;

import java.util.List;

import me.maxwin.view.OnLoadMoreListener;
import me.maxwin.view.OnRefreshListener;
import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends SherlockActivity {

	Context context;
	RequestQueue requestQueue;
	/**
	 * Holds the rows shown by adapter. Refresh replaces this list, and load more appends to it in
	 * place.
	 */
	List messages;
	XListView listView;
	SimpleAdapter adapter;
	int pageIndex = 0;// 当前页号，默认第一页
	int pageCount = 5;// 每页显示条数 默认5条
	int loadMode = 0;// 加载模式 刷新0，加载更多1

	OnRefreshListener refreshCallback = new RefreshTimeListener(this);// 刷新回调
	private OnLoadMoreListener loadMoreCallback = new LoadMoreListener(this);// 加载更多回调

	/**
	 * The URL serves both as the request and as the key used later to look up its cached response
	 * if this request fails.
	 */
	final void requestMessages(final String url) {
		Response.Listener<String> responseListener = new MessageSuccessListener(this, url);
		Response.ErrorListener errorListener = new MessageErrorListener(this, url);
		StringRequest request = new StringRequest(url, responseListener,
				errorListener);
		requestQueue.add(request);
	}

	final void loadFromCache(final String url) {
		// The fallback runs on a Handler created on the calling thread, 100 ms later, instead of
		// synchronously.
		new Handler().postDelayed(new CacheFallbackTask(this, url), 100);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smt_messgae_activity);
		context = this;
		listView = (XListView) findViewById(R.id.message_activity_listview);
		listView.setPullRefreshEnable(refreshCallback);// 下拉刷新回调
		listView.setPullLoadEnable(loadMoreCallback);// 加载更多回调
		listView.setOnItemClickListener(new MessageItemClickListener(this));// 点击查看消息详情
		requestQueue = Volley.newRequestQueue(context);// 请求队列
		JSONObject jsonObject = new JSONObject();// 访问参数拼装成json对象
		try {
			jsonObject.put("pageIndex", pageIndex);
			jsonObject.put("pageCount", pageCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// loadMode is still 0 here, so the first request is built as a refresh.
		final String url = ApiClient.buildUrl("message", loadMode, jsonObject);// 拼接请求url
		Log.e("", url);
		if (NetworkUtil.isNetworkAvailable(context)) {
			requestMessages(url);
		} else {
			loadFromCache(url);
		}
	}

}
