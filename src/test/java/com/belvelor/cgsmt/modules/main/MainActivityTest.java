/*
 * Walks MainActivity's tab host through Home, Map, Mine and More. It checks each indicator
 * caption, the fragment shown, the login gate on Mine, the refresh of the unfinished count,
 * log-out and the two-press Back exit. shown runs pending fragment transactions and then asserts
 * that at most one tagged fragment is visible. tap sets the current tab and returns what shown
 * finds. tearDown resets two static SMTApplication fields after each test.
 */
package com.belvelor.cgsmt.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.StandIn;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.cgsmt.modules.home.HomeFragment;
import com.belvelor.cgsmt.modules.map.MapFragment;
import com.belvelor.cgsmt.modules.mine.MineFragment;
import com.belvelor.cgsmt.modules.more.MoreFragment;
import com.belvelor.cgsmt.user.LoginActivity;

import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's tabs: each shows its fragment, Mine only after logging in (and asks for its
 * counts again when it is chosen again), a log-out brings back Home, and Back twice exits.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@After
	public void tearDown() {
		SMTApplication.isFirstLaunch = true;
		SMTApplication.pendingText = null;
	}

	@Test
	public void tabsShowTheirFragmentsMineBehindTheLoginAndBackTwiceExits() throws Exception {
		SMTApplication app = (SMTApplication) RuntimeEnvironment.getApplication();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		String[] tags = {"Home", "Map", "Mine", "More"};
		String[] captions = {"首页", "地图", "我的", "更多"};
		for (int i = 0; i < 4; i++) {
			// Child 1 of each indicator is its caption TextView.
			ViewGroup indicator = (ViewGroup) shadowOf(shadowOf(main.tabHost).getSpecByTag(tags[i])).getIndicatorAsView();
			assertEquals(captions[i], ((TextView) indicator.getChildAt(1)).getText().toString());
		}
		assertTrue(shown(main) instanceof HomeFragment);
		assertTrue(tap(main, 1) instanceof MapFragment);
		// Without a login, choosing Mine leaves Home showing and starts LoginActivity.
		assertTrue(tap(main, 2) instanceof HomeFragment);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Logs in by setting the application's fields directly instead of going through the login
		// screen.
		app.userInfo = StandIn.seedUser();
		app.setLoggedIn(true);
		assertTrue(tap(main, 2) instanceof MineFragment);
		assertTrue(tap(main, 3) instanceof MoreFragment);
		// The count is set to -1 before Mine is chosen again; choosing Mine must fetch it anew,
		// and the wait ends once it is 0 or more.
		app.unfinishedCount = -1;
		tap(main, 2);
		StandIn.await(() -> app.unfinishedCount >= 0);

		main.mineFragment.getView().findViewById(R.id.mine_logout).performClick();
		// Confirming the dialog logs out. The looper is then idled so posted work runs, and a
		// pause/resume cycle lets the screen return to Home.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().resume();
		assertTrue(shown(main) instanceof HomeFragment);

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// The first Back press is consumed and shows a toast instead of exiting.
		assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再次点击返回键切换到桌面", ShadowToast.getTextOfLatestToast());
		// This security manager permits everything except exit, so System.exit throws a
		// SecurityException carrying the status instead of stopping the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
			// Reached only if the second Back press did not call exit.
			throw new AssertionError("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in finally so later tests run without it.
			System.setSecurityManager(null);
		}
		controller.pause().stop().destroy();
	}

	/** Chooses the tab, as tapping its indicator does; the fragment then on screen. */
	static Fragment tap(MainActivity main, int tab) {
		main.tabHost.setCurrentTab(tab);
		return shown(main);
	}

	static Fragment shown(MainActivity main) {
		// Runs pending transactions first, so visibility reflects the last setCurrentTab.
		main.getSupportFragmentManager().executePendingTransactions();
		Fragment shown = null;
		for (String tag : new String[] {"Home", "Map", "Mine", "More"}) {
			Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
			if (f != null && f.isVisible()) {
				// Fails if two tagged fragments are visible at the same time.
				assertEquals(null, shown);
				shown = f;
			}
		}
		// null when none of the four tagged fragments is visible.
		return shown;
	}
}
