package com.belvelor.cgsmt.modules.complaint;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	PlaybackCompletionListener(RecordActivity activity_, MediaPlayer player_) {
		activity = activity_;
		player = player_;
	}

	/**
	 * Releases the player it was built with when playback ends; that player must not be used again
	 * afterwards.
	 */
	public final void onCompletion(MediaPlayer mp) {
		player.release();
		activity.infoView.setText("录音播放完毕.");
	}

	final RecordActivity activity;
	final MediaPlayer player;
}
