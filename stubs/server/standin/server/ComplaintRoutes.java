package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in server: module "complaint", the one store of problem reports for every user,
 * and the two routes of the :880 case server under /szcgrest/. Seeded from seed.json's "complaint"
 * key: reports in each state, with their files, dates, case year and number, handling steps
 * ("actions", newest first) and ratings. A report the form sends (1) starts as 待审核; a file it
 * records (2) must have been uploaded to the file host first. The lists are the user's reports,
 * newest first, paged by pageIndex (from 0) and pageCount: 5/51 not closed, 4/41 closed (已办结 or
 * 不予立案), 12/13 finished and not rated; now_date is taken and not used. The statistics (16) count
 * the same; the score is a point for each accepted report and one for each rating, the monthly score
 * those of this month. A report is rated (8) once, by its user, when finished. getProblemInfos
 * answers the case's dates and steps in the quoted form the app cuts apart; updateSatisfaction keeps
 * the rating on the case named by year and number.
 */
public final class ComplaintRoutes implements StandInServer.Module, StandInServer.Route {

	private static final String[] FORM = {"uuid", "user_id", "name", "gender", "reportbigname", "reportsmallname",
			"send_reason", "lon", "lat", "address", "callback", "network"};
	private static final String[] ROW = {"uuid", "handle_status", "address", "send_date", "network", "callback"};
	private static final String[] DATES = {"evaluate_date", "finish_date", "sysdate", "examine_date", "examine_status",
			"handle_date", "send_date"};
	private static final List<String> MARKS = Arrays.asList("满意", "一般", "不满意");

	private final StandInServer server;
	/** Reports in order of arrival; files by report uuid. */
	final List<JSONObject> reports = new ArrayList<JSONObject>();
	private final Map<String, List<JSONObject>> files = new HashMap<String, List<JSONObject>>();

	ComplaintRoutes(StandInServer server) throws Exception {
		this.server = server;
		JSONArray seed = server.seed.getJSONObject("complaint").getJSONArray("reports");
		for (int i = 0; i < seed.length(); i++) {
			JSONObject report = seed.getJSONObject(i);
			JSONArray list = (JSONArray) report.remove("files");
			for (int j = 0; j < list.length(); j++) {
				file(report.getString("uuid"), list.getJSONObject(j).put("file_index", String.valueOf(j)));
			}
			reports.add(report);
		}
		server.route("/szcgrest/", this);
	}

	@Override
	public synchronized Object answer(int id, Map<String, String> p) throws Exception {
		JSONObject report = find(p.get("uuid"));
		String user = p.get("user_id");
		switch (id) {
		case 1:
			if (report != null || empty(p.get("uuid")) || empty(user)) {
				return result("result", "0");
			}
			report = new JSONObject();
			for (String key : FORM) {
				report.put(key, p.containsKey(key) ? p.get(key) : "");
			}
			reports.add(report.put("handle_status", "待审核").put("examine_status", "0").put("send_date", now()));
			return result("result", "1");
		case 2:
			String path = p.get("file_path");
			if (empty(p.get("file_belong_uuid")) || empty(path) || server.file(path) == null) {
				return result("R", "0");
			}
			file(p.get("file_belong_uuid"), new JSONObject(p));
			return result("R", "1");
		case 4:
		case 41:
		case 5:
		case 51:
		case 12:
		case 13:
			return page(user, id, p);
		case 8:
			if (report == null || !report.optString("user_id").equals(user) || !"已办结".equals(report.optString("handle_status"))
					|| report.has("evaluate_marks") || !MARKS.contains(p.get("evaluate_marks"))) {
				return result("R", "0");
			}
			report.put("evaluate_marks", p.get("evaluate_marks")).put("evaluate_content", String.valueOf(p.get("evaluate_content")))
					.put("evaluate_othercontent", String.valueOf(p.get("evaluate_othercontent"))).put("evaluate_date", now());
			return result("R", "1");
		case 15:
			return report == null ? "[]" : new JSONArray().put(report).put(filesOf(report)).toString();
		case 16:
			int unfinished = 0, closed = 0, evaluate = 0, score = 0, month = 0;
			String thisMonth = now().substring(0, 7);
			for (JSONObject r : reports) {
				if (r.optString("user_id").equals(user)) {
					unfinished += closed(r) ? 0 : 1;
					closed += closed(r) ? 1 : 0;
					evaluate += toEvaluate(r) ? 1 : 0;
					score += ("1".equals(r.optString("examine_status")) ? 1 : 0) + (r.has("evaluate_marks") ? 1 : 0);
					month += (r.optString("examine_date").startsWith(thisMonth) ? 1 : 0) + (r.optString("evaluate_date").startsWith(thisMonth) ? 1 : 0);
				}
			}
			return new JSONObject().put("R", "1").put("unfinished_countNum", unfinished).put("finished_countNum", closed)
					.put("evaluate_countNum", evaluate).put("score_all_countNum", score).put("score_month_countNum", month).toString();
		default:
			return null;
		}
	}

