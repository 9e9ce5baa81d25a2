/*
 * Volley failure handler for the home request: shows a network-error toast, then after 100 ms runs
 * ErrorFallbackRunnable, which receives this listener and so its cacheKey.
 */
package com.belvelor.cgsmt.modules.home;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvelor.core.util.ToastUtil;

final class RequestErrorListener implements Response.ErrorListener {
	final HomeFragment home;
	final String cacheKey;

	RequestErrorListener(HomeFragment home, String cacheKey) {
		this.home = home;
		this.cacheKey = cacheKey;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		ToastUtil.show(this.home.context, "请检查您的网络连接");
		Handler handler = new Handler();
		handler.postDelayed(new ErrorFallbackRunnable(this), 100L);
	}
}
