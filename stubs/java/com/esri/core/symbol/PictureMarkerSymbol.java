package com.esri.core.symbol;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for ArcGIS Runtime's PictureMarkerSymbol: a point drawn as a picture.
 */
public class PictureMarkerSymbol implements Symbol {
	private final Drawable drawable;

	public PictureMarkerSymbol(Drawable drawable) {
		this.drawable = drawable;
	}
}
