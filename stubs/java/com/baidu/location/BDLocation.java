package com.baidu.location;

/**
 * Stand-in for Baidu's BDLocation: a fix in BD-09 degrees, with its address (null when unknown).
 */
public class BDLocation {
	private final double longitude;
	private final double latitude;
	private final String addrStr;

	BDLocation(double longitude, double latitude, String addrStr) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.addrStr = addrStr;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
