package com.belvelor.cgsmt.modules.complaint;

import com.esri.android.map.event.OnSingleTapListener;
import com.esri.core.geometry.Point;

/**
 * Each tap on a loaded map ends locating, replaces lastPoint and redraws it; taps before loading
 * are ignored.
 */
final class MapTapListener implements OnSingleTapListener {
	final ComplaintLocationActivity2 activity;

	MapTapListener(ComplaintLocationActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onSingleTap(float x, float y) {
		if (this.activity.mapView.isLoaded()) {
			if (this.activity.locator != null) {
				this.activity.locator.stop();
				this.activity.locator = null;
			}
			Point clickPoint = this.activity.mapView
					.toMapPoint(x, y);
			this.activity.lastPoint = clickPoint;
			this.activity
					.showLocation(this.activity.lastPoint);
		}
	}
}
