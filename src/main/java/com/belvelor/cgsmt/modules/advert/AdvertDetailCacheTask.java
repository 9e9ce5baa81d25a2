package com.belvelor.cgsmt.modules.advert;

import com.belvelor.core.util.ToastUtil;

final class AdvertDetailCacheTask implements Runnable {
	final AdvertDetailActivity activity;
	final String key;

	AdvertDetailCacheTask(AdvertDetailActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	/**
	 * Decodes the bytes cached under key with the platform default charset, then shows them. With
	 * nothing cached it asks for the network, as the list does.
	 */
	public final void run() {
		if (this.activity.requestQueue.getCache().get(this.key) == null) {
			ToastUtil.show(this.activity, "请检查您的网络连接");
			return;
		}
		String detail = new String(this.activity.requestQueue.getCache().get(this.key).data);
		AdvertDetailActivity.showDetail(this.activity, detail);
	}
}
