/*
 * Exposes three native conversions through one lazily created instance; each takes longitude then
 * latitude and returns a JSON string.
 */
package com.dorvilia.projection;

public class NativeConvertor {
	
	private static NativeConvertor instance;
	
	public static NativeConvertor getInstance() {
		// Runs on every call; repeat loads of the same library are ignored.
		System.loadLibrary("SZProjection");
		if(instance == null) {
			instance = new NativeConvertor();
		}
		return instance;
	}
	
	public native String fromWGS842SUZHOU(double lon, double lat);
	
	public native String fromGCJ022WGS84(double lon, double lat);
	
	public native String fromBD092GCJ02(double lon, double lat);

}
