package com.belvelor.cgsmt.modules.home;

import com.belvelor.core.ui.ToastUtil;

import org.json.JSONArray;

final class ConfigResponseRunnable implements Runnable {

	final String cacheKey;
	final HomeFragment home;

	ConfigResponseRunnable(HomeFragment home, String cacheKey) {
		this.home = home;
		this.cacheKey = cacheKey;
	}

	@Override
	public final void run() {
		if (this.home.requestQueue.d.a(this.cacheKey) != null) {
			String response = new String(this.home.requestQueue.d
					.a(this.cacheKey).a);
			if (!"".equals(response)) {
				try {
					JSONArray myJsonArray = new JSONArray(response);
					if (myJsonArray.length() > 0) {
						this.home.handleVersionResponse(myJsonArray.get(0).toString());
					}

					if (myJsonArray.length() > 1) {
						this.home.showAdverts(myJsonArray.get(1).toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.home.hasAdverts = false;
		} else {
			ToastUtil.show(this.home.context, "请检查您的网络连接");
		}
	}
}
