/*
 * Sends one GET identify request and turns its results into geometries and text attributes; unlike
 * the library, a search geometry that is not a Point fails the cast to Point.
 */
package com.esri.core.tasks.identify;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.MultiPath;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.Polyline;
import com.esri.core.internal.io.handler.h;
import com.esri.core.internal.util.d;
import com.esri.core.io.EsriServiceException;
import com.esri.core.io.UserCredentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;

/**
 * Stand-in for ArcGIS Runtime's IdentifyTask: asks a map service's REST identify operation
 * (GET &lt;url&gt;/identify) which features lie at the parameters' point, and reads its results.
 */
public class IdentifyTask {
	private static final String[] MODES = { "all", "visible", "top" };
	private final String url;
	private final UserCredentials credentials;

	public IdentifyTask(String url, UserCredentials credentials) {
		this.url = url;
		this.credentials = credentials;
	}

	public IdentifyResult[] execute(IdentifyParameters params) throws Exception {
		Point point = (Point) params.geometry;
		StringBuilder layers = new StringBuilder(MODES[params.layerMode]);
		for (int i = 0; params.layers != null && i < params.layers.length; i++) {
			layers.append(i == 0 ? ":" : ",").append(params.layers[i]);
		}
		Envelope e = params.mapExtent;
		Map<String, String> query = new LinkedHashMap<String, String>();
		query.put("f", "json");
		query.put("geometryType", "esriGeometryPoint");
		query.put("geometry", point.getX() + "," + point.getY());
		query.put("layers", layers.toString());
		query.put("tolerance", String.valueOf(params.tolerance));
		query.put("mapExtent", e.getXMin() + "," + e.getYMin() + "," + e.getXMax() + "," + e.getYMax());
		query.put("imageDisplay", params.mapWidth + "," + params.mapHeight + "," + params.dpi);
		query.put("returnGeometry", "true");
		JsonNode reply = d.a().readTree(h.a(url + "/identify", query, true, credentials));
		if (reply.has("error")) {
			throw new EsriServiceException(reply.path("error").path("message").getTextValue());
		}
		List<IdentifyResult> results = new ArrayList<IdentifyResult>();
		for (JsonNode result : reply.path("results")) {
			HashMap<String, Object> attributes = new HashMap<String, Object>();
			for (Iterator<String> names = result.path("attributes").getFieldNames(); names.hasNext();) {
				String name = names.next();
				attributes.put(name, result.path("attributes").path(name).asText());
			}
			results.add(new IdentifyResult(geometry(result.path("geometryType").getTextValue(),
					result.path("geometry")), attributes));
		}
		return results.toArray(new IdentifyResult[results.size()]);
	}

	/** A point, or a polyline's path or a polygon's ring as its vertices. */
	private static Geometry geometry(String type, JsonNode json) {
		if ("esriGeometryPoint".equals(type)) {
			return new Point(json.path("x").asDouble(), json.path("y").asDouble());
		}
		MultiPath path = "esriGeometryPolygon".equals(type) ? new Polygon() : new Polyline();
		// Only the first path or ring is read, whereas the library's polylines and polygons keep
		// all of theirs.
		for (JsonNode xy : json.path("esriGeometryPolygon".equals(type) ? "rings" : "paths").path(0)) {
			path.lineTo(new Point(xy.path(0).asDouble(), xy.path(1).asDouble()));
		}
		return path;
	}
}
