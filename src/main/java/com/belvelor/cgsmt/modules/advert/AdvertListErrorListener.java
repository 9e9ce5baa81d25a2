/*
 * Error callback for the advert list request: it ignores the error, so no message is shown and the
 * list keeps what it already displayed.
 */
package com.belvelor.cgsmt.modules.advert;

import com.android.volley.Response;
import com.android.volley.VolleyError;

//广告列表请求错误listener
final class AdvertListErrorListener implements Response.ErrorListener {
	final LinshiAdvertActivity activity;

	AdvertListErrorListener(LinshiAdvertActivity activity) {
		this.activity = activity;
	}

	// 请求错误时不做处理
	public final void onErrorResponse(VolleyError error) {
	}
}
