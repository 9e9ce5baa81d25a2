package com.esri.core.map;

import com.esri.core.geometry.Geometry;
import com.esri.core.symbol.Symbol;

/**
 * Stand-in for ArcGIS Runtime's Graphic: a geometry drawn with a symbol on a graphics layer.
 */
public class Graphic {
	private final Geometry geometry;

	public Graphic(Geometry geometry, Symbol symbol) {
		this.geometry = geometry;
	}

	public Geometry getGeometry() {
		return geometry;
	}
}
