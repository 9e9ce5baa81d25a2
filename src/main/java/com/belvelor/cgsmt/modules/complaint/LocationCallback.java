/*
 * Takes the first location result and stops the locator at once, so only one fix is used. Success
 * stores longitude and latitude as strings; failure leaves them unchanged and tells the user
 * location permission is off.
 */
package com.belvelor.cgsmt.modules.complaint;

import com.baidu.location.BDLocation;
import com.belvelor.core.location.address.AddressLocatorCallback;
import com.dorvilia.projection.GeoPoint;

final class LocationCallback implements AddressLocatorCallback {
	final ComplaintActivity3 activity;
	LocationCallback(final ComplaintActivity3 activity){
		super();
		this.activity = activity;
	}
	@Override
	public void onLocated(boolean ok, GeoPoint point, BDLocation bdLocation) {
		activity.locator.stop();
		if (ok) {
			activity.lon = "" + point.longitude;
			activity.lat = "" + point.latitude;
		} else {
			ComplaintActivity3.showMessage(activity,
					"您禁用了获取位置信息权限，无法进行现场定位，可以在“设置”--“应用程序许可”中进行设置。");
		}
	}
}
