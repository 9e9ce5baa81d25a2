package com.belvelor.cgsmt.modules.complaint;

import java.util.TimerTask;

final class RecordTimerTask extends TimerTask {
	final RecordActivity activity;
	
	RecordTimerTask(final RecordActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * Runs each second on the timer thread; seconds rolls over into minutes, so tick 60 gives
	 * 1:0.
	 */
	public final void run() {
		activity.seconds++;
		if(activity.seconds >= 60){
			activity.seconds = 0;
			activity.minutes++;
		}
		// The text is updated through the handler, not directly from the timer thread.
		activity.handler.sendEmptyMessage(1);
	}
}
