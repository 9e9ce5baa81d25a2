/*
 * Reads a feature query response from JSON: the string entry point gets a parser from d.c and
 * hands it to the parser overload, which walks the top-level object collecting field definitions,
 * one attribute map per feature and the exceededTransferLimit flag into a new a. A separate pass
 * rewrites attribute values by field type codes 30 and 50.
 */
package com.esri.core.internal.tasks.f;

import com.esri.core.internal.util.d;
import com.esri.core.map.Feature;
import com.esri.core.map.FeatureResult;
import com.esri.core.map.Field;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Parses a feature result (fields, feature attributes and the transfer limit
 * flag) from JSON.
 */
public class c {

	public static FeatureResult a(String json) {
		JsonParser jsonParser = d.c(json);
		return c.a(jsonParser);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static FeatureResult a(JsonParser jsonParser) {
		FeatureResult result = null;

		// A result is built only when d.c(jsonParser) is true and the object parses whole;
		// otherwise null is returned.
		if (d.c(jsonParser)) {
			// Raw list: each entry is a LinkedHashMap of one feature's attributes, not a Feature
			// object.
			ArrayList features = new ArrayList();
			ArrayList<Field> fields = new ArrayList<Field>();
			// Stays false when exceededTransferLimit is absent.
			boolean moreFeaturesAvailable = false;
			try {
				for (JsonToken token = jsonParser.nextToken(); token != JsonToken.END_OBJECT; token = jsonParser
						.nextToken()) {
					String name = jsonParser.getCurrentName();
					// Moves from the key to its value, so the checks below see START_ARRAY, a
					// scalar or an object.
					jsonParser.nextToken();

					if ("fields".equals(name)) {
						if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
							for (token = jsonParser.nextToken(); token != JsonToken.END_ARRAY; token = jsonParser
									.nextToken()) {
								// Each iteration starts on a field object's START_OBJECT; the loop
								// relies on Field.fromJson consuming that object so the next token
								// is another object or END_ARRAY.
								Field field = Field.fromJson(jsonParser);
								fields.add(field);
							}
						}
					} else if ("features".equals(name)) {
						if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
							for (token = jsonParser.nextToken(); token != JsonToken.END_ARRAY; token = jsonParser
									.nextToken()) {
								// Walks one feature's keys; a feature without attributes adds
								// nothing, so features can be shorter than the array.
								for (JsonToken innertoken = jsonParser
										.nextToken(); innertoken != JsonToken.END_OBJECT; innertoken = jsonParser
										.nextToken()) {

									String fieldName = jsonParser
											.getCurrentName();
									jsonParser.nextToken();

									if ("attributes".equals(fieldName)) {
										// each feature is kept as its attribute map
										LinkedHashMap<String, Object> atts = new LinkedHashMap<String, Object>();
										d.a(jsonParser, atts);
										features.add(atts);
									} else {
										// Geometry and any other key are skipped whole, nested
										// content included.
										jsonParser.skipChildren();
									}
								}

							}
						}
					} else if ("exceededTransferLimit".equals(name)) {
						moreFeaturesAvailable = jsonParser.getBooleanValue();
					} else {
						jsonParser.skipChildren();
					}
				}
			} catch (Exception e) {
				// Any failure discards everything parsed so far and returns null, never a partial
				// result.
				e.printStackTrace();
				return null;
			}
			result = new a(features, fields,
					moreFeaturesAvailable);

		}

		return result;
	}

	/**
	 * Converts attribute values to Double for fields of type 30 and Integer
	 * values to Long for fields of type 50.
	 */
	public static void a(ArrayList<Feature> results,
			List<Field> resultFields) {
		// Null or empty features, or null fields, leave everything unchanged.
		if (results == null || results.size() <= 0 || resultFields == null)
			return;

		for (Field field : resultFields) {
			// Example: a type 30 field holding the String "12.5" becomes Double 12.5; text that is
			// not a number throws NumberFormatException out of this method.
			if (field.getFieldType() == 30) {
				String fieldName = field.getName();
				for (Iterator<Feature> iterator = results.iterator(); iterator
						.hasNext();) {
					// Each element must be a com.esri.core.internal.tasks.ags.c.a, otherwise
					// ClassCastException.
					Feature feature = (com.esri.core.internal.tasks.ags.c.a) iterator.next();
					Object value = feature.getAttributeValue(fieldName);
					if (value != null && !(value instanceof Double)) {
						Map<String, Object> map = feature
								.getAttributes();
						Double number = new Double(value.toString());
						map.put(fieldName, number);
					}
				}
			} else if (field.getFieldType() == 50) {
				String fieldName = field.getName();
				for (Iterator<Feature> iterator = results.iterator(); iterator
						.hasNext();) {
					Feature feature = (com.esri.core.internal.tasks.ags.c.a) iterator.next();
					Object value = feature.getAttributeValue(fieldName);
					// Only Integer values change, e.g. Integer 7 becomes Long 7; other types stay
					// as they are.
					if (value != null && value instanceof Integer) {
						Map<String, Object> map = feature
								.getAttributes();
						Long number = new Long(value.toString());
						map.put(fieldName, number);
					}
				}
			}
		}
	}

}
