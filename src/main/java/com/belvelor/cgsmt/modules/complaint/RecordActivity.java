/*
 * Audio recording screen. It lists the .mp3, .amr and .mp4 files in the record directory and joins
 * recorded segments into one .amr file. Button clicks go to RecordClickListener and time updates
 * go to RecordTimeHandler, and both share this activity's fields such as recorder, tempFiles,
 * timer and the minutes and seconds counters. mergeRecords writes a new file from the segment
 * paths, deletes the segments and adds the new name to adapter, so adapter must already exist when
 * it runs. stopRecording and onStop release the recorder only while it is not marked stopped, and
 * onDestroy cancels any timer.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.StoragePaths;
import com.belvelor.core.util.FileNameGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class RecordActivity extends Activity {
    ImageButton startButton;
    ImageButton stopButton;

    ImageButton playButton;
    ImageButton uploadButton;
    ImageButton deleteButton;
    TextView statusView;
    TextView infoView;
    File recordFile;
    File recordDir;
    File selectedFile;
    MediaRecorder recorder;
    ArrayAdapter adapter;

    /**
     * True only when external storage was mounted at creation, and recordDir is assigned only in
     * that case.
     */
    boolean sdCardMounted;
    boolean stopped;
    /**
     * Paths of the recorded segments, as Strings; deleteTempFiles removes these files.
     */
    ArrayList tempFiles;
    Timer timer;
    boolean hasPausedSegments;
    boolean recording;
    private ListView listView;
    private ArrayList fileNames;
    private final String extension = ".amr";
    int seconds = 0;
    int minutes = 0;

    private View.OnClickListener clickListener = new RecordClickListener(this);

    Handler handler = new RecordTimeHandler(this);

    /**
     * Sizes up to 1 MiB inclusive are shown in kilobytes, larger ones in megabytes, with three
     * decimals and no forced integer digit. So 2048 gives "2.000K", 500 gives ".488K" and 3145728
     * gives "3.000M". A null fileSize fails on unboxing.
     */
    public static String formatSize(Long fileSize) {
        String result = "";
        DecimalFormat df = new DecimalFormat("#.000");
        if (fileSize <= 1024 * 1024) {
            result = df.format(fileSize / 1024.000) + "K";
        } else {
            result = df.format(fileSize / 1024.000 / 1024) + "M";
        }
        return result;
    }

    /**
     * Only segments that still exist are deleted, and the tempFiles list itself is not cleared.
     * With deleteBinFile, recordFile is deleted too, so recordFile must be set in that case.
     */
    private void deleteTempFiles(boolean deleteBinFile) {
        for (int i = 0; i < tempFiles.size(); i++) {
            File temp = new File((String) tempFiles.get(i));
            if (temp.exists()) {
                temp.delete();
            }
        }

        if (deleteBinFile) {
            recordFile.delete();
        }
    }

    private void loadFileList() {
        fileNames = new ArrayList();
        if (sdCardMounted) {
            // listFiles returns null when recordDir cannot be listed as a directory, which leaves
            // the list empty.
            File[] files = recordDir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    // The suffix starts at the first dot, so "a.amr" matches but "a.b.amr" gives
                    // ".b.amr" and is left out. Names without a dot are skipped, and the match
                    // ignores case, so ".AMR" counts.
                    if (files[i].getName().indexOf(".") >= 0) {
                        String suffix = files[i].getName().substring(
                                files[i].getName().indexOf("."));
                        if (suffix.equalsIgnoreCase(".mp3")
                                || suffix.equalsIgnoreCase(".amr")
                                || suffix.equalsIgnoreCase(".mp4")) {
                            fileNames.add(files[i].getName());
                        }
                    }
                }
            }
        }
    }

    /**
     * 合并文件
     */
    final File mergeRecords(List segmentNames, boolean deleteBinFile) {
        File newRecord = null;

        // The new file goes in recordDir, named by FileNameGenerator plus ".amr". If a file of
        // that name already exists, the output stream truncates it.
        String fileName = FileNameGenerator.generate();
        newRecord = new File(recordDir, fileName + extension);

        if (!newRecord.exists()) {
            try {
                newRecord.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(newRecord);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // every segment after the first skips its 6-byte AMR header
        for (int i = 0; i < segmentNames.size(); i++) {
            File temp = new File((String) segmentNames.get(i));
            try {
                FileInputStream in = new FileInputStream(temp);
                // Each segment is read into a buffer sized by available(). A segment that fails to
                // open or read is logged, and the remaining segments are still appended.
                byte[] b = new byte[in.available()];
                int length = b.length;
                if (i == 0) {
                    while (in.read(b) > 0) {
                        out.write(b, 0, length);
                    }
                } else {
                    while (in.read(b) > 0) {
                        out.write(b, 6, length - 6);
                    }
                }

                out.flush();
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Segments are deleted only after the output is closed, and the new name is appended at
        // the end of the list.
        deleteTempFiles(deleteBinFile);

        adapter.add(newRecord.getName());

        return newRecord;
    }

    /**
     * 关闭录音
     */
    final void stopRecording() {
        // Skipped when the recorder is already released or marked stopped. timer.cancel always
        // runs, so timer must be non-null.
        if (recorder != null && !stopped) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        timer.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.smt_record);

        hasPausedSegments = false;
        recording = false;
        tempFiles = new ArrayList();

        startButton = (ImageButton) findViewById(R.id.btn_new_start_record);
        startButton.setOnClickListener(clickListener);

        stopButton = (ImageButton) findViewById(R.id.btn_new_stop_record);
        stopButton.setOnClickListener(clickListener);
        // Stop, play, upload and delete start disabled; RecordItemClickListener enables the last
        // three when a file is picked.
        stopButton.setEnabled(false);

        playButton = (ImageButton) findViewById(R.id.btn_new_play_record);
        playButton.setOnClickListener(clickListener);
        playButton.setEnabled(false);

        uploadButton = (ImageButton) findViewById(R.id.btn_new_upload_record);
        uploadButton.setOnClickListener(clickListener);
        uploadButton.setEnabled(false);

        deleteButton = (ImageButton) findViewById(R.id.btn_new_delete_record);
        deleteButton.setOnClickListener(clickListener);
        deleteButton.setEnabled(false);

        statusView = (TextView) findViewById(R.id.tv_record_stop_pause);
        infoView = (TextView) findViewById(R.id.txt_show_msg);
        listView = (ListView) findViewById(R.id.list_view_record);

        selectedFile = null;

        sdCardMounted = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (sdCardMounted) {
            recordDir = new File(StoragePaths.complaintRecordDir);
            if (!recordDir.exists()) {
                recordDir.mkdirs();
                Log.v("录音", "创建录音文件！" + recordDir.exists());
            }
        }

        // The file names must be loaded before the adapter is built, because the adapter is given
        // fileNames.
        loadFileList();
        adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1,
                fileNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RecordItemClickListener(this));
    }

    @Override
    protected void onStop() {
        // Releases the recorder when the screen stops but leaves the timer running until
        // onDestroy.
        if (recorder != null && !stopped) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The timer of a recording left running ends with the screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
