package com.belvelor.cgsmt.util;

/**
 * One run of a CaptchaCountdown, ticking on its handler's thread.
 */
public final class CaptchaCountdownTask implements Runnable {

	private final CaptchaCountdown countdown;
	private int seconds = CaptchaCountdown.SECONDS;

	/** Only the presence of the byte argument matters. */
	public CaptchaCountdownTask(CaptchaCountdown countdown, byte unused) {
		this.countdown = countdown;
	}

	public void start() {
		countdown.handler.postDelayed(this, 1000);
	}

	@Override
	public void run() {
		if (!countdown.running) {
			return;
		}
		seconds--;
		countdown.handler.obtainMessage(0, String.valueOf(seconds)).sendToTarget();
		if (seconds > 0) {
			countdown.handler.postDelayed(this, 1000);
		} else {
			countdown.cancel();
		}
	}
}
