/*
 * Lists the signed-in user's complaints that are either finished or waiting for a rating, as
 * chosen by the operatorType extra. onCreate binds the XListView to a load-more listener and an
 * item listener, each holding this activity. It then sends a paged request with the user's uuid,
 * page index 0, page size 5 and a cut-off date, and the result goes to a FinishedListCallback. The
 * value "evaluate" selects the to-be-rated query and title; any other value selects the finished
 * ones.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.maxwin.view.OnLoadMoreListener;
import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class FinishedComplaintActivity extends SherlockActivity {

    Context context;
    SMTApplication app;
    String operatorType;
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
    LoadCallback requestCallback = new FinishedListCallback(this);
    boolean hasMore = true;

    private OnLoadMoreListener pullListener = new LoadMoreListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new FinishedItemClickListener(this);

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
            request.put("pageIndex", String.valueOf(pageIndex));
            request.put("pageCount", String.valueOf(pageCount));

            // now_date is three days before today in yyyy-MM-dd form. Calendar.add rolls across
            // month and year ends, so on the 2nd of a month the date falls in the previous month.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cl = Calendar.getInstance();
            // 减去三天
            cl.add(Calendar.DAY_OF_MONTH, -3);

            request.put("now_date", sdf.format(cl.getTime()));

            // getExtras() must be non-null, which requires at least one extra on the intent. If
            // only the operatorType key is missing, the value is null and the finished list is
            // selected.
            operatorType = this.getIntent().getExtras().getString("operatorType");

            if (operatorType != null && "evaluate".equals(operatorType)) {
                this.setTitle("待评价");
                new AsyncDataLoader(context, requestCallback, "正在加载您待评价的工单...").execute("complaint", 12, request);
            } else {
                this.setTitle("已办结");
                new AsyncDataLoader(context, requestCallback, "正在加载您已办结的工单...").execute("complaint", 4, request);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
