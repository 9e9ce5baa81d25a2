/*
 * Lists the signed-in user's complaints that are not yet finished. onCreate binds the XListView to
 * an UnFinishedLoadMoreListener and an UnFinishedItemClickListener, which each receive this
 * activity. It then sends a paged request with the user's uuid, page index 0 and page size 5 to an
 * AsyncDataLoader that reports to UnFinishedListCallback. Unlike the finished list, this request
 * sends no cut-off date, and no operatorType is read. The item listener reads records from
 * dataList, so dataList must hold the rows in display order.
 */
package com.belvelor.cgsmt.modules.mine;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.OnLoadMoreListener;
import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class UnFinishedComplaintActivity extends SherlockActivity {

    Context context;
    SMTApplication app;
    XListView listView;
    List items;
    ComplaintListAdapter adapter;
    // 数据页索引
    int pageIndex = 0;
    // 页面数据容量
    int pageCount = 5;
    // 需要呈现的数据列表
    List dataList = new ArrayList();
    // 提示文本
    TextView tipView = null;
    // 负责工单列表请求的回调
    LoadCallback requestCallback = new UnFinishedListCallback(this);
    boolean hasMore = true;

    private OnLoadMoreListener pullListener = new UnFinishedLoadMoreListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new UnFinishedItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.smt_complaint_list);
        context = this;
        app = (SMTApplication) getApplication();
        listView = (XListView) findViewById(R.id.smt_complaint_list_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setPullLoadEnable(pullListener);
        tipView = (TextView) findViewById(R.id.smt_common_tip);

        JSONObject request = new JSONObject();

        try {
            request.put("user_id", app.userInfo.uuid);
            // The paging values are sent as strings, not numbers.
            request.put("pageIndex", String.valueOf(pageIndex));
            request.put("pageCount", String.valueOf(pageCount));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new AsyncDataLoader(context, requestCallback, "正在加载您未办结的工单...").execute("complaint", 5, request);
    }
}
