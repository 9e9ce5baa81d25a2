/*
 * Hosts the map patch screen. Its single button opens a confirm dialog, and confirming starts a
 * version check whose replies go to MapPatchCallback. The download task then shows progress in
 * this activity's dialog.
 */
package com.belvelor.cgsmt.modules.more.mappatch;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.task.LoadCallback;

/**
 * 地图补丁
 */
public class MapPatchActivity extends SherlockActivity {
    Context context;
    /**
     * One callback handles both the version check (id 0) and the version details (id 1).
     */
    LoadCallback callback = new MapPatchCallback(this);
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle ins) {
        super.onCreate(ins);
        this.setContentView(R.layout.smt_more_mappatch);
        context = this;
        // Created here once and reused by MapPatchDownloadTask for every download.
        progressDialog = new ProgressDialog(context);
        Button button = (Button) findViewById(R.id.smt_more_mappathch_button);
        button.setOnClickListener(new MapPatchButtonListener(this));

    }

}
