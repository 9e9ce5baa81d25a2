package com.belvelor.cgsmt.modules.advert;

import com.belvelor.core.util.ToastUtil;

final class AdvertDetailFallbackTask implements Runnable {
	
	final AdvertDetailErrorListener owner;

	AdvertDetailFallbackTask(AdvertDetailErrorListener owner) {
		this.owner = owner;
	}

	/**
	 * Shows the cached entry for the owner's key, decoded with the default charset. With nothing
	 * cached it asks for the network, as the list does.
	 */
	public final void run() {
		if (this.owner.activity.requestQueue.getCache().get(this.owner.key) == null) {
			ToastUtil.show(this.owner.activity, "请检查您的网络连接");
			return;
		}
		String detail = new String(this.owner.activity.requestQueue.getCache().get(this.owner.key).data);
		AdvertDetailActivity.showDetail(this.owner.activity, detail);
	}
}
