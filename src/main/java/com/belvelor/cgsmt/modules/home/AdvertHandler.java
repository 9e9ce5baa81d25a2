/*
 * Switches the home fragment's advert pager to the page number in each message's what field, then
 * shows the pager and its dots and hides the exception view.
 */
package com.belvelor.cgsmt.modules.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

final class AdvertHandler extends Handler {

	WeakReference fragmentRef;
	
	AdvertHandler(HomeFragment fragment) {
		fragmentRef = new WeakReference(fragment);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		HomeFragment fragment = (HomeFragment) fragmentRef.get();
		// Once the fragment has been collected, the message is dropped.
		if (fragment == null) {
			return;
		}
		fragment.advertPager.setCurrentItem(msg.what);
		fragment.advertPager.setVisibility(View.VISIBLE);
		fragment.indicatorLayout.setVisibility(View.VISIBLE);
		fragment.exceptionView.setVisibility(View.GONE);
	}	
	
	
}
