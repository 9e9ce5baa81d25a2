package com.esri.android.map.ags;

import com.esri.android.map.Layer;
import com.esri.android.map.MapView;
import com.esri.core.io.UserCredentials;

/**
 * Stand-in for ArcGIS Runtime's ArcGISTiledMapServiceLayer: a cached map service's tiles. Its
 * coarsest level is the scale of a fresh map's resolution on a 96 dpi screen.
 */
public class ArcGISTiledMapServiceLayer extends Layer {

	public ArcGISTiledMapServiceLayer(String url, UserCredentials credentials) {
		super(url);
	}

	public double getMinScale() {
		return MapView.START_RESOLUTION * 96 / 0.0254;
	}
}
