package standin.server;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in server: module "user", the accounts. Seeded from seed.json's "user" key (the
 * accounts, with every field the app's UserInfo reads, and the numbers of city-management staff);
 * registering adds accounts; 15 is the Home screen's start bundle, made of the "version" and
 * "advert" modules' answers. Passwords are kept and compared in the digest the app sends (MD5 hex);
 * nicknames, phone numbers and ID numbers are unique. A captcha, and a new password on "find", go to
 * the phone by SMS: written to the log and kept as that phone's last text. A captcha holds 120 s.
 */
public final class UserRoutes implements StandInServer.Module {

	static final long CAPTCHA_LIFE = 120000;
	/** The last text sent to each phone. */
	public static final Map<String, String> inbox = new ConcurrentHashMap<String, String>();
	private static final String[] TEXT_KEYS = {"email", "user_true_name", "user_house_area", "user_house_street",
			"user_house_community", "user_sfzhm", "user_sex", "user_csny", "user_zzmm", "user_byyx", "user_zy",
			"user_gzdw", "user_dwdz", "user_dzyx", "user_yb"};
	private static final String[] VOLUNTEER_KEYS = {"sfzhm", "true_name", "sex", "csny", "zzmm", "byyx", "zy",
			"gzdw", "dwdz", "dzyx", "yb"};

	private final List<JSONObject> accounts = new ArrayList<JSONObject>();
	private final Set<String> staff = new HashSet<String>();
	/** Phone number to {captcha, expiry time}. */
	private final Map<String, String[]> captchas = new ConcurrentHashMap<String, String[]>();
	private final Random random = new Random();

	private final StandInServer server;

	UserRoutes(StandInServer server) throws Exception {
		this.server = server;
		JSONObject seed = server.seed.getJSONObject("user");
		JSONArray list = seed.getJSONArray("accounts");
		for (int i = 0; i < list.length(); i++) {
			accounts.add(list.getJSONObject(i));
		}
		JSONArray numbers = seed.getJSONArray("staff");
		for (int i = 0; i < numbers.length(); i++) {
			staff.add(numbers.getString(i));
		}
	}

	synchronized List<JSONObject> accounts() {
		return new ArrayList<JSONObject>(accounts);
	}

	@Override
	public synchronized Object answer(int id, Map<String, String> p) throws Exception {
		JSONObject user = find("uuid", p.get("uuid"));
		switch (id) {
		case 0:
			user = find("name", p.get("name"));
			user = user != null ? user : find("telephone", p.get("name"));
			if (user == null) {
				return result("-1");
			}
			if (!user.getString("password").equals(p.get("password"))) {
				return result("0");
			}
			return new JSONObject(user.toString()).put("result", "1").toString();
		case 2:
			String telephone = p.get("telephone");
			return result(find("telephone", telephone) != null ? "1" : staff.contains(telephone) ? "2" : "0");
		case 3:
			if (user == null) {
				return result("0");
			}
			user.put("password", p.get("password"));
			return result("1");
		case 4:
			JSONObject holder = find("name", p.get("name"));
			if (user == null || holder != null && holder != user) {
				return result(user == null ? "0" : "2");
			}
			user.put("name", p.get("name"));
			return result("1");
		case 6:
			String captcha = String.format("%04d", random.nextInt(10000));
			captchas.put(p.get("telephone"), new String[] {captcha, String.valueOf(System.currentTimeMillis() + CAPTCHA_LIFE)});
			text(p.get("telephone"), "您的验证码为" + captcha + "，2分钟内有效。");
			return result("1");
		case 7:
			String checked = check(p.get("telephone"), p.get("captcha"));
			user = find("telephone", p.get("telephone"));
			if ("1".equals(checked) && "find".equals(p.get("version")) && user != null) {
				String password = String.format("%06d", random.nextInt(1000000));
				user.put("password", md5(password));
				text(p.get("telephone"), "您的新密码为" + password + "，请登录后修改密码。");
			}
			return result(checked);
		case 11:
			user = find("telephone", p.get("oldTelephone"));
			if (user == null || find("telephone", p.get("newTelephone")) != null) {
				return result("3");
			}
			checked = check(p.get("newTelephone"), p.get("captcha"));
			if ("1".equals(checked)) {
				user.put("telephone", p.get("newTelephone")).put("mobile_address", p.get("mobile_address"))
						.put("mobile_company", p.get("mobile_company"));
			}
			return result(checked);
		case 13:
			if (find("name", p.get("name")) != null) {
				return result("2");
			}
			if (find("telephone", p.get("telephone")) != null || find("uuid", p.get("uuid")) != null) {
				return result("0");
			}
			user = new JSONObject().put("estimate_points", 0).put("complaint_num", 0).put("user_volunteer_state", 0);
			for (String key : TEXT_KEYS) {
				user.put(key, "");
			}
			for (String key : new String[] {"uuid", "name", "password", "telephone", "age"}) {
				user.put(key, p.get(key));
			}
			accounts.add(user.put("user_sex", p.get("sex")));
			return result("1");
		case 14:
			holder = find("user_sfzhm", p.get("sfzhm"));
			if (user == null || holder != null && holder != user) {
				return result(user == null ? "0" : "2");
			}
			for (String key : VOLUNTEER_KEYS) {
				user.put("user_" + key, p.get(key));
			}
			user.put("user_volunteer_state", Integer.parseInt(p.get("volunteer_state")));
			return result("1");
		case 17: return result(user != null ? "1" : "0"); // the volunteer form is open to a known account
		case 15: // the Home screen's start bundle: the update check, the banners and the notices
			return new JSONArray().put(server.modules.get("version").answer(0, p))
					.put(server.modules.get("advert").answer(3, p)).put(server.modules.get("advert").answer(2, p));
		default:
			return null;
		}
	}

	/** "1" when the captcha is the one texted to the phone and still holds (it is then used up), "0" when wrong, "2" when none holds. */
	private String check(String telephone, String captcha) {
		String[] sent = captchas.get(telephone);
		if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
			return "2";
		}
		if (!sent[0].equals(captcha)) {
			return "0";
		}
		captchas.remove(telephone);
		return "1";
	}

	private JSONObject find(String key, String value) {
		for (JSONObject account : accounts) {
			if (value != null && value.equals(account.optString(key))) {
				return account;
			}
		}
		return null;
	}

	private static String result(String result) throws Exception {
		return new JSONObject().put("result", result).toString();
	}

	private static void text(String telephone, String message) {
		inbox.put(telephone, message);
		StandInServer.log("SMS to " + telephone + ": " + message);
	}

	private static String md5(String password) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}
}
