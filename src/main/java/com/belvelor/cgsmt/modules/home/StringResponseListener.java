package com.belvelor.cgsmt.modules.home;

import com.android.volley.v;

import org.json.JSONArray;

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
				try {
					JSONArray myJsonArray = new JSONArray(contents);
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
