/*
 * Switches HomeFragment's advert area between the carousel and its error view, driven by messages
 * posted to this handler. A message with what 0 shows the pager and indicator and hides
 * exceptionView. A message with what 1 does the reverse. Any other code changes no view.
 */
package com.belvelor.cgsmt.modules.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class AdvertVisibilityHandler extends Handler {

	final HomeFragment home;
	
	AdvertVisibilityHandler(HomeFragment home) {
		this.home = home;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.home.advertPager.setVisibility(View.VISIBLE);
			this.home.indicatorLayout.setVisibility(View.VISIBLE);
			this.home.exceptionView.setVisibility(View.GONE);
			break;
		case 1:
			this.home.advertPager.setVisibility(View.GONE);
			this.home.indicatorLayout.setVisibility(View.GONE);
			this.home.exceptionView.setVisibility(View.VISIBLE);
			break;
		}
		super.handleMessage(msg);
	}
}
