package com.esri.android.map;

import android.view.View;

import com.esri.core.geometry.Point;

/**
 * Stand-in for ArcGIS Runtime's Callout: shows its content view on the map, above a map point.
 */
public class Callout {
	private final MapView map;
	int maxWidth;
	View content;
	Point anchor;

	Callout(MapView map) {
		this.map = map;
	}

	/** The XML style resource; the stand-in draws no frame. */
	public void setStyle(int style) {
	}

	/** The widest the content may be, in pixels; 0 for no limit. */
	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public void setContent(View view) {
		hide();
		content = view;
	}

	public void show(Point mapPoint, View view) {
		setContent(view);
		show(mapPoint);
	}

	public void show(Point mapPoint) {
		if (content == null) {
			return;
		}
		if (anchor == null) {
			map.addView(content);
		}
		anchor = mapPoint;
		map.requestLayout();
	}

	public boolean isShowing() {
		return anchor != null;
	}

	public void hide() {
		if (anchor != null) {
			map.removeView(content);
			anchor = null;
		}
	}
}
