package standin.server;

import org.json.JSONArray;

/**
 * Part of the stand-in server: "message" (0 the first page, 1 the next ones; pageIndex is an item
 * offset) and "weibo" (1 and 2 the Sina list, 3 and 4 the Tencent list, pageIndex an offset), paged
 * from the seed's "messages", newest first, and "weibo" lists.
 */
final class MessageRoutes {

	static void register(final StandInServer server) {
		server.module("message", (id, params) -> {
			JSONArray messages = server.seed.getJSONArray("messages");
			JSONArray newestFirst = new JSONArray();
			for (int i = messages.length() - 1; i >= 0; i--) {
				newestFirst.put(messages.get(i));
			}
			return MoreRoutes.page(newestFirst, Integer.parseInt(params.get("pageIndex")), Integer.parseInt(params.get("pageCount")));
		});
		server.module("weibo", (id, params) -> MoreRoutes.page(server.seed.getJSONObject("weibo").getJSONArray(id <= 2 ? "sina" : "tencent"),
				Integer.parseInt(params.get("pageIndex")), Integer.parseInt(params.get("pageCount"))));
	}
}
