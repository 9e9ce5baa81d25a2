package com.belvelor.cgsmt.modules.home;

import com.belvelor.core.task.ProgressCallback;

final class HomeStatusCallback implements ProgressCallback {
	
	final HomeFragment home;
	
	HomeStatusCallback(HomeFragment home) {
		this.home = home;
	}
	
	@Override
	public final void onProgress(int requestId) {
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
