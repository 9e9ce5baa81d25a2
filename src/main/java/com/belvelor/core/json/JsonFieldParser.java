package com.belvelor.core.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the server's JSON replies. Field readers give the top-level value as text, or null for a
 * missing key or text that is not an object. List readers give an ArrayList of HashMaps whose
 * values are all text (nested arrays and objects as their JSON), or null for text that is not a list.
 */
public final class JsonFieldParser {

	public static String getField(String json, String key) {
		try {
			JSONObject object = new JSONObject(json);
			return object.has(key) ? String.valueOf(object.get(key)) : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static String getValue(String json, String key) {
		return getField(json, key);
	}

	public static String getString(String json, String key) {
		return getField(json, key);
	}

	public static String parseField(String json, String key) {
		return getField(json, key);
	}

	public static int parseIntField(String json, String key) {
		try {
			return Integer.parseInt(getField(json, key).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static List parse(String json) {
		try {
			return toList(new JSONArray(json));
		} catch (Exception e) {
			return null;
		}
	}

	public static List parseList(String json) {
		return parse(json);
	}

	/** The list under key of a top-level object; null when the key is missing. */
	public static List parseListByKey(String json, String key) {
		try {
			JSONObject object = new JSONObject(json);
			return object.has(key) ? toList(object.getJSONArray(key)) : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static List parseListField(String json, String key) {
		return parseListByKey(json, key);
	}

	private static List toList(JSONArray array) throws Exception {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			HashMap<String, String> map = new HashMap<String, String>();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, String.valueOf(object.get(key)));
			}
			list.add(map);
		}
		return list;
	}
}
