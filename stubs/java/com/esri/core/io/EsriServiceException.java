package com.esri.core.io;

import com.esri.core.internal.util.d;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;

/**
 * Stand-in for ArcGIS Runtime's EsriServiceException (unchecked): an error a service reported.
 */
public class EsriServiceException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public EsriServiceException(String message) {
		super(message);
	}

	/** Reads a service's error reply, {"error":{"code":..,"message":..}}, the parser standing on it. */
	public static EsriServiceException fromJson(JsonParser parser) throws IOException {
		JsonNode error = d.a().readTree(parser).path("error");
		return new EsriServiceException(error.path("code").asInt() + ": " + error.path("message").getTextValue());
	}
}
