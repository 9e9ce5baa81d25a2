/*
 * Drives the Home tab of MainActivity through StandIn: the update dialog, banners, ticker, unread
 * badge and two tiles, the banner rotator thread, the cached offline view, and the fallback image
 * when no banner qualifies. home() opens a new main screen and records it in the static opened
 * list. tearDown destroys each recorded screen and resets two static SMTApplication fields so they
 * start afresh in the next test. rotators finds rotator threads by scanning every live thread's
 * stack for an AdvertRotator frame.
 */
package com.belvelor.cgsmt.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.StandIn;
import com.belvelor.cgsmt.Taps;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.cgsmt.global.StoragePaths;
import com.belvelor.cgsmt.modules.main.MainActivity;
import com.belvelor.cgsmt.modules.message.MessageActivity;
import com.belvelor.cgsmt.user.LoginActivity;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The Home tab in the main screen: the start bundle (update, banners, notices), the unread-message
 * badge, two menu tiles, the carousel and the offline copy, against the stand-in server (the
 * tiles' screens are reached in AppStartTest).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	/** The main screens a test opened: destroyed after it, which ends their carousel and ticker threads. */
	static final List<MainActivity> opened = new ArrayList<MainActivity>();

	/**
	 * The Robolectric application, cast so tests can reach its fields and preferences.
	 */
	SMTApplication app = (SMTApplication) RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		// Static fields outlive a test, so they are reset here for the next one.
		SMTApplication.isFirstLaunch = true;
		SMTApplication.pendingText = null;
		for (MainActivity main : opened) {
			ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(main);
		}
		// Cleared so a later tearDown does not destroy these screens a second time.
		opened.clear();
	}

	@Test
	public void homeShowsTheUpdateBannersNoticesAndUnreadBadgeAndItsTiles() throws Exception {
		// Sets the last message query date before the screen opens; with that date the badge is
		// expected to read 3.
		app.getSharedPreferences("szcs", 0).edit().putString("MESSAGE_QUERY_LAST_DATE", "2015-03-13 00:00:00").commit();
		File apk = new File(StoragePaths.programDir + "1.1/cgsmt.apk");
		// Deletes any earlier download, so the isFile wait below shows that this run wrote the
		// file.
		apk.delete();
		HomeFragment home = home();
		TextView ticker = (TextView) home.getView().findViewById(R.id.home_view_lishi_advert);
		TextView badge = (TextView) home.getView().findViewById(R.id.home_menu_message_num);
		// Waits for both the first ticker text and the visible badge, since the two may arrive at
		// different times.
		StandIn.await(() -> "文明养犬倡议".equals(ticker.getText().toString()) && badge.getVisibility() == View.VISIBLE);
		assertEquals("3", badge.getText().toString());
		assertEquals(3, home.advertPager.getAdapter().getCount());
		assertEquals(3, home.indicatorLayout.getChildCount());
		// The ticker later moves on to the next notice.
		StandIn.await(() -> "夜市摊点管理".equals(ticker.getText().toString()));

		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("1. 新增地图补丁下载\n2. 修正消息列表的刷新", shadowOf(update).getMessage().toString());
		// Accepting the update starts the download; the wait ends once the file exists and the
		// progress dialog is no longer showing.
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.await(() -> apk.isFile() && !home.progressDialog.isShowing());

		// The report tile asks for the login first; the message tile clears the badge.
		Taps.tap(home.getView().findViewById(R.id.home_menu_complaint), 5, 5);
		// With no logged-in user, the report tile starts LoginActivity.
		assertEquals(LoginActivity.class.getName(), started(home));
		Taps.tap(home.getView().findViewById(R.id.home_menu_message), 5, 5);
		assertEquals(MessageActivity.class.getName(), started(home));
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void carouselTurnsEveryFiveSecondsRestsWhileTouchedAndEndsWithTheScreen() throws Exception {
		// Threads already running are recorded first, so after removeAll only the rotator started
		// by this test's screen remains.
		Set<Thread> before = rotators();
		StandIn.server();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		HomeFragment home = (HomeFragment) main.get().getSupportFragmentManager().findFragmentByTag("Home");
		// The pager reaching item 1 shows the rotator has turned once.
		StandIn.await(() -> home.advertPager.getCurrentItem() == 1);
		Set<Thread> started = rotators();
		started.removeAll(before);
		// Takes the single new rotator; iterator().next() throws NoSuchElementException if none
		// started.
		Thread rotator = started.iterator().next();
		long t = SystemClock.uptimeMillis();
		// A down event with no matching up keeps the pager touched for the rest of this check.
		home.advertPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// CPU time is sampled before the interrupt. Over the next second the thread must use under
		// 200,000,000 ns (0.2 s), which shows it went back to sleep rather than spinning.
		long cpu = ManagementFactory.getThreadMXBean().getThreadCpuTime(rotator.getId());
		// Woken now rather than at its next turn: touched, it turns nothing and sleeps again.
		rotator.interrupt();
		Thread.sleep(1000);
		assertTrue(ManagementFactory.getThreadMXBean().getThreadCpuTime(rotator.getId()) - cpu < 200_000_000L);
		shadowOf(Looper.getMainLooper()).idle();
		// Still item 1, so no turn happened while the pager was touched.
		assertEquals(1, home.advertPager.getCurrentItem());

		// Leaving the main screen ends the rotator.
		main.pause().stop().destroy();
		// Waits up to two seconds for the thread to end, then checks it has.
		rotator.join(2000);
		assertFalse(rotator.isAlive());
	}

	@Test
	public void offlineHomeShowsTheCachedBundleAndReloadsTheBannersOnReturn() throws Exception {
		// Runs one online Home first and waits for its banners, so there is a copy to show
		// offline.
		StandIn.await(() -> home().hasAdverts);
		Taps.online(false);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		opened.add(main);
		HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("Home");
		StandIn.later();
		TextView ticker = (TextView) home.getView().findViewById(R.id.home_view_lishi_advert);
		StandIn.await(() -> "文明养犬倡议".equals(ticker.getText().toString()));
		// Offline, the three banners from that earlier run are shown.
		assertEquals(3, home.advertPager.getAdapter().getCount());
		// Cached banners count as none, so choosing Home again reloads them.
		Taps.online(true);
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		// Moving to tab 1 and back to tab 0 chooses Home again.
		tabs.setCurrentTab(1);
		tabs.setCurrentTab(0);
		// The wait ends once the reload sets hasAdverts.
		StandIn.await(() -> home.hasAdverts);
	}

	@Test
	public void noBannersShowTheFallbackImage() throws Exception {
		JSONArray adverts = StandIn.server().seed.getJSONArray("adverts");
		for (int i = 0; i < 3; i++) {
			// Moving all three banners to another place leaves none for the banner area.
			adverts.getJSONObject(i).put("advert_place", "none");
		}
		// The seed is changed in place, so finally puts each entry back to banner whatever the
		// outcome.
		try {
			HomeFragment home = home();
			TextView ticker = (TextView) home.getView().findViewById(R.id.home_view_lishi_advert);
			StandIn.await(() -> "文明养犬倡议".equals(ticker.getText().toString()));
			// Idles the main looper so posted visibility changes have run before they are checked.
			shadowOf(Looper.getMainLooper()).idle();
			// The fallback view shows while the pager is hidden.
			assertEquals(View.VISIBLE, home.exceptionView.getVisibility());
			assertEquals(View.GONE, home.advertPager.getVisibility());
		} finally {
			for (int i = 0; i < 3; i++) {
				adverts.getJSONObject(i).put("advert_place", "banner");
			}
		}
	}

	/** The Home tab of a new main screen. */
	static HomeFragment home() {
		StandIn.server();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Recorded so tearDown can destroy it.
		opened.add(main);
		// The Home fragment is found by its tag, Home.
		return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("Home");
	}

	static String started(HomeFragment home) {
		// Returns the class name of the next intent started from the fragment's activity; each
		// call takes one intent off the queue.
		return shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName();
	}

	/** The banner rotators running now. */
	static Set<Thread> rotators() {
		Set<Thread> found = new HashSet<Thread>();
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : e.getValue()) {
				// A thread counts if any frame on its stack belongs to AdvertRotator; the set
				// drops repeats when several frames match.
				if (frame.getClassName().equals(AdvertRotator.class.getName())) {
					found.add(e.getKey());
				}
			}
		}
		return found;
	}
}
