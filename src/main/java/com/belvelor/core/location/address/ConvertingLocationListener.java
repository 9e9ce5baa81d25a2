package com.belvelor.core.location.address;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dorvilia.projection.CoordinateConverter;
import com.dorvilia.projection.GeoPoint;

/**
 * Converts each Baidu fix (BD-09) to the city's map plane and hands it to the callback.
 */
final class ConvertingLocationListener implements BDLocationListener {
	final AddressLocatorCallback callback;

	ConvertingLocationListener(AddressLocatorCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		GeoPoint point = CoordinateConverter.convert(new GeoPoint(location.getLatitude(), location.getLongitude()));
		callback.onLocated(point != null, point, location);
	}
}
