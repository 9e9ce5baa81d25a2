package com.esri.android.map.event;

/**
 * Stand-in for ArcGIS Runtime's OnStatusChangedListener: told when the map is ready.
 */
public interface OnStatusChangedListener {

	enum STATUS {
		INITIALIZED
	}

	void onStatusChanged(Object source, STATUS status);
}
