/*
 * Confirm button of ComplaintLocationActivity: with a targetPoint it returns lon and lat as
 * strings plus lastAddress under RESULT_OK and closes; otherwise it shows a toast and stays open.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvelor.core.util.ToastUtil;

final class LocationOkListener implements View.OnClickListener {
	final ComplaintLocationActivity activity;

	LocationOkListener(ComplaintLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// targetPoint is set by LocationLookupCallback when a fix lies inside its envelope.
		if (this.activity.targetPoint != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("lon", this.activity.targetPoint.getX() + "");
			bundle.putString("lat", this.activity.targetPoint.getY() + "");
			bundle.putString("address", this.activity.lastAddress);
			intent.putExtras(bundle);
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
		} else {
			ToastUtil.show(this.activity.context,
					"请先定位，选择位置");
		}
	}
}
