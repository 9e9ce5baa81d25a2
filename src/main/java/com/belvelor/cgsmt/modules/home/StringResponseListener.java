package com.belvelor.cgsmt.modules.home;

import com.android.volley.Response;

final class StringResponseListener implements Response.Listener<String> {

	final HomeFragment home;

	StringResponseListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public final void onResponse(String response) {
		try {
			String contents = new String(response.getBytes("ISO-8859-1"),
					"utf-8");
			if (!"".equals(contents)) {
				// The bundle's handler: the version check, the carousel and the notice ticker.
				this.home.resultCallback.onLoaded(15, contents);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
