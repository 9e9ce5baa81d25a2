package com.esri.core.symbol;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for ArcGIS Runtime's PictureMarkerSymbol: a point drawn as a picture. The stand-in map
 * draws no graphics, so it keeps no picture.
 */
public class PictureMarkerSymbol implements Symbol {

	public PictureMarkerSymbol(Drawable drawable) {
	}
}
