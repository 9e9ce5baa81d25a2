package com.esri.core.geometry;

/**
 * Stand-in for ArcGIS Runtime's Polygon (its rings' vertices, in order).
 */
public class Polygon extends MultiPath {

	@Override
	public Type getType() {
		return Type.POLYGON;
	}
}
