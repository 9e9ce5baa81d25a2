package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in server: ComplaintAction/getUserRankingForMonth and ForAll, the users ranked
 * by the reports the server holds (the seed's "ranking" users and reports; this month's only for
 * the monthly one). allcount counts all of a user's reports, count those past review ("待审核"),
 * scokes the score of those; users with no report are left out. Best score first.
 */
final class RankingRoutes {

	static void register(final StandInServer server) {
		server.route(StandInServer.REST + "ComplaintAction/getUserRanking", (path, params) -> {
			String month = path.endsWith("ForMonth") ? new SimpleDateFormat("yyyy-MM").format(new Date()) : "";
			JSONArray users = server.seed.getJSONObject("ranking").getJSONArray("users");
			JSONArray reports = server.seed.getJSONObject("ranking").getJSONArray("reports");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (int i = 0; i < users.length(); i++) {
				JSONObject user = users.getJSONObject(i);
				int all = 0, valid = 0, score = 0;
				for (int j = 0; j < reports.length(); j++) {
					JSONObject report = reports.getJSONObject(j);
					if (report.getString("user_id").equals(user.getString("uuid")) && report.getString("create_date").startsWith(month)) {
						all++;
						if (!"待审核".equals(report.getString("handle_status"))) {
							valid++;
							score += report.optInt("score");
						}
					}
				}
				if (all > 0) {
					rows.add(new JSONObject().put("user_name", user.getString("name")).put("telephone", user.getString("telephone"))
							.put("allcount", String.valueOf(all)).put("count", String.valueOf(valid)).put("scokes", String.valueOf(score)));
				}
			}
			rows.sort((a, b) -> b.optInt("scokes") != a.optInt("scokes") ? b.optInt("scokes") - a.optInt("scokes") : b.optInt("count") - a.optInt("count"));
			return new JSONArray(rows);
		});
	}
}
