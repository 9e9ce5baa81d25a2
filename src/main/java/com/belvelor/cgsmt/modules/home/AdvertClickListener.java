/*
 * Click handler shared by the banner images and the fallback image; any click opens GxkpzsActivity
 * from the fragment's context, whichever view was tapped.
 */
package com.belvelor.cgsmt.modules.home;

import android.content.Intent;
import android.view.View;

import com.belvelor.cgsmt.modules.more.advert.GxkpzsActivity;

final class AdvertClickListener implements View.OnClickListener {
	final HomeFragment home;

	AdvertClickListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.home.context, GxkpzsActivity.class);
		this.home.startActivity(intent);
	}
}
