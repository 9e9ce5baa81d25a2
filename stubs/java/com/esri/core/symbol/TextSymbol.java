package com.esri.core.symbol;

/**
 * Stand-in for ArcGIS Runtime's TextSymbol: a point drawn as text, offset in pixels.
 */
public class TextSymbol implements Symbol {
	private final int size;
	private final String text;
	private final int color;
	private float offsetX;
	private float offsetY;

	public TextSymbol(int size, String text, int color) {
		this.size = size;
		this.text = text;
		this.color = color;
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}
}
