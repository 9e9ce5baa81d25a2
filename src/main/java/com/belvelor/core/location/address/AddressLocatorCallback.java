package com.belvelor.core.location.address;

import com.baidu.location.BDLocation;
import com.dorvilia.projection.GeoPoint;

/**
 * Told of each fix on the main thread: the point on the city's map plane (longitude is x, latitude
 * is y), null with success false when it can't be converted, and Baidu's fix with its address.
 */
public interface AddressLocatorCallback {

	void onLocated(boolean success, GeoPoint point, BDLocation location);
}
