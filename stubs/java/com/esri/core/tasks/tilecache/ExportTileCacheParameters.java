/*
 * Builds the export-tiles request from the levels and the area; every polygon vertex goes into one
 * ring, while the library's polygons keep each ring separate.
 */
package com.esri.core.tasks.tilecache;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.Polygon;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for ArcGIS Runtime's ExportTileCacheParameters: the levels and the area (an envelope or
 * a polygon) of the tiles to export, as the service's request parameters.
 */
public class ExportTileCacheParameters {
	private final int[] levels;
	private final Geometry areaOfInterest;

	public ExportTileCacheParameters(int[] levels, Geometry areaOfInterest) {
		this.levels = levels;
		this.areaOfInterest = areaOfInterest;
	}

	public boolean validate() {
		return levels != null && levels.length > 0
				&& (areaOfInterest instanceof Envelope || areaOfInterest instanceof Polygon);
	}

	public Map<String, String> generateRequestParams() {
		StringBuilder ids = new StringBuilder();
		for (int level : levels) {
			ids.append(ids.length() == 0 ? "" : ",").append(level);
		}
		StringBuilder area = new StringBuilder();
		if (areaOfInterest instanceof Envelope) {
			Envelope e = (Envelope) areaOfInterest;
			area.append("{\"xmin\":").append(e.getXMin()).append(",\"ymin\":").append(e.getYMin())
					.append(",\"xmax\":").append(e.getXMax()).append(",\"ymax\":").append(e.getYMax()).append('}');
		} else {
			Polygon p = (Polygon) areaOfInterest;
			for (int i = 0; i < p.getPointCount(); i++) {
				area.append(i == 0 ? "{\"rings\":[[" : ",").append('[').append(p.getPoint(i).getX()).append(',')
						.append(p.getPoint(i).getY()).append(']');
			}
			area.append("]]}");
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("f", "json");
		params.put("exportBy", "levelId");
		params.put("levels", ids.toString());
		params.put("areaOfInterest", area.toString());
		return params;
	}
}
