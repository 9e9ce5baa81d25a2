/*
 * Reacts to each locator result for ComplaintLocationActivity2: it first calls locate() again on
 * the activity's locator if one exists, then, for a successful fix inside a fixed envelope, stores
 * the point as lastPoint and draws it; a fix outside the envelope only shows a toast.
 */
package com.belvelor.cgsmt.modules.complaint;

import com.baidu.location.BDLocation;
import com.belvelor.core.location.address.AddressLocatorCallback;
import com.belvelor.core.util.ToastUtil;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.dorvilia.projection.GeoPoint;

final class AddressLocatorListener implements AddressLocatorCallback {
	final ComplaintLocationActivity2 activity;

	AddressLocatorListener(ComplaintLocationActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocated(boolean success, GeoPoint geoPoint,
			BDLocation location) {
		if (this.activity.locator != null) {
			this.activity.locator.locate();
		}

		if (success) {
			Point p = new Point(geoPoint.longitude, geoPoint.latitude);
			// Arguments are xmin, ymin, xmax, ymax in map units.
			Envelope env = new Envelope(-12837.904968261699D,
					-16688.3273925781D, 81004.2042236328D, 71220.6956176758D);
			if (!env.contains(p)) {
				ToastUtil.show(activity.context,
						"您已离开苏州范围，定位取消...");
			} else {
				activity.lastPoint = p;
				activity.showLocation(activity.lastPoint);
			}
		}
	}
}
