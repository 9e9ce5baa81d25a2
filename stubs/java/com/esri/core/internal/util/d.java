package com.esri.core.internal.util;

import java.io.IOException;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Stand-in for ArcGIS Runtime's internal JSON helpers (named d in its build), on Jackson 1.
 */
public final class d {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static ObjectMapper a() {
		return MAPPER;
	}

	/** A parser over the text. */
	public static JsonParser c(String json) {
		try {
			return MAPPER.getJsonFactory().createJsonParser(json);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Moves a fresh parser onto its first token; true when that token opens an object. */
	public static boolean c(JsonParser parser) {
		try {
			return (parser.getCurrentToken() != null || parser.nextToken() != null)
					&& parser.getCurrentToken() == JsonToken.START_OBJECT;
		} catch (IOException e) {
			return false;
		}
	}

	/** Puts the members of the object the parser stands on into the map, as numbers, text, lists and maps. */
	@SuppressWarnings("unchecked")
	public static void a(JsonParser parser, Map<String, Object> map) throws IOException {
		map.putAll(MAPPER.readValue(parser, Map.class));
	}
}
