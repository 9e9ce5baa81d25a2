package standin.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in server: the map. "map"/0 lists the map's layers. The map services
 * (.../rest/services/{name}/MapServer) identify the features of a service near a point (values as
 * text, by field alias) and query them by a where clause of LIKE terms joined by OR (values as
 * stored, by field name), and take export-tiles and estimate jobs for the levels a tiled service
 * has. The place-search services (/webservice/search/ by keyword, /webservice/searchAround/ by
 * distance from x, y) page the seed's places; pageIndex is a row offset. All coordinates are on the
 * city's map plane.
 */
final class MapRoutes {
	private static final Pattern SERVICE = Pattern.compile("/OneMapServer/rest/services/(\\w+)/MapServer/(.+)");
	private static final Pattern LIKE = Pattern.compile("(\\w+)\\s+LIKE\\s+'((?:[^']|'')*)'", Pattern.CASE_INSENSITIVE);

	static void register(final StandInServer server) {
		final JSONObject map = server.seed.optJSONObject("map");
		server.module("map", (id, params) -> id == 0 ? map.getJSONArray("layers") : null);
		server.route("/OneMapServer/rest/services/", (path, params) -> {
			Matcher m = SERVICE.matcher(path);
			JSONObject service = m.matches() ? map.getJSONObject("services").optJSONObject(m.group(1)) : null;
			if (service == null) {
				return null;
			}
			String op = m.group(2);
			if (op.equals("identify")) {
				return identify(service, params);
			} else if (op.matches("\\d+/query")) {
				return query(service, params);
			} else if (op.equals("exportTiles/submitJob") || op.equals("estimateExportTilesSize/submitJob")) {
				return submitJob(map, service, op, params);
			}
			return null;
		});
		server.route("/webservice/search/", (path, params) -> {
			List<JSONObject> found = new ArrayList<JSONObject>();
			JSONArray places = map.getJSONArray("places");
			for (int i = 0; i < places.length(); i++) {
				JSONObject p = places.getJSONObject(i);
				if (p.getString("name").contains(params.get("keyword")) || p.getString("address").contains(params.get("keyword"))) {
					found.add(p);
				}
			}
			return page(found, params);
		});
		server.route("/webservice/searchAround/", (path, params) -> {
			final double x = Double.parseDouble(params.get("x")), y = Double.parseDouble(params.get("y"));
			List<JSONObject> found = new ArrayList<JSONObject>();
			JSONArray places = map.getJSONArray("places");
			for (int i = 0; i < places.length(); i++) {
				JSONObject p = places.getJSONObject(i);
				if (distance(p, x, y) <= Double.parseDouble(params.get("radius")) && p.getString("name").contains(params.get("keyword"))) {
					found.add(p);
				}
			}
			found.sort((a, b) -> Double.compare(distance(a, x, y), distance(b, x, y)));
			return page(found, params);
		});
	}

	private static double distance(JSONObject p, double x, double y) {
		return Math.hypot(p.optDouble("x") - x, p.optDouble("y") - y);
	}

	/** {"total":n,"data":[{name,address,lon,lat,phone}]}, the rows from pageIndex on, pageSize of them. */
	private static JSONObject page(List<JSONObject> found, Map<String, String> params) throws Exception {
		int from = Integer.parseInt(params.get("pageIndex")), size = Integer.parseInt(params.get("pageSize"));
		JSONArray data = new JSONArray();
		for (int i = from; i < found.size() && i < from + size; i++) {
			JSONObject p = found.get(i);
			data.put(new JSONObject().put("name", p.getString("name")).put("address", p.getString("address"))
					.put("lon", p.get("x").toString()).put("lat", p.get("y").toString()).put("phone", p.optString("phone")));
		}
		return new JSONObject().put("total", found.size()).put("data", data);
	}

