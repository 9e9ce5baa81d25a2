package com.belvelor.core.net;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Builds the GET URL of a request to the app's REST server: module, request id and the
 * parameters as a query string, in the parameters' own key order.
 */
public final class ApiClient {

	public static final String BASE_URL = "http://203.0.113.10:8201/cgsmtm/rest/";

	public static String buildUrl(String module, int requestId, JSONObject params) {
		String url = BASE_URL + module + "/" + requestId;
		if (params != null && params.length() > 0) {
			url += "?" + toQueryString(params.toString());
		}
		return url;
	}

	/** {"a":1,"b":"x y"} becomes a=1&b=x+y; text that is not a JSON object gives "". */
	public static String toQueryString(String jsonText) {
		StringBuilder sb = new StringBuilder();
		try {
			JSONObject json = new JSONObject(jsonText);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(json.get(key)), "UTF-8"));
			}
		} catch (Exception e) {
			return "";
		}
		return sb.toString();
	}
}
