/*
 * Runs each account job through its screen: log in, register, find password, change phone,
 * nickname and password, and join volunteers. SMS codes are read from UserRoutes.inbox, the last
 * text sent to each phone; sms takes its 4-digit run as the captcha, and after finding a password
 * its 6-digit run as the new password. Jobs that change an account work on one made by
 * freshAccount, and logInFreshAccount also puts it on the application as logged in, skipping the
 * login screen. Results on the server are confirmed by logging in over HTTP with logInResult,
 * where "1" means accepted and "0" refused.
 */
package com.belvelor.cgsmt.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.StandIn;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.cgsmt.util.PasswordEncoder;
import com.belvelor.core.net.ApiClient;
import com.belvelor.core.net.HttpHelper;
import com.belvelor.core.json.JsonFieldParser;

import java.time.Duration;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.UserRoutes;

/**
 * The account jobs, each from its screen against the stand-in server. The seed user is only read;
 * the jobs that change an account work on a fresh one.
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

	static final String SEED_PHONE = "13800000001";
	static final String SEED_NAME = "市民小王";
	/**
	 * Plain password of every fresh account; it is always encoded with PasswordEncoder before it
	 * is sent.
	 */
	static final String PASSWORD = "abc123";
	/**
	 * Shared by freshPhone; repeated numbers are unlikely, not excluded.
	 */
	static final Random RANDOM = new Random();

	SMTApplication app;

	@Before
	public void setUp() {
		// The server is started before the application is read, so each test's requests have
		// somewhere to go.
		StandIn.server();
		app = (SMTApplication) RuntimeEnvironment.getApplication();
	}

	@Test
	public void logIn() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// An empty account is refused at once with a toast, checked with no await.
		click(login, R.id.login_login);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_accout, SEED_PHONE);
		type(login, R.id.login_password, "123456");
		// With text in the password field, its right-hand compound drawable (index 2) is present.
		assertNotNull(((EditText) login.findViewById(R.id.login_password)).getCompoundDrawables()[2]);
		click(login, R.id.login_login);
		StandIn.await(() -> login.isFinishing());
		assertTrue(app.isLoggedIn());
		assertEquals(SEED_NAME, app.userInfo.name);
		assertEquals("215000", app.userInfo.postalCode);
		// The user's uuid is also saved to the szcs preferences.
		assertEquals(app.userInfo.uuid, app.getSharedPreferences("szcs", 0).getString("user_uuid", null));
	}

	@Test
	public void logInRefusesUnknownNameAndWrongPassword() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.login_accout, "无此用户");
		type(login, R.id.login_password, "123456");
		click(login, R.id.login_login);
		StandIn.await(() -> "用户名不存在".equals(ShadowToast.getTextOfLatestToast()));
		// The second try uses the seed nickname, not the phone, so a wrong password is reported
		// for a name as well.
		type(login, R.id.login_accout, SEED_NAME);
		type(login, R.id.login_password, "654321");
		click(login, R.id.login_login);
		StandIn.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(app.isLoggedIn());
		assertFalse(login.isFinishing());
	}

	@Test
	public void register() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		click(login, R.id.login_register);
		// The started intent is passed to a new RegisterActivity, as Robolectric does not launch
		// the next screen by itself.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		String phone = freshPhone();
		type(register, R.id.register_account_et, phone);
		click(register, R.id.register_account_btn);
		StandIn.await(() -> UserRoutes.inbox.containsKey(phone));
		assertEquals(View.VISIBLE, register.findViewById(R.id.register_captcha_ll).getVisibility());
		// The captcha is the first four-digit run of the text sent to that phone.
		type(register, R.id.register_captcha_et, sms(phone, 4));
		click(register, R.id.register_captcha_btn);
		StandIn.await(() -> register.findViewById(R.id.register_pass_ll).getVisibility() == View.VISIBLE);
		type(register, R.id.register_user_name, "用户" + phone);
		type(register, R.id.register_pass_et, PASSWORD);
		type(register, R.id.register_pass_confirm_et, PASSWORD);
		click(register, R.id.register_register_btn);
		StandIn.await(() -> register.isFinishing());
		// Registering also finishes the login screen and logs the new user in.
		assertTrue(login.isFinishing());
		assertTrue(app.isLoggedIn());
		assertEquals(phone, app.userInfo.telephone);
		assertEquals("1", logInResult(phone, PASSWORD));
	}

	@Test
	public void findPassword() throws Exception {
		String phone = freshAccount();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		click(login, R.id.login_find);
		FindPassActivity find = Robolectric.buildActivity(FindPassActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		type(find, R.id.find_pass_telephone, phone);
		click(find, R.id.catch_captcha);
		StandIn.await(() -> UserRoutes.inbox.containsKey(phone));
		type(find, R.id.find_pass_captcha, sms(phone, 4));
		click(find, R.id.find_pass_send_buuton);
		StandIn.await(() -> find.isFinishing());
		// The six digits in the phone's latest text are the new password: login with it succeeds,
		// and the old one now fails.
		assertEquals("1", logInResult(phone, sms(phone, 6)));
		assertEquals("0", logInResult(phone, PASSWORD));
	}

	@Test
	public void captchaButtonComesBackWhenCountdownEnds() {
		FindPassActivity find = Robolectric.setupActivity(FindPassActivity.class);
		type(find, R.id.find_pass_telephone, freshPhone());
		click(find, R.id.catch_captcha);
		StandIn.await(() -> "该手机号还未注册!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(find.findViewById(R.id.catch_captcha).isEnabled());
		// An unregistered number still starts the countdown and disables the button; 120 s of
		// idled main looper runs it to 0 and enables the button again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		assertEquals("剩余:0秒", ((TextView) find.findViewById(R.id.count_tim)).getText().toString());
		assertTrue(find.findViewById(R.id.catch_captcha).isEnabled());
	}

	@Test
	public void changePhone() throws Exception {
		String phone = logInFreshAccount();
		ChangeTelActivity change = Robolectric.setupActivity(ChangeTelActivity.class);
		assertEquals(phone, ((TextView) change.findViewById(R.id.user_info_phone)).getText().toString());
		String newPhone = freshPhone();
		type(change, R.id.change_tel_new, newPhone);
		click(change, R.id.change_tel_send);
		StandIn.await(() -> UserRoutes.inbox.containsKey(newPhone));
		type(change, R.id.change_tel_captcha, sms(newPhone, 4));
		((Spinner) change.findViewById(R.id.mobile_gsd)).setSelection(1);
		((Spinner) change.findViewById(R.id.mobile_yys)).setSelection(1);
		click(change, R.id.change_tel_bind);
		StandIn.await(() -> change.isFinishing());
		assertEquals(newPhone, app.userInfo.telephone);
		assertEquals("1", logInResult(newPhone, PASSWORD));
	}

	@Test
	public void changeNickname() throws Exception {
		logInFreshAccount();
		ModifyNameActivity modify = Robolectric.setupActivity(ModifyNameActivity.class);
		type(modify, R.id.modify_name_username, SEED_NAME);
		click(modify, R.id.modify_name_submit);
		// The seed user's nickname is refused as taken, so the second name is made unique from a
		// fresh phone number.
		StandIn.await(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		String name = "昵称" + freshPhone();
		type(modify, R.id.modify_name_username, name);
		click(modify, R.id.modify_name_submit);
		StandIn.await(() -> modify.isFinishing());
		assertEquals(name, app.userInfo.name);
		assertEquals("1", logInResult(name, PASSWORD));
	}

	@Test
	public void changePassword() throws Exception {
		String phone = logInFreshAccount();
		ModifyPassActivity modify = Robolectric.setupActivity(ModifyPassActivity.class);
		type(modify, R.id.modify_pass_current, "wrong1");
		click(modify, R.id.modify_pass_submit);
		// A wrong current password is refused with a toast read right after the click, with no
		// await.
		assertEquals("当前密码输入错误", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.modify_pass_current, PASSWORD);
		type(modify, R.id.modify_pass_new, "newpass1");
		type(modify, R.id.modify_pass_confirm, "newpass1");
		click(modify, R.id.modify_pass_submit);
		StandIn.await(() -> modify.isFinishing());
		// The new password is stored in the szcs preferences in its encoded form.
		assertEquals(PasswordEncoder.encode("newpass1".getBytes()),
				app.getSharedPreferences("szcs", 0).getString("user_password", null));
		assertEquals("1", logInResult(phone, "newpass1"));
	}

	@Test
	public void joinVolunteers() throws Exception {
		String phone = logInFreshAccount();
		JoinVolunteer form = Robolectric.buildActivity(JoinVolunteer.class,
				new Intent(app, JoinVolunteer.class).putExtra("state", 0)).setup().get();
		type(form, R.id.volunteer_sfz, "320508198501011234");
		type(form, R.id.volunteer_true_name, "李明");
		click(form, R.id.join_volunteer_button);
		// This ID number is already held by another user.
		StandIn.await(() -> "您填写的身份证号码已存在！".equals(ShadowToast.getTextOfLatestToast()));
		// A unique ID: birth date 19900101 followed by the phone's last four digits; e.g. phone
		// 13700001234 gives 320508199001011234.
		type(form, R.id.volunteer_sfz, "32050819900101" + phone.substring(7));
		click(form, R.id.join_volunteer_button);
		StandIn.await(() -> form.isFinishing());
		// Success returns result code 8, sets volunteerState to 1 and takes the birth date from
		// the eight digits after the first six of the ID.
		assertEquals(8, shadowOf(form).getResultCode());
		assertEquals(1, app.userInfo.volunteerState);
		assertEquals("19900101", app.userInfo.birthDate);
		// The true name is confirmed from a fresh server login, not from the application's state.
		assertEquals("李明", new UserInfo(new JSONObject(logIn(phone, PASSWORD))).trueName);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static String freshPhone() {
		// 137 plus a number from 10000000 to 99999999, so always 11 digits; e.g. nextInt giving
		// 2345678 yields 13712345678.
		return "137" + (10000000 + RANDOM.nextInt(90000000));
	}

	/** The digits of that length in the last text the phone received. */
	private static String sms(String phone, int length) {
		// Finds the first run of that many digits; inside a longer run it matches the first
		// digits, and the assert fails if there is no such run.
		Matcher m = Pattern.compile("\\d{" + length + "}").matcher(UserRoutes.inbox.get(phone));
		assertTrue(m.find());
		return m.group();
	}

	private static String logIn(String name, String password) throws Exception {
		// Logs in with type 0 on user, sending the password encoded as the app does, and returns
		// the raw JSON reply.
		return HttpHelper.fetch(ApiClient.buildUrl("user", 0, new JSONObject()
				.put("name", name).put("password", PasswordEncoder.encode(password.getBytes()))));
	}

	private static String logInResult(String name, String password) throws Exception {
		// Only the reply's result field is kept.
		return JsonFieldParser.getField(logIn(name, password), "result");
	}

	/** A new account on the server, by phone number. */
	private static String freshAccount() throws Exception {
		String phone = freshPhone();
		// The account is registered with the encoded PASSWORD, so logIn with PASSWORD succeeds for
		// it.
		HttpHelper.fetch(ApiClient.buildUrl("user", 13, new JSONObject().put("uuid", UUID.randomUUID().toString())
				.put("name", "用户" + phone).put("sex", "女").put("age", "30岁以下").put("telephone", phone)
				.put("password", PasswordEncoder.encode(PASSWORD.getBytes()))));
		return phone;
	}

	private String logInFreshAccount() throws Exception {
		String phone = freshAccount();
		// The user comes from the server's login reply and the logged-in flag is set by hand, so
		// screens open as that user without the login screen.
		app.userInfo = new UserInfo(new JSONObject(logIn(phone, PASSWORD)));
		app.setLoggedIn(true);
		return phone;
	}
}
