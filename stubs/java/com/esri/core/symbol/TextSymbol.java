package com.esri.core.symbol;

/**
 * Stand-in for ArcGIS Runtime's TextSymbol: a point drawn as text, offset in pixels. The stand-in
 * map draws no graphics, so it keeps none of them.
 */
public class TextSymbol implements Symbol {

	public TextSymbol(int size, String text, int color) {
	}

	public void setOffsetX(float offsetX) {
	}

	public void setOffsetY(float offsetY) {
	}
}
