/*
 * Handles the list's load-more gesture by switching MessageActivity to append mode, advancing the
 * row offset and requesting the next page over the network or from cache.
 */
package com.belvelor.cgsmt.modules.message;

import android.util.Log;

import com.belvelor.cgsmt.util.NetworkUtil;
import com.belvelor.core.net.ApiClient;

import me.maxwin.view.OnLoadMoreListener;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadMoreListener implements OnLoadMoreListener {
		final MessageActivity activity;
		LoadMoreListener(MessageActivity activity){
			this.activity=activity;
		}
		@Override
		final public void onLoadMore() {
			activity.loadMode = 1;
			JSONObject jsonObject = new JSONObject();
			try {
				// pageIndex moves by pageCount, so it acts as a row offset: with pageCount 5,
				// successive loads request 5, 10, 15.
				activity.pageIndex = activity.pageIndex + activity.pageCount;
				jsonObject.put("pageIndex", activity.pageIndex);
				jsonObject.put("pageCount", activity.pageCount);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final String url = ApiClient.buildUrl("message", activity.loadMode, jsonObject);
			Log.e("", url);
			if (NetworkUtil.isNetworkAvailable(activity.context)) {
				activity.requestMessages(url);
			} else {
			    activity.loadFromCache(url);
			}
		}
	}
