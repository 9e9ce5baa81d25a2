/*
 * Displays the elapsed recording time on the thread whose looper it was created on, reading the
 * counts the timer thread advances; 1 minute 5 seconds shows as "1:5", unpadded.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.os.Handler;
import android.os.Message;

final class RecordTimeHandler extends Handler{
	final RecordActivity activity;
	
	RecordTimeHandler(RecordActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		activity.infoView.setText("录音时间：" + activity.minutes + ":" + activity.seconds);
	}
}
