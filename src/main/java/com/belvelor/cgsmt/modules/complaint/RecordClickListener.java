/*
 * Drives the recording screen: start and pause capture AMR segments while a timer counts elapsed
 * time, stop ends the take and merges any paused segments, and play, upload and delete act on the
 * file selected in the list. All state lives on the activity, and starting disables play, delete
 * and upload while enabling stop.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.Toast;

import com.belvelor.cgsmt.R;
import com.belvelor.core.util.FileNameGenerator;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles the record, stop, play, upload and delete buttons; recording means a segment is being
 * recorded now, and hasPausedSegments means at least one paused segment waits in tempFiles to be
 * merged.
 */
final class RecordClickListener implements View.OnClickListener {
    final RecordActivity activity;

    RecordClickListener(RecordActivity recordActivity) {
        activity = recordActivity;
    }

    public final void onClick(View v) {
        if (v == activity.startButton) {
            if (!activity.recording) {
            	activity.statusView.setText("暂停录音");
            	// A new Timer is made per segment because a cancelled Timer cannot be scheduled
            	// again; counters are not reset here, so time adds up across pauses, e.g. 0:40
            	// then 20 more ticks shows 1:0.
            	TimerTask task = new RecordTimerTask(activity);
                activity.timer = new Timer();
                activity.timer.schedule(task, 1000L, 1000L);
                
    			try {
    				if (!activity.sdCardMounted) {
    					Toast.makeText(activity, "请插入SD card",
    							Toast.LENGTH_LONG).show();
    				}
    				else {
    					String fileName = FileNameGenerator.generate();
    					activity.recordFile = new File(activity.recordDir, fileName + ".amr");
    					activity.recorder = new MediaRecorder();
    					activity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    					activity.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
    					activity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
    					activity.recorder.setOutputFile(activity.recordFile.getAbsolutePath());
    					// Source, format, encoder and output file must all be set before prepare,
    					// and prepare must come before start, as MediaRecorder requires.
    					activity.recorder.prepare();
    					activity.recorder.start();
    					activity.recorder.setOnInfoListener(new RecordInfoListener(activity));
    					activity.infoView.setText("录音中......");
    					activity.stopped = false;
    				}
    			} catch (IOException e) {
    				e.printStackTrace();
    				// Releasing the failed recorder and nulling it makes the check below treat
    				// this attempt as not started.
    				activity.recorder.release();
    				activity.recorder = null;
    				activity.infoView.setText("录音失败");
    			}
    			// Without storage, or with a recorder that failed to prepare, nothing records: the timer
    			// stops and the buttons stay as they were.
    			if (activity.recorder == null) {
    				activity.timer.cancel();
    				activity.statusView.setText(activity.hasPausedSegments ? "继续录音" : "开始录音");
    				return;
    			}
    			
    			activity.recording = true;
    			activity.startButton.setImageResource(R.drawable.cg_icon_media_record_start_ing);
    			activity.stopButton.setEnabled(true);
    			activity.stopButton.setImageResource(R.drawable.cg_icon_media_record_stop);
    			activity.playButton.setEnabled(false);
    			activity.playButton.setImageResource(R.drawable.cg_icon_media_record_play_disable);
    			activity.deleteButton.setEnabled(false);
    			activity.deleteButton.setImageResource(R.drawable.cg_icon_media_record_delete_disable);
    			activity.uploadButton.setEnabled(false);
    			activity.uploadButton.setImageResource(R.drawable.cg_icon_media_record_upload_disable);
            } else{
            	// Pausing saves the finished segment's path so stop can merge it later; cancelling
            	// the timer holds the count at its current value.
            	activity.tempFiles.add(activity.recordFile.getPath());
            	activity.recording = false;
        		activity.hasPausedSegments = true;
            	activity.stopRecording();
            	activity.statusView.setText("继续录音");
            	activity.timer.cancel();
            	activity.startButton.setImageResource(R.drawable.cg_icon_media_record_pause);
            }
        }
		else if (v == activity.stopButton) {
			activity.timer.cancel();
			// With paused segments, a stop during live capture first saves and ends the current
			// segment and merges with true; a stop while paused merges only the saved segments
			// with false. Either way tempFiles is emptied for the next take.
			if(activity.hasPausedSegments){
				File mergedRecord;
				if (!activity.recording)
					mergedRecord = activity.mergeRecords(activity.tempFiles, false);
				else{
					activity.tempFiles.add(activity.recordFile.getPath());
					activity.stopRecording();
					mergedRecord = activity.mergeRecords(activity.tempFiles, true);
				}
				activity.tempFiles.clear();
				activity.infoView.setText("完成：" + mergedRecord.getName()  +"-" + RecordActivity.formatSize(mergedRecord.length()));
			} else{
				// Without pauses there is one file, which is stopped and added to the list by
				// name; if no recording ever started, only the reset below runs.
				if (activity.recordFile != null) {
					activity.stopRecording();
					activity.adapter.add(activity.recordFile.getName());
					activity.infoView.setText("完成：" + activity.recordFile.getName()  +"-" + RecordActivity.formatSize(activity.recordFile.length()));
				}
			}
			activity.hasPausedSegments = false;
			activity.recording = false;
			activity.statusView.setText("开始录音");
			activity.startButton.setImageResource(R.drawable.cg_icon_media_record_start);
			activity.stopButton.setEnabled(false);
			activity.stopButton.setImageResource(R.drawable.cg_icon_media_record_stop_disable);
			// Stop resets the counters to 0:0, so the next take counts from zero.
			activity.seconds = 0;
			activity.minutes = 0;
			activity.stopped = true;
		} else if (v == activity.playButton) {
			if (activity.selectedFile != null && activity.selectedFile.exists()) {
				final File recordFile = activity.selectedFile;
				final String path = recordFile.getAbsolutePath();
				if (recordFile != null) {
					// Each play makes its own player; any of the four failures releases it, and a
					// successful start hands it to the completion listener, which releases it at
					// the end.
					final MediaPlayer player = new MediaPlayer();
					try {
						player.setDataSource(path);
						player.prepare();
						player.start();
						player.setOnCompletionListener(new PlaybackCompletionListener(activity, player));
						activity.infoView.setText("正在播放录音...");
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						player.release();
					} catch (SecurityException e) {
						e.printStackTrace();
						player.release();
					} catch (IllegalStateException e) {
						e.printStackTrace();
						player.release();
					} catch (IOException e) {
						e.printStackTrace();
						player.release();
					}
				}
			}
			else
				activity.infoView.setText("请选择一个文件");
		}else if (v == activity.uploadButton){
			if(activity.selectedFile == null || "".equals(activity.selectedFile)){
				Toast.makeText(activity.getApplicationContext(), "请选择上传的录音！" , Toast.LENGTH_SHORT).show();
			}
			else{
				Intent intent = new Intent();
				// The selected file's full path goes back under "path" with RESULT_OK and the
				// screen closes, answering the complaint form's request 103.
				intent.putExtra("path", activity.selectedFile.toString());
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		} else if(v == activity.deleteButton){
			if(activity.selectedFile != null){
				// The list entry is removed by file name, then the file itself if still on disk;
				// play, upload and delete are then disabled.
				activity.adapter.remove(activity.selectedFile.getName());
				if(activity.selectedFile.exists()){
					activity.selectedFile.delete();
				}
				activity.infoView.setText("完成删除");
				activity.deleteButton.setEnabled(false);
				activity.deleteButton.setImageResource(R.drawable.cg_icon_media_record_delete_disable);
				activity.uploadButton.setEnabled(false);
				activity.uploadButton.setImageResource(R.drawable.cg_icon_media_record_upload_disable);
				activity.playButton.setEnabled(false);
				activity.playButton.setImageResource(R.drawable.cg_icon_media_record_play_disable);
			}
		}
	}
}
