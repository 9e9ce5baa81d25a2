/*
 * Handles a failed message request by showing a network toast and falling back to the cached
 * response for the same URL.
 */
package com.belvelor.cgsmt.modules.message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvelor.core.util.ToastUtil;

final class MessageErrorListener implements Response.ErrorListener {
	final MessageActivity activity;
	final String requestKey;
	MessageErrorListener(MessageActivity activity, String requestKey) {
		super();
		this.activity = activity;
		this.requestKey = requestKey;
	}
	@Override
	public final void onErrorResponse(VolleyError error) {
		ToastUtil.show(activity.context, "请检查您的网络连接");
		// CacheFallbackTask reads loadMode and pageIndex, so a failed load more is either served
		// from cache or rolled back to the same offset.
		activity.loadFromCache(requestKey);
	}
}
