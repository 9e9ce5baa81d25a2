package com.esri.android.map.event;

/**
 * Stand-in for ArcGIS Runtime's OnSingleTapListener: told of a tap on the map, in screen pixels.
 */
public interface OnSingleTapListener {

	void onSingleTap(float x, float y);
}
