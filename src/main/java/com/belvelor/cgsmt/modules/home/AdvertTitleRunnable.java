/*
 * Posted to a Handler to show the notice title at the fragment's advertIndex; each element of
 * advertList must be a HashMap holding advert_title.
 */
package com.belvelor.cgsmt.modules.home;

import java.util.HashMap;

final class AdvertTitleRunnable implements Runnable {
	final HomeFragment home;

	AdvertTitleRunnable(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void run() {
		this.home.advertTitleView
				.setText((CharSequence) ((HashMap) this.home.advertList
						.get(this.home.advertIndex)).get("advert_title"));
	}
}