	/** The :880 case server. */
	@Override
	public synchronized Object answer(String path, Map<String, String> p) throws Exception {
		if (path.endsWith("/complaint/getProblemInfos")) {
			JSONObject report = find(p.get("uuid"));
			if (report == null) {
				return "{}";
			}
			StringBuilder text = new StringBuilder("{");
			for (String key : DATES) {
				text.append('\'').append(key).append("':'").append("sysdate".equals(key) ? now() : report.optString(key)).append("',");
			}
			JSONArray actions = report.optJSONArray("actions");
			return text.append("'problemHandleProgress':'").append(actions == null ? "[]" : actions.toString()).append("'}").toString();
		}
		if (path.endsWith("/problemReportEntry/updateSatisfaction")) {
			for (JSONObject r : reports) {
				if (!empty(r.optString("biz_num")) && r.optString("biz_num").equals(p.get("opNum")) && r.optString("biz_year").equals(p.get("opYear"))) {
					r.put("satisfaction", p.get("evaluate")).put("unsatisfaction_option", p.get("unsatisfaction_option"));
					return "true";
				}
			}
			return "false";
		}
		return null;
	}

	private String page(String user, int id, Map<String, String> p) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = reports.size() - 1; i >= 0; i--) {
			JSONObject r = reports.get(i);
			boolean listed = id == 5 || id == 51 ? !closed(r) : id == 4 || id == 41 ? closed(r) : toEvaluate(r);
			if (listed && r.optString("user_id").equals(user)) {
				list.add(r);
			}
		}
		list.sort((a, b) -> b.optString("send_date").compareTo(a.optString("send_date")));
		int count = p.containsKey("pageCount") ? Integer.parseInt(p.get("pageCount")) : 5;
		int from = (p.containsKey("pageIndex") ? Integer.parseInt(p.get("pageIndex")) : 0) * count;
		JSONArray page = new JSONArray();
		for (int i = from; i < Math.min(list.size(), from + count); i++) {
			JSONObject r = list.get(i);
			JSONObject row = new JSONObject().put("send_type", r.optString("reportsmallname")).put("reason", r.optString("send_reason"));
			for (String key : ROW) {
				row.put(key, r.optString(key));
			}
			page.put(row.put("files", filesOf(r)));
		}
		return page.toString();
	}

	private void file(String report, JSONObject file) {
		files.computeIfAbsent(report, k -> new ArrayList<JSONObject>()).add(file);
	}

	/** The report's files in the order of their index. */
	private JSONArray filesOf(JSONObject report) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>(files.getOrDefault(report.getString("uuid"), new ArrayList<JSONObject>()));
		list.sort((a, b) -> Integer.parseInt(a.optString("file_index", "0")) - Integer.parseInt(b.optString("file_index", "0")));
		return new JSONArray(list);
	}

	private JSONObject find(String uuid) {
		for (JSONObject r : reports) {
			if (r.optString("uuid").equals(uuid)) {
				return r;
			}
		}
		return null;
	}

	private static boolean closed(JSONObject r) {
		return "已办结".equals(r.optString("handle_status")) || "不予立案".equals(r.optString("handle_status"));
	}

	private static boolean toEvaluate(JSONObject r) {
		return "已办结".equals(r.optString("handle_status")) && !r.has("evaluate_marks");
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String result(String key, String value) throws Exception {
		return new JSONObject().put(key, value).toString();
	}
}
