package com.belvelor.cgsmt.modules.home;

import android.content.Intent;
import android.view.View;

import com.belvelor.cgsmt.modules.advert.AdvertActivity2;

final class AdvertClickListener implements View.OnClickListener {
	final HomeFragment home;

	AdvertClickListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.home.context, AdvertActivity2.class);
		this.home.startActivity(intent);
	}
}
