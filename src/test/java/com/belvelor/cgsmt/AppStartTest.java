/*
 * Runs one long walk through the app. Each step acts on a view and then builds the activity that
 * the step's source screen asked to start, so the steps depend on their order. open, tap, press
 * and row share this pattern, and tab switches MainActivity's TabHost and returns the fragment's
 * view. StandIn.await keeps the main looper running until asynchronous replies arrive.
 */
package com.belvelor.cgsmt;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.cgsmt.modules.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The app as a new user meets it: started the way the launcher starts it, against the stand-in
 * server, through the guide and the protocol to the main screen, logged in from the Mine tab with
 * the seed account, then every screen reached by taps. README's "Start the app" runs this.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * Static fields outlive a single test, so after each run isFirstLaunch is put back to true and
	 * pendingText is cleared.
	 */
	@After
	public void tearDown() {
		SMTApplication.isFirstLaunch = true;
		SMTApplication.pendingText = null;
	}

	@Test
	public void fromTheLauncherToEveryScreen() throws Exception {
		// The server runs before the app starts, so requests made at launch have somewhere to go.
		StandIn.server();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the manifest's launcher intent rather than a fixed name; setup()
		// runs create, start and resume.
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		Activity guide = open(splash, "modules.bootstrap.BootStrapActivity");
		// Each swipe is a leftward drag from x 300 to 100, sent straight to the activity's
		// onTouchEvent.
		for (int page = 0; page < 4; page++) {
			Taps.swipe(guide, 300, 100);
		}
		((CheckBox) guide.findViewById(R.id.smt_protocol_agree_checked)).setChecked(true);
		// The cast is needed because tab() uses the support fragment manager.
		MainActivity main = (MainActivity) tap(guide, guide.findViewById(R.id.protocol_ok_btn), "modules.main.MainActivity");

		// Mine asks for the login first.
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		// The login screen is read from main's started intents.
		Activity login = open(main, "user.LoginActivity");
		// Register and find-password are started from login, which stays unfinished, so its fields
		// and button are still usable afterwards.
		tap(login, login.findViewById(R.id.login_register), "user.RegisterActivity");
		tap(login, login.findViewById(R.id.login_find), "user.FindPassActivity");
		((EditText) login.findViewById(R.id.login_accout)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		login.findViewById(R.id.login_login).performClick();
		// The login activity finishing is the sign that the reply has arrived.
		StandIn.await(() -> login.isFinishing());
		View mine = tab(main, 2, "Mine");
		// Screens opened from a tab's fragment are read from main's started intents, so main is
		// passed as from.
		tap(main, mine.findViewById(R.id.mine_modify_name), "user.ModifyNameActivity");
		tap(main, mine.findViewById(R.id.mine_modify_password), "user.ModifyPassActivity");
		tap(main, mine.findViewById(R.id.mine_change_telephone), "user.ChangeTelActivity");
		tap(main, mine.findViewById(R.id.mine_un_finished), "modules.mine.UnFinishedComplaintActivity");
		tap(main, mine.findViewById(R.id.joinVolunteer), "user.JoinVolunteer");
		Activity list = tap(main, mine.findViewById(R.id.mine_finished), "modules.mine.FinishedComplaintActivity");
		// Row 1 is tapped only once the adapter holds at least 3 items.
		Activity detail = row(list, (ListView) list.findViewById(R.id.smt_complaint_list_listview), 1, "modules.mine.ComplaintResultActivity");
		android.widget.AdapterView<?> files = (android.widget.AdapterView<?>) detail.findViewById(R.id.pic_pre_finish_lv);
		// The file list fills asynchronously, so item 0 is clicked with a real row view only after
		// the list has one.
		StandIn.await(() -> files.getAdapter() != null && files.getAdapter().getCount() > 0);
		files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
		open(detail, "modules.complaint.ComplaintImageView");
		tap(detail, detail.findViewById(R.id.smt_complaint_result_process), "modules.mine.ComplaintProcessActivity");

		View map = tab(main, 1, "Map");
		// The search button is used only after the application's defaultLayer is set by the map
		// loading.
		StandIn.await(() -> ((SMTApplication) app).defaultLayer != null);
		tap(main, map.findViewById(R.id.smt_map_search), "modules.map.SearchListActivity");
		Activity nearby = tap(main, map.findViewById(R.id.map_nearby), "modules.map.MapNearbyActivity");
		row(nearby, (ListView) nearby.findViewById(R.id.smt_map_nearby_list), 1, "modules.map.MapShowActivity");

		// Taps.row passes the same number as both position and id.
		ListView more = (ListView) tab(main, 3, "More").findViewById(R.id.smt_more_menu_list);
		Taps.row(more, 0);
		open(main, "modules.more.message.MessageActivity");
		Taps.row(more, 2);
		Activity feedback = open(main, "modules.more.feedback.FeedbackActivity");
		// The menu item is matched by title after onCreateOptionsMenu builds the menu.
		Taps.menu(feedback, "联系我们");
		open(feedback, "modules.more.feedback.ContactUsActivity");
		// Rows 5, 6 and 7 map to array indexes 0, 1 and 2: disclaimer, about and map patch.
		for (int i = 5; i < 8; i++) {
			Taps.row(more, i);
			open(main, new String[] {"modules.more.disclaimer.DisclaimerActivity", "modules.more.about.AboutActivity", "modules.more.mappatch.MapPatchActivity"}[i - 5]);
		}

		View home = tab(main, 0, "Home");
		// press sends a down and an up touch at (5, 5) inside the tile instead of calling
		// performClick.
		Activity form = press(main, home.findViewById(R.id.home_menu_complaint), "modules.complaint.ComplaintActivity3");
		tap(form, form.findViewById(R.id.smt_complaint_fujian_tishi), "modules.complaint.RecordActivity");
		tap(form, form.findViewById(R.id.smt_complaint_location_tishi), "modules.complaint.ComplaintLocationActivity");
		// A long click on the same hint opens a different screen than the plain click above.
		form.findViewById(R.id.smt_complaint_location_tishi).performLongClick();
		open(form, "modules.complaint.ComplaintLocationActivity2");

		Activity hub = press(main, home.findViewById(R.id.home_menu_convenience), "modules.convenience.ConvenienceActivity");
		ListView services = (ListView) hub.findViewById(R.id.convenience_listview_menu);
		Taps.row(services, 0);
		Activity phones = open(hub, "modules.convenience.telephone.TelephoneActivity");
		row(phones, (ListView) phones.findViewById(R.id.smt_convenience_telephone_listview), 1, "modules.convenience.telephone.TelephoneSubActivity");
		Taps.row(services, 1);
		Activity knowledge = open(hub, "modules.convenience.knowledge.KnowledgeActivity");
		Activity topic = row(knowledge, (ListView) knowledge.findViewById(R.id.smt_convenience_knowledge_listview), 0, "modules.convenience.knowledge.KnowledgeSubActivity");
		row(topic, (ListView) topic.findViewById(R.id.smt_convenience_knowledge_listview), 0, "modules.convenience.knowledge.KnowledgeSubQuestionActivity");
		((EditText) knowledge.findViewById(R.id.smt_convenience_konwledge_keyword)).setText("热线");
		// knowledge is still alive under topic, so its keyword field and search button can be
		// used.
		tap(knowledge, knowledge.findViewById(R.id.smt_convenience_knowledge_search), "modules.convenience.knowledge.KnowledgeSearchActivity");
		Taps.row(services, 2);
		open(hub, "modules.convenience.querymap.QueryMapActivity");
		GridView apps = (GridView) hub.findViewById(R.id.smt_convenience_gridview_recommend);
		StandIn.await(() -> apps.getAdapter() != null);
		// Only a non-null adapter is awaited, and the clicks pass a null view with positions 7 and
		// 2.
		apps.performItemClick(null, 7, 7);
		open(hub, "modules.convenience.recommend.RecommendActivity");
		apps.performItemClick(null, 2, 2);
		open(hub, "modules.convenience.recommend.RecommendDetailActivity");

		Activity messages = press(main, home.findViewById(R.id.home_menu_message), "modules.message.MessageActivity");
		row(messages, (ListView) messages.findViewById(R.id.message_activity_listview), 2, "modules.message.NotificationDetailsActivity");
		press(main, home.findViewById(R.id.home_menu_ezine), "modules.ranking.RankingTabhostActivity");
		Activity weibo = press(main, home.findViewById(R.id.home_menu_weibo), "modules.weibo.WeiboActivity");
		row(weibo, (ListView) weibo.findViewById(R.id.smt_weibo_activity_sina_listview), 2, "modules.weibo.WeiboDetailActivity");
		ViewGroup banners = (ViewGroup) home.findViewById(R.id.home_view_pager_advert);
		// The advert pager gets its pages asynchronously, so its first child exists only after the
		// wait.
		StandIn.await(() -> banners.getChildCount() > 0);
		Activity adverts = tap(main, banners.getChildAt(0), "modules.more.advert.GxkpzsActivity");
		row(adverts, (ListView) adverts.findViewById(R.id.smt_advert_list_listview), 3, "modules.more.advert.GxkpzsDetailActivity");
		Activity notices = tap(main, home.findViewById(R.id.home_view_lishi_advert), "modules.advert.LinshiAdvertActivity");
		row(notices, (ListView) notices.findViewById(R.id.smt_advert_list_listview), 1, "modules.advert.AdvertDetailActivity");
		// Ends the carousel and ticker threads, which would otherwise post into later tests.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(main);
	}

	/** Chooses the tab, as tapping its indicator does; its fragment's view. */
	static View tab(MainActivity main, int tab, String tag) {
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
		// Running pending transactions attaches the new tab's fragment, so the lookup below finds
		// it and its view.
		main.getSupportFragmentManager().executePendingTransactions();
		// The tag must match the one used when the tab was added; otherwise the lookup is null and
		// getView throws.
		return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	/** The screen the last tap opened, started; it must be the one named (after com.belvelor.cgsmt.). */
	static Activity open(Activity from, String screen) throws Exception {
		// Taps.next waits up to ten seconds for from to start an activity and asserts that its
		// class is this one.
		Activity started = Taps.next(from, Class.forName("com.belvelor.cgsmt." + screen).asSubclass(Activity.class));
		// Catches a screen that finished itself during setup.
		assertTrue(!started.isFinishing());
		return started;
	}

	static Activity tap(Activity from, View view, String screen) throws Exception {
		view.performClick();
		return open(from, screen);
	}

	/** A finger on a Home tile, lifted. */
	static Activity press(Activity from, View tile, String screen) throws Exception {
		Taps.tap(tile, 5, 5);
		return open(from, screen);
	}

	/** Taps the row at the position once the list holds it (and a footer, if any). */
	static Activity row(Activity from, ListView list, int position, String screen) throws Exception {
		// Position 1 needs a count of at least 3, one item beyond the row, which covers the footer
		// that the existing comment mentions.
		StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > position + 1);
		Taps.row(list, position);
		return open(from, screen);
	}
}
