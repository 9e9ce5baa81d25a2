/*
 * Checks the Mine tab and the screens it opens. A test logs in by setting app.userInfo and the
 * logged-in flag directly, and makes reports by calling the complaint API through
 * HttpHelper.fetch, so it controls what the tab and its lists read back. mine() hosts a new
 * MineFragment in a new activity and keeps its controller in host, which open, openFirstToEvaluate
 * and started all read, so mine() must run before them. The report lists are XListViews with a
 * header and a footer, so the first report is at position 1. detailOf reads a report back from the
 * server to check what a rating stored.
 */
package com.belvelor.cgsmt.modules.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.StandIn;
import com.belvelor.cgsmt.Taps;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.cgsmt.global.StoragePaths;
import com.belvelor.cgsmt.modules.complaint.ComplaintImageView;
import com.belvelor.cgsmt.user.ChangeTelActivity;
import com.belvelor.cgsmt.user.JoinVolunteer;
import com.belvelor.cgsmt.user.JoinVolunteer_weihu;
import com.belvelor.cgsmt.user.LoginActivity;
import com.belvelor.cgsmt.user.ModifyNameActivity;
import com.belvelor.cgsmt.user.ModifyPassActivity;
import com.belvelor.cgsmt.user.UserInfo;
import com.belvelor.cgsmt.user.UserManager;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.net.ApiClient;
import com.belvelor.core.net.HttpHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Mine tab's jobs, each from the tab against the stand-in server. The tab is hosted by a plain
 * fragment activity. Reports made here belong to fresh users; the seed user's reports are only read,
 * except that each rating test rates the newest of them still waiting for a rating.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

	/**
	 * Uuid of a finished report of the seed user, whose process timeline is checked in
	 * processTimelineListsStepsNewestFirst.
	 */
	static final String TREE_DOWN = "5d6a0e1c-0004-4c2b-9a10-3e2f4b5c6d04";

	SMTApplication app;
	/**
	 * Assigned by each call to mine(), and null until the first one.
	 */
	ActivityController<SherlockFragmentActivity> host;

	@Before
	public void setUp() {
		StandIn.server();
		app = (SMTApplication) RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// These static fields outlive a single test. Resetting them keeps the values set by
		// updatePromptDownloadsTheNewVersion out of later tests.
		SMTApplication.isFirstLaunch = true;
		SMTApplication.pendingText = null;
	}

	@Test
	public void mineTabShowsUserCountsAndOpensEachEntry() throws Exception {
		UserInfo user = logIn(freshUser());
		report(user);
		report(user);
		View tab = mine().getView();
		assertEquals(user.name, Taps.text(tab, R.id.mine_name));
		// The tab shows the telephone set by freshUser with its middle four digits masked.
		assertEquals("137****5678", Taps.text(tab, R.id.mine_telephone));
		assertEquals("总积分:0.0  月积分:0.0", Taps.text(tab, R.id.mine_points));
		// Two new reports give an unfinished count of 2. A fresh user has no finished reports, so
		// that count is hidden.
		assertEquals("2", Taps.text(tab, R.id.mine_un_finished_num));
		assertEquals(View.GONE, tab.findViewById(R.id.mine_finished_num).getVisibility());
		// rows and screens are matched by index. The finished row and the to-evaluate row both
		// open FinishedComplaintActivity.
		int[] rows = {R.id.mine_modify_name, R.id.mine_modify_password, R.id.mine_change_telephone,
				R.id.mine_un_finished, R.id.mine_finished, R.id.mine_unevalute};
		Class<?>[] screens = {ModifyNameActivity.class, ModifyPassActivity.class, ChangeTelActivity.class,
				UnFinishedComplaintActivity.class, FinishedComplaintActivity.class, FinishedComplaintActivity.class};
		for (int i = 0; i < rows.length; i++) {
			tab.findViewById(rows[i]).performClick();
			// Checking right after each click means every started() call removes exactly the
			// intent that click recorded.
			assertEquals(screens[i].getName(), started().getComponent().getClassName());
		}
	}

	@Test
	public void unfinishedListPagesThroughReports() throws Exception {
		UserInfo user = logIn(freshUser());
		// Six reports: a first page of five, newest first, then one more on the second page.
		for (int i = 0; i < 5; i++) {
			report(user);
		}
		String newest = report(user, "complaint/seed/background.png", "complaint/seed/problem.png");
		UnFinishedComplaintActivity list = open(R.id.mine_un_finished, UnFinishedComplaintActivity.class);
		StandIn.await(() -> list.adapter != null);
		assertEquals(5, list.dataList.size());
		View row = list.adapter.getView(0, null, list.listView);
		assertTrue(Taps.text(row, R.id.complaint_item_reason).endsWith(newest));
		assertEquals("待审核", Taps.text(row, R.id.complaint_item_status));
		assertEquals("通过WIFI报送", Taps.text(row, R.id.complaint_item_network));
		// The newest report carries two files, so its picture grid has two cells.
		assertEquals(2, ((MyGridView) row.findViewById(R.id.complaint_item_pic_grid)).getAdapter().getCount());
		Taps.footer(list.listView);
		StandIn.await(() -> list.dataList.size() == 6);
		Taps.footer(list.listView);
		StandIn.await(() -> "已加载所有！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(list.hasMore);
	}

	@Test
	public void unfinishedListEmptyAtFirstShowsALaterPage() throws Exception {
		UserInfo user = logIn(freshUser());
		UnFinishedComplaintActivity list = open(R.id.mine_un_finished, UnFinishedComplaintActivity.class);
		StandIn.await(() -> list.tipView.getVisibility() == View.VISIBLE);
		assertEquals("暂无未办结工单!", list.tipView.getText().toString());
		// The reports are made after the empty list has loaded. There are six, so the second page
		// that the footer asks for holds only the oldest.
		String oldest = report(user);
		for (int i = 0; i < 5; i++) {
			report(user);
		}
		Taps.footer(list.listView);
		// 3 is the header, one report and the footer.
		StandIn.await(() -> list.listView.getAdapter().getCount() == 3);
		assertTrue(Taps.text(list.listView, 1, R.id.complaint_item_reason).endsWith(oldest));
		assertEquals(View.GONE, list.tipView.getVisibility());
	}

	@Test
	public void finishedListShowsClosedReports() throws Exception {
		logIn(StandIn.seedUser());
		FinishedComplaintActivity list = open(R.id.mine_finished, FinishedComplaintActivity.class);
		StandIn.await(() -> list.adapter != null);
		assertEquals("已办结", list.getTitle().toString());
		List<String> statuses = new ArrayList<String>();
		// Each item is a map parsed from the server's JSON, and handle_status is compared in list
		// order.
		for (Object item : list.dataList) {
			statuses.add((String) ((Map) item).get("handle_status"));
		}
		assertEquals(List.of("已办结", "已办结", "不予立案", "已办结"), statuses);
		Taps.footer(list.listView);
		StandIn.await(() -> "已加载所有！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void reportDetailShowsInfoAndOpensAttachments() throws Exception {
		UserInfo user = logIn(freshUser());
		// Puts a file into the server's uploads under the path the report will reference, so the
		// audio attachment exists.
		StandIn.server().uploads.put("complaint/voice/note.amr", new byte[] {'#', '!', 'A', 'M', 'R', '\n'});
		String uuid = report(user, "complaint/seed/problem.png", "complaint/voice/note.amr");
		ComplaintResultActivity detail = openRow(R.id.mine_un_finished, UnFinishedComplaintActivity.class, uuid);
		StandIn.await(() -> detail.attachments.size() == 2);
		assertTrue(((TextView) detail.findViewById(R.id.smt_complaint_result_reason)).getText().toString().endsWith(uuid));
		assertEquals("待审核", ((TextView) detail.findViewById(R.id.smt_complaint_result_status)).getText().toString());
		assertEquals("您上报了2个附件", ((TextView) detail.findViewById(R.id.smt_complaint_result_attach_num)).getText().toString());
		// Position 0 opens audio and position 1 the picture, the reverse of the file_index order
		// in which the report listed them.
		detail.picList.performItemClick(detail.attachAdapter.getView(0, null, detail.picList), 0, 0);
		Intent audio = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, audio.getAction());
		assertEquals("audio/*", audio.getType());
		detail.picList.performItemClick(detail.attachAdapter.getView(1, null, detail.picList), 1, 1);
		Intent image = shadowOf(detail).getNextStartedActivity();
		assertEquals(ComplaintImageView.class.getName(), image.getComponent().getClassName());
		// The picture's path is the file's relative file_path appended to
		// SMTApplication.resourceUrl.
		assertEquals(SMTApplication.resourceUrl + "complaint/seed/problem.png", image.getStringExtra("file_path"));
	}

	@Test
	public void rateFinishedReport() throws Exception {
		logIn(StandIn.seedUser());
		MineFragment mine = mine();
		int waiting = Integer.parseInt(Taps.text(mine.getView(), R.id.mine_unevalute_num));
		// Splitting on colons and whitespace turns "总积分:0.0  月积分:0.0" into [总积分, 0.0, 月积分, 0.0],
		// so element 1 is the total score.
		double score = Double.parseDouble(Taps.text(mine.getView(), R.id.mine_points).split("[:\\s]+")[1]);
		ComplaintResultActivity detail = openFirstToEvaluate();
		detail.findViewById(R.id.complaint_result_satisfaction_level1).performClick();
		detail.findViewById(R.id.smt_complaint_result_button).performClick();
		StandIn.await(() -> detail.isFinishing());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// After a rating, the detail screen starts another activity with the operatorType extra
		// set to "evaluate".
		assertEquals("evaluate", shadowOf(detail).getNextStartedActivity().getStringExtra("operatorType"));
		assertEquals("满意", detailOf(detail.uuid).getString("evaluate_marks"));
		// Pausing and resuming the host makes the tab show fresh statistics. In the expected
		// prefix, score + 1 is formatted as a double, so a total of 0.0 becomes "1.0".
		host.pause().resume();
		StandIn.await(() -> Taps.text(mine.getView(), R.id.mine_points).startsWith("总积分:" + (score + 1)));
		// The to-evaluate badge is hidden once no report is left waiting.
		assertEquals(waiting - 1 == 0 ? View.GONE : View.VISIBLE, mine.getView().findViewById(R.id.mine_unevalute_num).getVisibility());
	}

	@Test
	public void ratingChecksReasonAndSendsTheTypedText() throws Exception {
		logIn(StandIn.seedUser());
		mine();
		ComplaintResultActivity detail = openFirstToEvaluate();
		View submit = detail.findViewById(R.id.smt_complaint_result_button);
		// Submitting before a level is chosen only shows a toast asking for a score.
		submit.performClick();
		assertEquals("请您对本次问题进行评分", ShadowToast.getTextOfLatestToast());
		// The third level opens the dissatisfaction section, and spinner choice 3 then shows the
		// free-text field, whose emptiness blocks the next submit.
		detail.findViewById(R.id.complaint_result_satisfaction_level3).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.unsatisfaction_layout).getVisibility());
		((Spinner) detail.findViewById(R.id.unsatisfaction_opinion_spinner)).setSelection(3);
		StandIn.await(() -> detail.findViewById(R.id.otherunsatisfaction_layout).getVisibility() == View.VISIBLE);
		submit.performClick();
		assertEquals("请填写您对本次问题不满意的其他理由", ShadowToast.getTextOfLatestToast());
		String reason = "等了3天 & 没人来#";
		((EditText) detail.findViewById(R.id.unsatisfaction_opinion)).setText(reason);
		submit.performClick();
		StandIn.await(() -> detail.isFinishing());
		JSONObject stored = detailOf(detail.uuid);
		assertEquals("不满意", stored.getString("evaluate_marks"));
		// The chosen spinner option goes into evaluate_content, and the typed text goes into
		// unsatisfaction_option.
		assertEquals("其他", stored.getString("evaluate_content"));
		assertEquals(reason, stored.getString("unsatisfaction_option"));
	}

	@Test
	public void processTimelineListsStepsNewestFirst() throws Exception {
		logIn(StandIn.seedUser());
		ComplaintResultActivity detail = openRow(R.id.mine_finished, FinishedComplaintActivity.class, TREE_DOWN);
		// bizNum is set once the detail has loaded, and the process screen is opened only after
		// that.
		StandIn.await(() -> detail.bizNum != null);
		detail.findViewById(R.id.smt_complaint_result_process).performClick();
		ComplaintProcessActivity process = Robolectric.buildActivity(ComplaintProcessActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		StandIn.await(() -> process.problems.size() > 0);
		List<String> steps = new ArrayList<String>();
		for (Object step : process.problems) {
			steps.add(((Map) step).get("date") + " " + ((Map) step).get("content"));
		}
		// Each step is its date followed by its content, and the expected order is newest first.
		assertArrayEquals(new String[] {"2024-03-03 09:00:00  案件已评价", "2024-03-02 12:00:00  案件已办结",
				"2024-03-02 11:30:00  园林绿化处 清理完毕", "2024-03-02 08:40:00  园林绿化处 已派遣",
				"2024-03-02 08:10:00  案件已受理，待核查", "2024-03-02 07:45:40  案件报送成功"}, steps.toArray());
		assertEquals(6, ((ListView) process.findViewById(R.id.smt_coplaint_process_listview)).getAdapter().getCount());
	}

	@Test
	public void joinVolunteersAsksTheServerFirst() throws Exception {
		logIn(StandIn.seedUser());
		View tab = mine().getView();
		tab.findViewById(R.id.joinVolunteer).performClick();
		// The join button asks the server before it opens anything, so the started intent is
		// awaited. For the seed user the form opens with state 1.
		Intent form = awaitStarted();
		assertEquals(JoinVolunteer.class.getName(), form.getComponent().getClassName());
		assertEquals(1, form.getIntExtra("state", -1));
		// With a fresh user, the same button opens JoinVolunteer_weihu instead.
		app.userInfo = freshUser();
		tab.findViewById(R.id.joinVolunteer).performClick();
		assertEquals(JoinVolunteer_weihu.class.getName(), awaitStarted().getComponent().getClassName());
	}

	@Test
	public void logOutClearsTheUser() throws Exception {
		UserManager.saveUser(logIn(StandIn.seedUser()), app);
		mine().getView().findViewById(R.id.mine_logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main looper's pending tasks so that the work done after the dialog's confirm
		// has finished before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.isLoggedIn());
		assertNull(app.userInfo.uuid);
		assertFalse(app.getSharedPreferences("szcs", 0).contains("user_uuid"));
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void updatePromptDownloadsTheNewVersion() throws Exception {
		byte[] apk = "new version".getBytes("UTF-8");
		StandIn.server().uploads.put("mine-update/cgsmt-9.9.apk", apk);
		// The tab shows the update prompt from pendingText only when isFirstLaunch is false. The
		// JSON gives the version, its notes, and the file name and folder to download.
		SMTApplication.isFirstLaunch = false;
		SMTApplication.pendingText = new JSONObject().put("version_name", "9.9").put("version_content", "修复若干问题")
				.put("version_filename", "cgsmt-9.9.apk").put("version_filepath", "mine-update").toString();
		logIn(StandIn.seedUser());
		MineFragment mine = mine();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修复若干问题", shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The download is saved under programDir plus the version name, here 9.9.
		File saved = new File(StoragePaths.programDir + "9.9", "cgsmt-9.9.apk");
		// The wait ends once the progress dialog has been created and dismissed and the file
		// exists.
		StandIn.await(() -> mine.progressDialog != null && !mine.progressDialog.isShowing() && saved.isFile());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void recycledListRowDropsOldPictureAndStatusColour() throws Exception {
		List items = JsonFieldParser.parseList(new JSONArray()
				.put(row("受理中", new JSONArray().put(new JSONObject().put("file_path", "a/1.png")).put(new JSONObject().put("file_path", "a/2.png"))))
				.put(row("不予立案", new JSONArray())).toString());
		ComplaintListAdapter adapter = new ComplaintListAdapter(app, items);
		View view = adapter.getView(0, null, null);
		assertEquals(View.VISIBLE, view.findViewById(R.id.complaint_item_pic_grid).getVisibility());
		// Row 1 reuses row 0's view. Its picture grid, image and status colour must be reset: both
		// are hidden and the background colour is 0.
		adapter.getView(1, view, null);
		assertEquals(View.GONE, view.findViewById(R.id.complaint_item_pic_grid).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.complaint_item_image).getVisibility());
		assertEquals(0, ((ColorDrawable) view.findViewById(R.id.complaint_item_status).getBackground()).getColor());
	}

	private static JSONObject row(String status, JSONArray files) throws Exception {
		return new JSONObject().put("uuid", "r").put("send_type", "暴露垃圾").put("handle_status", status).put("address", "平江路")
				.put("send_date", "2024-05-20 09:12:30").put("network", "WIFI").put("callback", "").put("files", files);
	}

	/** The Mine tab in a fragment activity, once its statistics have come. */
	private MineFragment mine() {
		// Each call builds a new host activity and replaces the controller kept in host.
		host = Robolectric.buildActivity(SherlockFragmentActivity.class).setup();
		MineFragment mine = new MineFragment();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine, "Mine").commit();
		host.get().getSupportFragmentManager().executePendingTransactions();
		// firstLoad is cleared once the tab's statistics have come.
		StandIn.await(() -> !mine.firstLoad);
		return mine;
	}

	/** The screen that a tap on a Mine tab row opened. */
	private <T extends Activity> T open(int row, Class<T> screen) {
		mine().getView().findViewById(row).performClick();
		return Taps.next(host.get(), screen);
	}

	/** The detail screen of the report, opened from its row in a list of the Mine tab. */
	private ComplaintResultActivity openRow(int row, Class<? extends Activity> screen, String uuid) {
		Activity list = open(row, screen);
		XListView listView = (XListView) list.findViewById(R.id.smt_complaint_list_listview);
		// More than 2 items means at least one report besides the header and the footer.
		StandIn.await(() -> listView.getAdapter().getCount() > 2);
		// The search starts at 1, after the header, and moves on until it reaches the row with the
		// given uuid.
		int position = 1;
		while (!uuid.equals(((Map) listView.getAdapter().getItem(position)).get("uuid"))) {
			position++;
		}
		listView.performItemClick(null, position, position);
		return Robolectric.buildActivity(ComplaintResultActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	/** The detail screen of the first report of the to-evaluate list, loaded. */
	private ComplaintResultActivity openFirstToEvaluate() {
		// Uses the host of the last mine() call, so mine() must have run first.
		host.get().findViewById(R.id.mine_unevalute).performClick();
		FinishedComplaintActivity list = Robolectric.buildActivity(FinishedComplaintActivity.class, started()).setup().get();
		StandIn.await(() -> list.adapter != null);
		// Position 1 is the first report, just after the header.
		list.listView.performItemClick(null, 1, 1);
		ComplaintResultActivity detail = Robolectric.buildActivity(ComplaintResultActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// The action button becomes visible once the detail has loaded and the report can be
		// rated.
		StandIn.await(() -> detail.actionButton.getVisibility() == View.VISIBLE);
		return detail;
	}

	private Intent started() {
		return shadowOf(host.get()).getNextStartedActivity();
	}

	private Intent awaitStarted() {
		// getNextStartedActivity removes the intent it returns, so the intent is caught in the
		// array inside the lambda, because a second started() call would not return it again.
		Intent[] next = new Intent[1];
		StandIn.await(() -> (next[0] = started()) != null);
		return next[0];
	}

	private UserInfo logIn(UserInfo user) {
		app.userInfo = user;
		// Logs in without the login screen by setting the user and the flag the app checks.
		app.setLoggedIn(true);
		return user;
	}

	private static UserInfo freshUser() {
		UserInfo user = new UserInfo();
		// A random uuid gives each fresh user reports of its own, and its first four characters
		// make the name unique.
		user.uuid = UUID.randomUUID().toString();
		user.name = "市民" + user.uuid.substring(0, 4);
		user.telephone = "13712345678";
		return user;
	}

	/** A report as the report form sends it: its files recorded, then the report; its uuid. */
	private static String report(UserInfo user, String... files) throws Exception {
		// The uuid is put at the end of send_reason, so a row can be matched to its report with
		// endsWith.
		String uuid = UUID.randomUUID().toString().toUpperCase();
		// Each file is recorded first with call 2, linked to the report by file_belong_uuid and
		// ordered by file_index, and the report itself is sent afterwards with call 1.
		for (int i = 0; i < files.length; i++) {
			fetch(2, new JSONObject().put("file_uuid", UUID.randomUUID().toString()).put("file_belong", "complaint")
					.put("file_belong_uuid", uuid).put("file_index", i).put("file_path", files[i]));
		}
		fetch(1, new JSONObject().put("uuid", uuid).put("user_id", user.uuid).put("name", user.name).put("gender", "先生")
				.put("reportbigname", "市容环境").put("reportsmallname", "暴露垃圾").put("send_reason", "垃圾未清运 " + uuid)
				.put("lon", "0.0").put("lat", "0.0").put("address", "平江路1号").put("callback", "").put("network", "WIFI"));
		return uuid;
	}

	private static JSONObject detailOf(String uuid) throws Exception {
		// Query 15 answers with an array, and its first element is the report with that uuid.
		return new JSONArray(fetch(15, new JSONObject().put("uuid", uuid).put("file_belong", "complaint"))).getJSONObject(0);
	}

	private static String fetch(int id, JSONObject params) throws Exception {
		// Builds the request URL for the complaint module from the call id and the parameters,
		// then returns the response body.
		return HttpHelper.fetch(ApiClient.buildUrl("complaint", id, params));
	}
}
