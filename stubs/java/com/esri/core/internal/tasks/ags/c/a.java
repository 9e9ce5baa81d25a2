package com.esri.core.internal.tasks.ags.c;

import com.esri.core.map.Feature;

import java.util.Map;

/**
 * Stand-in for ArcGIS Runtime's internal feature of a query result (named a in its build): its
 * attribute values by field name.
 */
public class a implements Feature {
	private final Map<String, Object> attributes;

	public a(Map<String, Object> attributes) {
		this.attributes = attributes;
	}

	@Override
	public Object getAttributeValue(String fieldName) {
		return attributes.get(fieldName);
	}

	@Override
	public Map<String, Object> getAttributes() {
		return attributes;
	}
}