	private static JSONObject identify(JSONObject service, Map<String, String> params) throws Exception {
		String[] at = params.get("geometry").split(","), extent = params.get("mapExtent").split(","), image = params.get("imageDisplay").split(",");
		double width = Double.parseDouble(image[0]), height = Double.parseDouble(image[1]);
		if (width <= 0 || height <= 0) {
			return error(400, "Invalid imageDisplay");
		}
		double unitsPerPixel = Math.max((Double.parseDouble(extent[2]) - Double.parseDouble(extent[0])) / width,
				(Double.parseDouble(extent[3]) - Double.parseDouble(extent[1])) / height);
		double reach = Double.parseDouble(params.get("tolerance")) * unitsPerPixel;
		JSONArray results = new JSONArray();
		JSONArray fields = service.getJSONArray("fields"), features = service.getJSONArray("features");
		for (int i = 0; i < features.length(); i++) {
			JSONObject feature = features.getJSONObject(i), geometry = feature.getJSONObject("geometry");
			if (distance(geometry, Double.parseDouble(at[0]), Double.parseDouble(at[1])) <= reach) {
				JSONObject attributes = new JSONObject();
				for (int f = 0; f < fields.length(); f++) {
					String name = fields.getJSONObject(f).getString("name");
					attributes.put(fields.getJSONObject(f).getString("alias"), feature.getJSONObject("attributes").get(name).toString());
				}
				results.put(new JSONObject().put("layerId", 0).put("attributes", attributes)
						.put("geometryType", "esriGeometryPoint").put("geometry", geometry));
			}
		}
		return new JSONObject().put("results", results);
	}

	private static JSONObject query(JSONObject service, Map<String, String> params) throws Exception {
		List<String[]> terms = new ArrayList<String[]>();
		for (Matcher m = LIKE.matcher(params.get("where")); m.find();) {
			StringBuilder pattern = new StringBuilder();
			for (String part : m.group(2).replace("''", "'").split("%", -1)) {
				pattern.append(pattern.length() == 0 ? "" : ".*").append(Pattern.quote(part));
			}
			terms.add(new String[] { m.group(1), pattern.toString() });
		}
		String out = "," + params.get("outFields").toUpperCase() + ",";
		JSONArray fields = new JSONArray(), all = service.getJSONArray("fields"), features = new JSONArray();
		for (int f = 0; f < all.length(); f++) {
			if (out.equals(",*,") || out.contains("," + all.getJSONObject(f).getString("name").toUpperCase() + ",")) {
				fields.put(all.getJSONObject(f));
			}
		}
		int limit = params.containsKey("resultRecordCount") ? Integer.parseInt(params.get("resultRecordCount")) : Integer.MAX_VALUE;
		boolean exceeded = false;
		JSONArray stored = service.getJSONArray("features");
		for (int i = 0; i < stored.length(); i++) {
			JSONObject values = stored.getJSONObject(i).getJSONObject("attributes");
			if (terms.isEmpty() || matches(values, terms)) {
				if (features.length() == limit) {
					exceeded = true;
					break;
				}
				JSONObject attributes = new JSONObject();
				for (int f = 0; f < fields.length(); f++) {
					String name = fields.getJSONObject(f).getString("name");
					attributes.put(name, values.get(name));
				}
				features.put(new JSONObject().put("attributes", attributes).put("geometry", stored.getJSONObject(i).getJSONObject("geometry")));
			}
		}
		return new JSONObject().put("fields", fields).put("features", features).put("exceededTransferLimit", exceeded);
	}

	/** True when any term's field (named in any case) holds text matching its pattern. */
	private static boolean matches(JSONObject values, List<String[]> terms) throws Exception {
		for (String[] term : terms) {
			for (Iterator<String> names = values.keys(); names.hasNext();) {
				String name = names.next();
				if (name.equalsIgnoreCase(term[0]) && values.get(name).toString().matches(term[1])) {
					return true;
				}
			}
		}
		return false;
	}

	private static JSONObject submitJob(JSONObject map, JSONObject service, String op, Map<String, String> params) throws Exception {
		int levels = service.optInt("levels", 0);
		for (String level : params.get("levels").split(",")) {
			if (Integer.parseInt(level) < 0 || Integer.parseInt(level) >= levels) {
				return error(400, "Invalid levels: the service has levels 0 to " + (levels - 1));
			}
		}
		JSONArray jobs = map.getJSONArray("jobs");
		synchronized (jobs) {
			String jobId = "j" + (jobs.length() + 1);
			jobs.put(new JSONObject(params).put("jobId", jobId).put("operation", op));
			StandInServer.log("tile job " + jobId + ": " + op + " levels " + params.get("levels"));
			return new JSONObject().put("jobId", jobId).put("jobStatus", "esriJobSubmitted");
		}
	}

	private static JSONObject error(int code, String message) throws Exception {
		return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message).put("details", new JSONArray()));
	}
}
