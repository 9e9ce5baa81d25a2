package com.esri.core.tasks.identify;

import com.esri.core.geometry.Geometry;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ArcGIS Runtime's IdentifyResult: one feature found, its geometry and its attribute
 * values (text, by field alias, as the identify service sends them).
 */
public class IdentifyResult {
	private final Geometry geometry;
	private final HashMap<String, Object> attributes;

	IdentifyResult(Geometry geometry, HashMap<String, Object> attributes) {
		this.geometry = geometry;
		this.attributes = attributes;
	}

	public Geometry getGeometry() {
		return geometry;
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}
}
