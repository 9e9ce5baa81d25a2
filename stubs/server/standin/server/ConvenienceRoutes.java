package standin.server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in server: the convenience modules, from the seed's "telephone", "knowledge"
 * and "recommend" keys. telephone: 0 categories, 1 a category's numbers. knowledge: 0 categories,
 * 1 a category's sub-categories, 2 a sub-category's questions and answers, 3 the questions and
 * answers holding the keyword. recommend: 1 the hub's grid, 2 and 3 a page (start, offset),
 * 4 one app's detail; icons are files under files/recommend/icon.
 */
final class ConvenienceRoutes {

	/** Cells of the hub's grid, before its "more" cell. */
	static final int GRID = 7;

	static void register(StandInServer server) {
		final JSONObject seed = server.seed;
		server.module("telephone", new StandInServer.Module() {
			public Object answer(int id, Map<String, String> params) throws Exception {
				JSONArray categories = seed.getJSONArray("telephone");
				if (id == 0) {
					return pick(categories, "tel_uuid", "tel_name");
				}
				JSONObject category = find(categories, "tel_uuid", params.get("tel_uuid"));
				return category == null ? new JSONArray() : category.getJSONArray("numbers");
			}
		});
		server.module("knowledge", new StandInServer.Module() {
			public Object answer(int id, Map<String, String> params) throws Exception {
				JSONArray categories = seed.getJSONArray("knowledge");
				if (id == 0) {
					return pick(categories, "knowledge_uuid", "knowledge_name");
				}
				JSONArray subs = new JSONArray();
				for (int i = 0; i < categories.length(); i++) {
					JSONArray own = categories.getJSONObject(i).getJSONArray("subs");
					if (id != 1 || categories.getJSONObject(i).getString("knowledge_uuid").equals(params.get("knowledge_uuid"))) {
						for (int j = 0; j < own.length(); j++) {
							subs.put(own.get(j));
						}
					}
				}
				if (id == 1) {
					return pick(subs, "knowledge_uuid", "knowledge_name");
				}
				JSONArray found = new JSONArray();
				String keyword = params.get("keyword");
				for (int i = 0; i < subs.length(); i++) {
					JSONObject sub = subs.getJSONObject(i);
					JSONArray questions = sub.getJSONArray("questions");
					for (int j = 0; j < questions.length(); j++) {
						JSONObject qa = questions.getJSONObject(j);
						if (id == 2 ? sub.getString("knowledge_uuid").equals(params.get("knowledge_uuid"))
								: keyword != null && (qa.getString("knowledge_question").contains(keyword) || qa.getString("knowledge_answer").contains(keyword))) {
							found.put(qa);
						}
					}
				}
				return found;
			}
		});
		server.module("recommend", new StandInServer.Module() {
			public Object answer(int id, Map<String, String> params) throws Exception {
				JSONArray apps = seed.getJSONArray("recommend");
				if (id == 4) {
					JSONObject app = find(apps, "uuid", params.get("uuid"));
					return app == null ? new JSONObject() : app;
				}
				int start = id == 1 ? 0 : Integer.parseInt(params.get("start"));
				int end = Math.min(apps.length(), id == 1 ? GRID : start + Integer.parseInt(params.get("offset")));
				JSONArray page = new JSONArray();
				for (int i = start; i < end; i++) {
					JSONObject app = apps.getJSONObject(i);
					page.put(new JSONObject().put("uuid", app.get("uuid")).put("r_name", app.get("r_name"))
							.put("r_content", app.get("r_content")).put("r_small_icon", app.get("r_small_icon")));
				}
				return page;
			}
		});
	}

	/** The rows with only the keys named. */
	static JSONArray pick(JSONArray rows, String... keys) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			out.put(new JSONObject(rows.getJSONObject(i), keys));
		}
		return out;
	}

	static JSONObject find(JSONArray rows, String key, String value) throws Exception {
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString(key).equals(value)) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}
}
