/*
 * Opens LinshiAdvertActivity when the notice title line is tapped, whatever notice is showing; the
 * clicked view is not read.
 */
package com.belvelor.cgsmt.modules.home;

import android.content.Intent;
import android.view.View;

import com.belvelor.cgsmt.modules.advert.LinshiAdvertActivity;

final class TempAdvertClickListener implements View.OnClickListener {
	final HomeFragment home;

	TempAdvertClickListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.home.context,
				LinshiAdvertActivity.class);
		this.home.startActivity(intent);
	}
}
