package com.esri.core.map;

import java.util.Map;

/**
 * Stand-in for ArcGIS Runtime's Feature: a feature's attribute values by field name.
 */
public interface Feature {

	Object getAttributeValue(String fieldName);

	Map<String, Object> getAttributes();
}
