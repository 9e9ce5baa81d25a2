package com.belvelor.cgsmt.util;

import android.os.Handler;

/**
 * The captcha button's countdown. While running, its task sends the handler the seconds left as
 * text, once a second from 119 down to "0".
 */
public final class CaptchaCountdown {

	static final int SECONDS = 120;

	final Handler handler;
	public CaptchaCountdownTask task;
	public boolean running;

	public CaptchaCountdown(Handler handler) {
		this.handler = handler;
	}

	/** Stops the countdown, so that the next start begins again at 120 s. */
	public void cancel() {
		running = false;
		if (task != null) {
			handler.removeCallbacks(task);
		}
		task = null;
	}
}
