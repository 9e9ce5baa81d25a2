package com.esri.core.tasks.identify;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;

/**
 * Stand-in for ArcGIS Runtime's IdentifyParameters: where to look (a point), in which sublayers
 * (mode 0 all, 1 visible, 2 the top one), and the map's extent, size and DPI that turn the
 * tolerance in pixels into map units.
 */
public class IdentifyParameters {
	Geometry geometry;
	int[] layers;
	int layerMode;
	Envelope mapExtent;
	int dpi;
	int mapHeight;
	int mapWidth;
	int tolerance;

	public void setGeometry(Geometry geometry) {
		this.geometry = geometry;
	}

	public void setLayers(int[] layers) {
		this.layers = layers;
	}

	public void setLayerMode(int layerMode) {
		this.layerMode = layerMode;
	}

	public void setMapExtent(Envelope mapExtent) {
		this.mapExtent = mapExtent;
	}

	public void setDPI(int dpi) {
		this.dpi = dpi;
	}

	public void setMapHeight(int mapHeight) {
		this.mapHeight = mapHeight;
	}

	public void setMapWidth(int mapWidth) {
		this.mapWidth = mapWidth;
	}

	public void setTolerance(int tolerance) {
		this.tolerance = tolerance;
	}
}
