/*
 * Fills the advert list from Volley's cache entry under url, decoded with the platform default
 * charset and parsed by JsonFieldParser.parseList. A null parse result shows a load-failure toast,
 * and a missing cache entry shows a check-your-network toast.
 */
package com.belvelor.cgsmt.modules.advert;

import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.util.ToastUtil;

import java.util.List;

final class AdvertListLoadTask implements Runnable {
	final LinshiAdvertActivity activity;
	final String url;

	AdvertListLoadTask(LinshiAdvertActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public final void run() {
		if (this.activity.requestQueue.getCache().get(this.url) != null) {
			String json = new String(this.activity.requestQueue.getCache().get(this.url).data);
			List adverts = JsonFieldParser.parseList(json);
			if (adverts == null) {
				ToastUtil.show(this.activity.context, "数据加载失败");
			} else {
				LinshiAdvertActivity.showAdverts(this.activity, adverts);
			}
		} else {
			ToastUtil.show(this.activity.context, "请检查您的网络连接");
		}

	}
}
