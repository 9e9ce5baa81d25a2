/*
 * Handles a fresh advert list response: the body is re-read as UTF-8, parsed with
 * JsonFieldParser.parseList and shown, with a load-failure toast when parsing returns null.
 */
package com.belvelor.cgsmt.modules.advert;

import com.android.volley.Response;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.util.ToastUtil;

import java.util.List;

final class AdvertListResponseListener implements Response.Listener<String> {
	final LinshiAdvertActivity activity;

	AdvertListResponseListener(LinshiAdvertActivity activity) {
		this.activity = activity;
	}

	public final void onResponse(String raw) {
		// Starts empty so that, if re-decoding throws, parsing still runs on a non-null string.
		String json = "";

		try {
			json = new String(raw.getBytes("ISO-8859-1"), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Parse and display exceptions are caught and only printed.
		try {
			List adverts = JsonFieldParser.parseList(json);
			if (adverts == null) {
				ToastUtil.show(this.activity.context, "数据加载失败");
			} else {
				LinshiAdvertActivity.showAdverts(this.activity, adverts);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
