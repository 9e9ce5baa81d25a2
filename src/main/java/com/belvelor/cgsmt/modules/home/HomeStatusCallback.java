/*
 * On a failed combined (15) or advert-only (3) load, marks the fragment as having no adverts and
 * sends message 1 to its visibility handler; other ids are ignored.
 */
package com.belvelor.cgsmt.modules.home;

import com.belvelor.core.task.LoadErrorCallback;

final class HomeStatusCallback implements LoadErrorCallback {
	
	final HomeFragment home;
	
	HomeStatusCallback(HomeFragment home) {
		this.home = home;
	}
	
	@Override
	public final void onLoadError(int requestId) {
		switch (requestId) {
		case 15:
		case 3:
			this.home.hasAdverts = false;
			this.home.advertVisibilityHandler.sendEmptyMessage(1);
			break;
		default:
			break;
		}
	}
}
