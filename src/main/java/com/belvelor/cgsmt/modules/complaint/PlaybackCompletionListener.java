/*
 * Releases the player it was given once playback of a recording ends and reports on screen that
 * playback has finished; a released player cannot be used again.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	PlaybackCompletionListener(RecordActivity activity, MediaPlayer player) {
		this.activity = activity;
		this.player = player;
	}

	public final void onCompletion(MediaPlayer mp) {
		player.release();
		activity.infoView.setText("录音播放完毕.");
	}

	final RecordActivity activity;
	final MediaPlayer player;
}
