package com.esri.core.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ArcGIS Runtime's MultiPath: the vertices of a polyline or polygon, in order.
 */
public abstract class MultiPath extends Geometry {
	private final List<Point> points = new ArrayList<Point>();

	public void lineTo(Point point) {
		points.add(point);
	}

	public int getPointCount() {
		return points.size();
	}

	public Point getPoint(int index) {
		return points.get(index);
	}
}
