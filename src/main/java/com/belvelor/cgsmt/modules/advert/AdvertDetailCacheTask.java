package com.belvelor.cgsmt.modules.advert;

final class AdvertDetailCacheTask implements Runnable {
	final AdvertDetailActivity activity;
	final String key;

	AdvertDetailCacheTask(AdvertDetailActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	/**
	 * Decodes the bytes cached under key with the platform default charset, then shows them.
	 */
	public final void run() {
		String detail = new String(this.activity.requestQueue.d.a(this.key).a);
		AdvertDetailActivity.showDetail(this.activity, detail);
	}
}
