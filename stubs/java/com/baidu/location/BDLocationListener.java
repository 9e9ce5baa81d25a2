package com.baidu.location;

/**
 * Stand-in for Baidu's BDLocationListener: told of each fix.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
