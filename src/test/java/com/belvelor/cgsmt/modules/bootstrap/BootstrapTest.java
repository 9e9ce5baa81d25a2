/*
 * Drives the start-up screens under Robolectric: each test builds the splash, the guide or the
 * protocol screen, acts on it, and reads which activity it started. The "szcs" preferences choose
 * the splash's route. With no flags it opens the guide at once. With "is_open_boot_strap" alone it
 * opens the protocol screen. With both that flag and "isProtocol" it opens Main two seconds later.
 * Accepting the protocol, from the guide or from the protocol screen, writes those flags and opens
 * Main.
 */
package com.belvelor.cgsmt.modules.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ViewFlipper;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.Taps;
import com.belvelor.cgsmt.modules.main.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the splash's route, the guide's pages and accepting the protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class BootstrapTest {

	/**
	 * The same preferences the screens read and write; the tests rely on each test starting with
	 * none of the flags stored, as the third test sets only one of them and expects the protocol
	 * route.
	 */
	SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("szcs", 0);

	@Test
	public void splashOpensTheGuideAtOnceThenMainAfterTwoSeconds() {
		Activity splash = Robolectric.setupActivity(SplashActivity.class);
		assertEquals(BootStrapActivity.class.getName(), started(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// With both flags stored, the splash no longer goes to the guide or the protocol screen,
		// so only its timed route to Main is left.
		prefs.edit().putBoolean("isProtocol", true).putString("is_open_boot_strap", "true").commit();
		splash = Robolectric.setupActivity(SplashActivity.class);
		// After 1900 ms of posted work nothing has started, and 100 ms more starts Main, so the
		// splash's delay lies above 1900 ms and at most 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(started(splash));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
	}

	@Test
	public void guideSwipesLeftPageByPageToTheProtocol() {
		BootStrapActivity guide = Robolectric.setupActivity(BootStrapActivity.class);
		ViewFlipper flipper = (ViewFlipper) guide.findViewById(R.id.viewFlipper);
		assertEquals(5, flipper.getChildCount());
		// A rightward drag on the first page leaves it on page 0.
		Taps.swipe(guide, 250, 400);
		assertEquals(0, flipper.getDisplayedChild());
		// Five leftward drags over five pages: the displayed index goes 1, 2, 3, 4 and then stays
		// at 4, the last child, which Math.min(page, 4) expects.
		for (int page = 1; page <= 5; page++) {
			Taps.swipe(guide, 400, 250);
			assertEquals(Math.min(page, 4), flipper.getDisplayedChild());
		}
		assertTrue(flipper.getInAnimation() instanceof TranslateAnimation && flipper.getOutAnimation() instanceof TranslateAnimation);
	}

	@Test
	public void acceptingTheProtocolStoresItAndOpensMain() {
		BootStrapActivity guide = Robolectric.setupActivity(BootStrapActivity.class);
		guide.findViewById(R.id.protocol_ok_btn).performClick();
		// Without the checkbox ticked, the button only shows the refusal toast and the guide stays
		// open.
		assertEquals(guide.getString(R.string.protocol_unagree), ShadowToast.getTextOfLatestToast());
		assertFalse(guide.isFinishing());

		((CheckBox) guide.findViewById(R.id.smt_protocol_agree_checked)).setChecked(true);
		guide.findViewById(R.id.protocol_ok_btn).performClick();
		assertEquals(MainActivity.class.getName(), started(guide).getComponent().getClassName());
		assertTrue(guide.isFinishing());
		assertTrue(prefs.getBoolean("isProtocol", false));
		assertEquals("true", prefs.getString("is_open_boot_strap", null));
		// The stored date must have the form of yyyy-MM-dd HH:mm:ss, for example "2015-03-10
		// 08:05:09".
		assertTrue(prefs.getString("MESSAGE_QUERY_LAST_DATE", "").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void guideSeenButProtocolNotAcceptedAsksForTheProtocolAlone() {
		prefs.edit().putString("is_open_boot_strap", "true").commit();
		Activity splash = Robolectric.setupActivity(SplashActivity.class);
		Intent intent = started(splash);
		assertEquals(ProtocolActivity.class.getName(), intent.getComponent().getClassName());
		ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
		((CheckBox) protocol.findViewById(R.id.smt_protocol_agree_checked)).setChecked(true);
		protocol.findViewById(R.id.protocol_ok_btn).performClick();
		assertEquals(MainActivity.class.getName(), started(protocol).getComponent().getClassName());
		assertTrue(prefs.getBoolean("isProtocol", false));
	}

	/**
	 * Takes the next intent off the shadow's queue of started activities, or null if none has been
	 * started since the last call.
	 */
	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
