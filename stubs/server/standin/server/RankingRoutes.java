package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in server: ComplaintAction/getUserRankingForMonth and ForAll, the user accounts
 * ranked by the reports the complaint module holds. allcount counts a user's reports, count those accepted
 * (examine_status 1), scokes a point for each accepted report and one for each rating; the monthly
 * ranking counts what was sent, accepted and rated this month. Users with nothing counted are left
 * out; best score first.
 */
final class RankingRoutes {

	static void register(StandInServer server, final UserRoutes users, final ComplaintRoutes complaints) {
		server.route(StandInServer.REST + "ComplaintAction/getUserRanking", (path, params) -> {
			String month = path.endsWith("ForMonth") ? new SimpleDateFormat("yyyy-MM").format(new Date()) : "";
			List<JSONObject> reports;
			synchronized (complaints) {
				reports = new ArrayList<JSONObject>(complaints.reports);
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject user : users.accounts()) {
				int all = 0, accepted = 0, score = 0;
				for (JSONObject r : reports) {
					if (r.getString("user_id").equals(user.getString("uuid"))) {
						boolean accept = "1".equals(r.optString("examine_status")) && r.optString("examine_date").startsWith(month);
						all += r.getString("send_date").startsWith(month) ? 1 : 0;
						accepted += accept ? 1 : 0;
						score += (accept ? 1 : 0) + (r.has("evaluate_marks") && r.optString("evaluate_date").startsWith(month) ? 1 : 0);
					}
				}
				if (all + score > 0) {
					rows.add(new JSONObject().put("user_name", user.getString("name")).put("telephone", user.getString("telephone"))
							.put("allcount", String.valueOf(all)).put("count", String.valueOf(accepted)).put("scokes", String.valueOf(score)));
				}
			}
			rows.sort((a, b) -> b.optInt("scokes") != a.optInt("scokes") ? b.optInt("scokes") - a.optInt("scokes") : b.optInt("count") - a.optInt("count"));
			return new JSONArray(rows);
		});
	}
}
