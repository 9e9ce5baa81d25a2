package com.esri.android.map.ags;

import com.esri.android.map.Layer;

/**
 * Stand-in for ArcGIS Runtime's ArcGISFeatureLayer: a feature service layer, fetched whole.
 */
public class ArcGISFeatureLayer extends Layer {

	public enum MODE {
		SNAPSHOT
	}

	public ArcGISFeatureLayer(String url, MODE mode) {
		super(url);
	}
}
