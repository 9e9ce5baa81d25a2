package com.belvelor.cgsmt.modules.home;

import com.belvelor.core.ui.ToastUtil;

import org.json.JSONArray;

final class RetryRunnable implements Runnable {
	final RequestErrorListener errorListener;

	RetryRunnable(RequestErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@Override
	public final void run() {
		HomeFragment home = this.errorListener.home;
		if (home.requestQueue.d.a(this.errorListener.cacheKey) != null) {
			String response = new String(home.requestQueue.d.a(this.errorListener.cacheKey).a);
			if (!"".equals(response)) {
				try {
					JSONArray myJsonArray = new JSONArray(response);
					if (myJsonArray.length() > 0) {
						home.handleVersionResponse(myJsonArray.get(0).toString());
					}

					if (myJsonArray.length() > 1) {
						home.showAdverts(myJsonArray.get(1).toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			home.hasAdverts = false;
		} else {
			ToastUtil.show(home.context, "请检查您的网络连接");
		}
	}
}
