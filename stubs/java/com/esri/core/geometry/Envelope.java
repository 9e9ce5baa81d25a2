/*
 * Corners stay fixed here; the library's Envelope has setters for them.
 */
package com.esri.core.geometry;

/**
 * Stand-in for ArcGIS Runtime's Envelope: an axis-aligned rectangle on the map plane.
 */
public class Envelope extends Geometry {
	private final double xmin, ymin, xmax, ymax;

	public Envelope(double xmin, double ymin, double xmax, double ymax) {
		this.xmin = xmin;
		this.ymin = ymin;
		this.xmax = xmax;
		this.ymax = ymax;
	}

	public boolean contains(Point p) {
		return p.getX() >= xmin && p.getX() <= xmax && p.getY() >= ymin && p.getY() <= ymax;
	}

	public double getXMin() {
		return xmin;
	}

	public double getYMin() {
		return ymin;
	}

	public double getXMax() {
		return xmax;
	}

	public double getYMax() {
		return ymax;
	}

	@Override
	public Type getType() {
		return Type.ENVELOPE;
	}
}
