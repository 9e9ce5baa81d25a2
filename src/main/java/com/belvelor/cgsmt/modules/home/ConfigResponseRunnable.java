/*
 * Offline path for the home request: reads the Volley cache entry stored under the request URL
 * and, if it is present and non-empty, hands it to the fragment's result callback as request 15.
 * With no cache entry it only shows a network-error toast.
 */
package com.belvelor.cgsmt.modules.home;

import com.belvelor.core.util.ToastUtil;

final class ConfigResponseRunnable implements Runnable {

	final String cacheKey;
	final HomeFragment home;

	ConfigResponseRunnable(HomeFragment home, String cacheKey) {
		this.home = home;
		this.cacheKey = cacheKey;
	}

	@Override
	public final void run() {
		if (this.home.requestQueue.getCache().get(this.cacheKey) != null) {
			String response = new String(this.home.requestQueue.getCache()
					.get(this.cacheKey).data);
			if (!"".equals(response)) {
				// The bundle's handler: the version check, the carousel and the notice ticker.
				this.home.resultCallback.onLoaded(15, response);
			}
			this.home.hasAdverts = false;
		} else {
			ToastUtil.show(this.home.context, "请检查您的网络连接");
		}
	}
}
