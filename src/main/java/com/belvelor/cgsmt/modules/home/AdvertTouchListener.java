/*
 * Pauses banner rotation while a finger is down or moving on the pager, and resumes it on release
 * or any other action, through the fragment's volatile autoScroll flag.
 */
package com.belvelor.cgsmt.modules.home;

import android.view.MotionEvent;
import android.view.View;

final class AdvertTouchListener implements View.OnTouchListener {
	final HomeFragment home;

	AdvertTouchListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			this.home.autoScroll = false;
			break;
		case MotionEvent.ACTION_UP:
			this.home.autoScroll = true;
			break;
		default:
			this.home.autoScroll = true;
			break;
		}
		// Returning false leaves the event to the ViewPager, so manual swiping still works.
		return false;
	}
}
