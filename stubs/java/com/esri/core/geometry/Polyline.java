package com.esri.core.geometry;

/**
 * Stand-in for ArcGIS Runtime's Polyline.
 */
public class Polyline extends MultiPath {

	@Override
	public Type getType() {
		return Type.POLYLINE;
	}
}
