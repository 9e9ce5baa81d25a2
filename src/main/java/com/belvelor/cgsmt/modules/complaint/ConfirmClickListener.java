package com.belvelor.cgsmt.modules.complaint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvelor.core.util.ToastUtil;

final class ConfirmClickListener implements View.OnClickListener {
	final ComplaintLocationActivity2 activity;

	ConfirmClickListener(ComplaintLocationActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Needs a tapped or located point; returns X as lon and Y as lat, as strings, with result
		// code RESULT_OK.
		if (activity.lastPoint != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("lon", activity.lastPoint.getX() + "");
			bundle.putString("lat", activity.lastPoint.getY() + "");
			intent.putExtras(bundle);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			ToastUtil.show(activity.context,
					"请选择上报地址");
		}
	}
}
