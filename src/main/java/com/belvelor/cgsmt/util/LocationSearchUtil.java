package com.belvelor.cgsmt.util;

import android.net.Uri;
import android.text.TextUtils;

import com.belvelor.core.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Queries sublayer 0 of a map service layer (its REST query operation) for the features matching a
 * where clause: one map per feature, its asked fields as text plus "lon" and "lat", the x and y of
 * its point. A service error throws.
 */
public final class LocationSearchUtil {

	public static List<Map<String, String>> search(String layerUrl, String[] outFields, String where) throws Exception {
		JSONObject reply = new JSONObject(HttpHelper.fetch(layerUrl + "/0/query?f=json&returnGeometry=true&outFields="
				+ Uri.encode(TextUtils.join(",", outFields)) + "&where=" + Uri.encode(where)));
		JSONArray features = reply.getJSONArray("features");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int i = 0; i < features.length(); i++) {
			JSONObject attributes = features.getJSONObject(i).getJSONObject("attributes");
			Map<String, String> row = new HashMap<String, String>();
			for (Iterator<String> names = attributes.keys(); names.hasNext();) {
				String name = names.next();
				row.put(name, attributes.getString(name));
			}
			JSONObject geometry = features.getJSONObject(i).optJSONObject("geometry");
			if (geometry != null) {
				row.put("lon", geometry.getString("x"));
				row.put("lat", geometry.getString("y"));
			}
			rows.add(row);
		}
		return rows;
	}
}
