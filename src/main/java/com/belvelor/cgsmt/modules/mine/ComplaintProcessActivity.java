/*
 * Shows the processing steps of one complaint. onCreate reads the uuid, bizNum and bizYear extras
 * and builds a GET query for getProblemInfos with source fixed at 1. It then starts an
 * OtherDataLoader that reports to a ProcessDataCallback holding this activity. The list view is
 * bound to a ProcessAdapter whose items field points at the problems list, so the adapter and the
 * activity share that one list object.
 */
package com.belvelor.cgsmt.modules.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.task.OtherDataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 群众进度查询
 */
public class ComplaintProcessActivity extends SherlockActivity {

    private Context context;
    private LoadCallback requestCallback = new ProcessDataCallback(this);
    private ListView listView;
    List problems;
    ProcessAdapter adapter;
    private String uuid;
    private String bizNum;
    private String bizYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.smt_complaint_process_activity);
        context = this;

        listView = (ListView) findViewById(R.id.smt_coplaint_process_listview);

        Intent intent = getIntent();

        // Each of the three extras must be present, because toString() is called on the result
        // directly. The values are appended to the query without encoding.
        uuid = intent.getCharSequenceExtra("uuid").toString();
        bizNum = intent.getCharSequenceExtra("bizNum").toString();
        bizYear = intent.getCharSequenceExtra("bizYear").toString();

        StringBuilder url = new StringBuilder("http://203.0.113.10:880/szcgrest/complaint/getProblemInfos?");
        url.append("uuid=").append(uuid)
        .append("&bizNum=").append(bizNum)
        .append("&bizYear=").append(bizYear)
        .append("&source=1");

        new OtherDataLoader(context, requestCallback, "正在查询，请稍等...").execute(url.toString(), 10);

        problems = new ArrayList();
        adapter = new ProcessAdapter(context);
        adapter.items = problems;
        listView.setAdapter(adapter);
    }
}
