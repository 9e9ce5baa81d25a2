package com.esri.core.geometry;

/**
 * Stand-in for ArcGIS Runtime's Geometry: the base of the map-plane shapes, telling its type.
 */
public abstract class Geometry {

	public enum Type {
		POINT, ENVELOPE, POLYLINE, POLYGON
	}

	public abstract Type getType();
}
