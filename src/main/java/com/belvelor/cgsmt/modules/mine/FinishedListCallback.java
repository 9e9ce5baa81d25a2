/*
 * Handles list replies for FinishedComplaintActivity: requests 4 and 12 load the first page, and
 * 13 and 41 append later pages. Both paths keep rows in activity.dataList, the list given to a
 * ComplaintListAdapter on listView. An empty first page shows tipView with a message instead.
 * hasMore, which is cleared here, is what LoadMoreListener checks before asking for another page.
 */
package com.belvelor.cgsmt.modules.mine;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;

final class FinishedListCallback implements LoadCallback {

    final FinishedComplaintActivity activity;

    FinishedListCallback(FinishedComplaintActivity activity) {
        this.activity = activity;
    }

    public final void onLoaded(int requestId, String data) {

        // A null body skips everything, including the listView.stopLoadMore() call.
        if (data != null) {
            // items is overwritten by every reply. parseList may give null or an empty list, and
            // every branch treats both as no rows.
            activity.items = JsonFieldParser.parseList(data);
            // Ids other than 4, 12, 13 and 41 fill items but change nothing else.
            switch (requestId) {
                case 4: // 已办结进度列表
                    if (activity.items != null && activity.items.size() > 0) {
                        // A new list is made each time, so a first-page reply drops earlier rows.
                        // The adapter below gets this list itself, so later addAll calls show
                        // after notifyDataSetChanged.
                        activity.dataList = new ArrayList();
                        activity.dataList
                                .addAll(activity.items);
                        activity.adapter = new ComplaintListAdapter(
                                activity.context,
                                activity.dataList);
                        activity.listView
                                .setAdapter(activity.adapter);
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        // On an empty first page, dataList and adapter keep their earlier values;
                        // adapter stays null if none was made, which the append branch checks.
                        activity.tipView.setText("暂无已办结工单!");
                        activity.tipView
                                .setVisibility(View.VISIBLE);
                    }
                    break;
                case 12: // 待评价工单列表
                    if (activity.items != null && activity.items.size() > 0) {
                        activity.dataList = new ArrayList();
                        activity.dataList
                                .addAll(activity.items);
                        activity.adapter = new ComplaintListAdapter(
                                activity.context,
                                activity.dataList);
                        activity.listView
                                .setAdapter(activity.adapter);
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        activity.tipView.setText("暂无待评价工单!");
                        activity.tipView
                                .setVisibility(View.VISIBLE);
                    }
                    break;

                case 13:
                // Requests 13 and 41 append to dataList; the adapter is made here when the first
                // page brought none. An empty page clears hasMore. listView.stopLoadMore() runs after
                // either outcome.
                case 41: // 上拉加载
                    if (activity.items == null
                            || activity.items.size() == 0) {
                        // 标记没有更多数据
                        activity.hasMore = false;
                        Toast.makeText(activity, "已加载所有！",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        activity.dataList
                                .addAll(activity.items);
                        if (activity.adapter == null) {
                            activity.adapter = new ComplaintListAdapter(
                                    activity.context,
                                    activity.dataList);
                            activity.listView
                                    .setAdapter(activity.adapter);
                            // An empty first page showed tipView, and the first appended rows hide
                            // it again.
                            activity.tipView.setVisibility(View.GONE);
                        }
                        activity.adapter.notifyDataSetChanged();
                    }
                    activity.listView.stopLoadMore();
                    break;

            }
        }

    }

}
