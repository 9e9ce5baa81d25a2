/*
 * Handles a successful advert detail request: the body's chars are turned back into bytes as
 * ISO-8859-1, read again as UTF-8 and passed to AdvertDetailActivity.showDetail; any exception is
 * only printed.
 */
package com.belvelor.cgsmt.modules.advert;

import com.android.volley.Response;

//广告响应listener
final class AdvertDetailResponseListener implements Response.Listener<String> {
	final AdvertDetailActivity activity;

	AdvertDetailResponseListener(AdvertDetailActivity activity) {
		this.activity = activity;
	} 

	public final void onResponse(String raw) {
		String detail;
		try {
			detail = new String(raw.getBytes("ISO-8859-1"), "utf-8");
			AdvertDetailActivity.showDetail(this.activity, detail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
