package com.belvelor.cgsmt.modules.complaint;

import java.util.TimerTask;

final class RecordTimerTask extends TimerTask {
	final RecordActivity activity;
	
	RecordTimerTask(final RecordActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * Runs each second on the timer thread; pauseCount holds seconds and playCount minutes, so
	 * tick 60 gives 1:0.
	 */
	public final void run() {
		activity.pauseCount++;
		if(activity.pauseCount >= 60){
			activity.pauseCount = 0;
			activity.playCount++;
		}
		// The text is updated through the handler, not directly from the timer thread.
		activity.handler.sendEmptyMessage(1);
	}
}
