/*
 * Shows the recorder's peak amplitude in a short toast each time the recorder reports an info
 * event; getMaxAmplitude gives the peak since its previous call.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.media.MediaRecorder;
import android.widget.Toast;

final class RecordInfoListener implements MediaRecorder.OnInfoListener {

	RecordInfoListener(final RecordActivity activity) {
		super();
		this.activity = activity;
	}

	final RecordActivity activity;

	public final void onInfo(MediaRecorder mr, int what, int extra) {
		int amp = mr.getMaxAmplitude();
		Toast.makeText(activity, String.valueOf(amp), Toast.LENGTH_SHORT).show();
		
	}
}
