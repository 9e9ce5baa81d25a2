package com.esri.core.geometry;

/**
 * Stand-in for ArcGIS Runtime's Point: x and y on the map plane (or on the screen, in pixels); an
 * empty point has NaN coordinates.
 */
public class Point extends Geometry {
	private final double x;
	private final double y;

	public Point() {
		this(Double.NaN, Double.NaN);
	}

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	@Override
	public Type getType() {
		return Type.POINT;
	}
}
