package com.belvelor.cgsmt.modules.complaint;

import android.content.Intent;
import android.view.View;

/**
 * Long press on the location tip: pick the report's point on the map (ComplaintLocationActivity2);
 * its lon and lat come back to the form as request 102.
 */
final class PointPickListener implements View.OnLongClickListener {
	final ComplaintActivity3 activity;

	PointPickListener(ComplaintActivity3 activity) {
		this.activity = activity;
	}

	public boolean onLongClick(View v) {
		activity.startActivityForResult(new Intent(activity, ComplaintLocationActivity2.class), 102);
		return true;
	}
}
