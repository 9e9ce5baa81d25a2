package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in server: the More tab's modules, with their state in the seed's lists.
 * "feedback" stores what is sent; "version" answers the update check (0) and the details of a
 * version (1), whose file lies under files/; "advert" pages the advert list (0, by page number) and
 * shows one advert's page (1).
 */
final class MoreRoutes {

	static void register(final StandInServer server) {
		server.module("feedback", (id, params) -> {
			String content = params.get("content");
			if (content == null || content.isEmpty()) {
				return new JSONObject().put("result", 0);
			}
			server.seed.getJSONArray("feedback").put(new JSONObject().put("mobile", params.get("mobile")).put("content", content));
			return new JSONObject().put("result", 1);
		});
		server.module("version", (id, params) -> {
			JSONArray versions = server.seed.getJSONArray("versions");
			JSONObject found = null;
			for (int i = 0; i < versions.length(); i++) {
				JSONObject v = versions.getJSONObject(i);
				if (id == 0 ? found == null || v.getInt("version_code") > found.getInt("version_code")
						: String.valueOf(v.getInt("version_code")).equals(params.get("version_code"))) {
					found = v;
				}
			}
			if (id != 0) {
				return found;
			}
			return found == null ? new JSONObject().put("result", "false")
					: new JSONObject().put("result", "true").put("version_code", String.valueOf(found.getInt("version_code")));
		});
		server.module("advert", (id, params) -> {
			JSONArray adverts = server.seed.getJSONArray("adverts");
			if (id == 0) {
				int count = Integer.parseInt(params.get("pageCount"));
				return page(adverts, Integer.parseInt(params.get("pageIndex")) * count, count);
			}
			for (int i = 0; i < adverts.length(); i++) {
				JSONObject a = adverts.getJSONObject(i);
				if (id == 1 && a.getString("advert_uuid").equals(params.get("advert_uuid"))) {
					return "<html><body><h3>" + a.getString("advert_title") + "</h3><p>" + a.getString("advert_content") + "</p></body></html>";
				}
			}
			return null;
		});
	}

	/** count entries of list from offset on. */
	static JSONArray page(JSONArray list, int offset, int count) throws Exception {
		JSONArray page = new JSONArray();
		for (int i = Math.max(offset, 0); i < list.length() && i < offset + count; i++) {
			page.put(list.get(i));
		}
		return page;
	}
}
