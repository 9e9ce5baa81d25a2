package com.esri.android.map;

/**
 * Stand-in for ArcGIS Runtime's Layer: a map layer with its service URL and visibility, drawn at
 * its map's resolution.
 */
public class Layer {
	private final String url;
	private boolean visible = true;
	MapView map;

	protected Layer(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** Map units a pixel; 0 while the layer is on no map. */
	public double getResolution() {
		return map == null ? 0 : map.resolution;
	}
}
