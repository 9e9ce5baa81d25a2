package com.esri.android.map;

import com.esri.core.geometry.Point;
import com.esri.core.map.Graphic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ArcGIS Runtime's GraphicsLayer: keeps the graphics added to it by id, and finds
 * those whose point lies near a spot on the screen.
 */
public class GraphicsLayer extends Layer {
	private final Map<Integer, Graphic> graphics = new LinkedHashMap<Integer, Graphic>();
	private int nextId = 1;

	public GraphicsLayer() {
		super(null);
	}

	public int addGraphic(Graphic graphic) {
		graphics.put(nextId, graphic);
		return nextId++;
	}

	public void removeAll() {
		graphics.clear();
	}

	/** The ids of the point graphics within tolerance pixels of (x, y) on the map's screen. */
	public int[] getGraphicIDs(float x, float y, int tolerance) {
		List<Integer> hits = new ArrayList<Integer>();
		for (Map.Entry<Integer, Graphic> e : graphics.entrySet()) {
			if (map != null && e.getValue().getGeometry() instanceof Point) {
				Point p = map.toScreenPoint((Point) e.getValue().getGeometry());
				if (Math.abs(p.getX() - x) <= tolerance && Math.abs(p.getY() - y) <= tolerance) {
					hits.add(e.getKey());
				}
			}
		}
		int[] ids = new int[hits.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = hits.get(i);
		}
		return ids;
	}
}
