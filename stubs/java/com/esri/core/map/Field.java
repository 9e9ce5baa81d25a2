package com.esri.core.map;

import com.esri.core.internal.util.d;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;

/**
 * Stand-in for ArcGIS Runtime's Field: a layer field's name and type. Floating-point fields
 * are type 30 and date fields (milliseconds) type 50, as the feature-result parser expects; the
 * other types are 0.
 */
public class Field {
	private final String name;
	private final int type;

	private Field(String name, int type) {
		this.name = name;
		this.type = type;
	}

	/** Reads one field object, {"name":..,"type":"esriFieldType..",..}, the parser standing on it. */
	public static Field fromJson(JsonParser parser) throws IOException {
		JsonNode node = d.a().readTree(parser);
		String type = node.path("type").getTextValue();
		int code = "esriFieldTypeDouble".equals(type) || "esriFieldTypeSingle".equals(type) ? 30
				: "esriFieldTypeDate".equals(type) ? 50 : 0;
		return new Field(node.path("name").getTextValue(), code);
	}

	public String getName() {
		return name;
	}

	public int getFieldType() {
		return type;
	}
}
