package com.belvelor.cgsmt.modules.home;

import com.android.volley.v;

final class StringResponseListener implements v {

	final HomeFragment home;

	StringResponseListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public final void a(Object response) {
		String localObject = (String) response;
		try {
			String contents = new String(localObject.getBytes("ISO-8859-1"),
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
