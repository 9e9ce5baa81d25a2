/*
 * Converts a point through three native steps in a fixed order, BD09 to GCJ02, GCJ02 to WGS84,
 * then WGS84 to SUZHOU, each feeding the next. Every step passes longitude then latitude to
 * NativeConvertor and reads back a JSON object with code, lat and lon, yielding null unless code
 * is 0.
 */
package com.dorvilia.projection;

import org.json.JSONObject;

public final class CoordinateConverter {
	
	public static CoordinateConverter instance;
	
	public static GeoPoint convert(GeoPoint source) {
		GeoPoint point = null;
		// A null from any step makes the next step throw NullPointerException on point.longitude;
		// the catch absorbs it while point is still null, so any failure, including a null source,
		// returns null.
		try {
			point = bdToGcj02(source);
			point = gcj02ToWgs84(point);
			point = wgs84ToSuzhou(point);
		} catch (Exception e) {
		}
		return point;
	}
	
	private static GeoPoint gcj02ToWgs84(GeoPoint point) {
		GeoPoint wgs84 = null;
		String value = NativeConvertor.getInstance().fromGCJ022WGS84(point.longitude, point.latitude);
		if(value != null && value.trim().length() > 0) {
			try {
				JSONObject obj = new JSONObject(value);
				int code = obj.getInt("code");
				// Any non-zero code yields null; the native call takes longitude first, while
				// GeoPoint's constructor takes latitude first.
				if(code == 0) {
					double lat = obj.getDouble("lat");
					double lon = obj.getDouble("lon");
					wgs84 = new GeoPoint(lat, lon);
				}
			} catch (Exception e) {
			}
		}
		
		return wgs84;
	}
	
	private static GeoPoint bdToGcj02(GeoPoint point) {
		GeoPoint gcj = null;
		String value = NativeConvertor.getInstance().fromBD092GCJ02(point.longitude, point.latitude);
		if(value != null && value.trim().length() > 0) {
			try {
				JSONObject obj = new JSONObject(value);
				int code = obj.getInt("code");
				if(code == 0) {
					double lat = obj.getDouble("lat");
					double lon = obj.getDouble("lon");
					gcj = new GeoPoint(lat, lon);
				}
			} catch (Exception e) {
			}
		}
		return gcj;
	}
	
	private static GeoPoint wgs84ToSuzhou(GeoPoint point) {
		GeoPoint dorviLia = null;
		String value = NativeConvertor.getInstance().fromWGS842SUZHOU(point.longitude, point.latitude);
		if(value != null && value.trim().length() > 0) {
			try {
				JSONObject obj = new JSONObject(value);
				int code = obj.getInt("code");
				if(code == 0) {
					double lat = obj.getDouble("lat");
					double lon = obj.getDouble("lon");
					dorviLia = new GeoPoint(lat, lon);
				}
			} catch (Exception e) {
			}
		}
		return dorviLia;
	}

}
