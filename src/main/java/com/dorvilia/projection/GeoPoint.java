/*
 * Holds a coordinate pair; the two-argument constructor takes latitude first, longitude second.
 */
package com.dorvilia.projection;

public final class GeoPoint {
	
	public double longitude = Double.MIN_VALUE;
	public double latitude = Double.MIN_VALUE;
	
	public GeoPoint() {
	}
	
	public GeoPoint(double lat, double lon) {
		this.longitude = lon;
		this.latitude = lat;
	}

}
