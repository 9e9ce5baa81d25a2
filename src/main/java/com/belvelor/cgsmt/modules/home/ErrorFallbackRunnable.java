/*
 * Runs after a failed Home request. It replays the Volley cache entry stored under the listener's
 * cacheKey through home.resultCallback, as if it were a fresh reply. If nothing is cached, it
 * shows a network toast.
 */
package com.belvelor.cgsmt.modules.home;

import com.belvelor.core.util.ToastUtil;

final class ErrorFallbackRunnable implements Runnable {
	final RequestErrorListener errorListener;

	ErrorFallbackRunnable(RequestErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@Override
	public final void run() {
		HomeFragment home = this.errorListener.home;
		if (home.requestQueue.getCache().get(this.errorListener.cacheKey) != null) {
			String response = new String(home.requestQueue.getCache().get(this.errorListener.cacheKey).data);
			if (!"".equals(response)) {
				// The bundle's handler: the version check, the carousel and the notice ticker.
				home.resultCallback.onLoaded(15, response);
			}
			// Cleared whenever a cache entry exists, even one whose body was empty and therefore
			// not replayed.
			home.hasAdverts = false;
		} else {
			ToastUtil.show(home.context, "请检查您的网络连接");
		}
	}
}
