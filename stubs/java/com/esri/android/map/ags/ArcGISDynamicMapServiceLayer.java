package com.esri.android.map.ags;

import com.esri.android.map.Layer;
import com.esri.core.io.UserCredentials;

/**
 * Stand-in for ArcGIS Runtime's ArcGISDynamicMapServiceLayer: a map service drawn on request,
 * showing the sublayers given.
 */
public class ArcGISDynamicMapServiceLayer extends Layer {

	public ArcGISDynamicMapServiceLayer(String url, int[] visibleLayers, UserCredentials credentials) {
		super(url);
	}
}
