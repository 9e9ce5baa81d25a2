/*
 * Takes each locator result for ComplaintLocationActivity, ignoring failed results. A successful
 * fix always becomes currentPoint, but it becomes targetPoint and goes to handleLocation only when
 * it lies inside the fixed envelope.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.belvelor.core.location.address.AddressLocatorCallback;
import com.belvelor.core.util.ToastUtil;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.dorvilia.projection.GeoPoint;

final class LocationLookupCallback implements AddressLocatorCallback {
	final ComplaintLocationActivity activity;

	LocationLookupCallback(ComplaintLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocated(boolean success, GeoPoint geoPoint,
			BDLocation location) {
		if (success) {
			Point p = new Point(geoPoint.longitude, geoPoint.latitude);
			// These log the raw BDLocation values, not the projected point used below.
			Log.e("pointLon", location.getLongitude() + "");
			Log.e("pointLat", location.getLatitude() + "");
			// Set before the envelope check, so PullLoadListener pages around it even when the fix
			// is rejected.
			this.activity.currentPoint = p;
			Envelope envelope = new Envelope(-12837.904968261699D,
					-16688.3273925781D, 81004.2042236328D, 71220.6956176758D);

			if (!envelope.contains(p)) {
				ToastUtil.show(this.activity.context,
						"您已离开苏州范围，定位取消...");
			} else {
				this.activity.targetPoint = p;
				this.activity.handleLocation(this.activity.targetPoint);
			}
		}
	}
}
