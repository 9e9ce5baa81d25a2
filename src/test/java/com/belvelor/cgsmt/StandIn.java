package com.belvelor.cgsmt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.CacheDispatcher;
import com.belvelor.cgsmt.user.UserInfo;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import standin.server.StandInServer;

/**
 * The stand-in server for the tests, started once on the port surefire names as http.proxyPort,
 * its seed account, and waits that run the main looper until the app's background work has answered.
 */
public final class StandIn {

	private static StandInServer server;

	public static synchronized StandInServer server() {
		if (server == null) {
			try {
				server = new StandInServer(new File(System.getProperty("standin.home", "stubs/server")))
						.start(Integer.getInteger("http.proxyPort"));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return server;
	}

	/** The seed account, as the login reply gives it. */
	public static UserInfo seedUser() throws Exception {
		return new UserInfo(server().seed.getJSONObject("user").getJSONArray("accounts").getJSONObject(0));
	}

	/** Runs the main looper until the condition holds (a condition that throws does not hold yet), for ten seconds at most. */
	public static void await(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			try {
				if (condition.call()) {
					return;
				}
			} catch (Exception e) {
				if (System.currentTimeMillis() >= end) {
					throw new IllegalStateException(e);
				}
			}
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs the offline fallbacks, posted 100 ms ahead, once each Volley queue has read its disk cache. */
	public static void later() {
		await(() -> {
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread instanceof CacheDispatcher && thread.getState() != Thread.State.WAITING) {
					return false;
				}
			}
			return true;
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * Before each test's set-up empties the main looper, waits (five seconds at most) for the
	 * background work that the last test left running, so that none of it answers into the next test.
	 */
	public static final class Settle implements TestEnvironmentLifecyclePlugin {
		@Override
		public void onSetupApplicationState() {
			long end = System.currentTimeMillis() + 5000;
			while (busy() && System.currentTimeMillis() < end) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		}

		static boolean busy() {
			for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
				for (StackTraceElement frame : stack) {
					if (frame.getMethodName().equals("doInBackground") || frame.getMethodName().equals("performRequest")) {
						return true;
					}
				}
			}
			return false;
		}
	}
}
