package com.belvelor.cgsmt.modules.advert;

final class AdvertDetailRetryTask implements Runnable {
	
	final AdvertDetailErrorListener owner;

	AdvertDetailRetryTask(AdvertDetailErrorListener owner) {
		this.owner = owner;
	}

	/**
	 * Shows the cached entry for the owner's key, decoded with the default charset.
	 */
	public final void run() {
		String detail = new String(this.owner.activity.requestQueue.d.a(this.owner.key).a);
		AdvertDetailActivity.showDetail(this.owner.activity, detail);
	}
}
