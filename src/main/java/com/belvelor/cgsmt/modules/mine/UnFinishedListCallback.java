/*
 * Fills the unfinished-complaint list of UnFinishedComplaintActivity from server replies:
 * interface 5 is the first page and interface 51 each further page. Each reply is parsed into
 * activity.items before the switch, and pages build up in activity.dataList behind a
 * ComplaintListAdapter.
 */
package com.belvelor.cgsmt.modules.mine;

import android.view.View;
import android.widget.Toast;

import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.json.JsonFieldParser;

import java.util.ArrayList;

final class UnFinishedListCallback implements LoadCallback {

    final UnFinishedComplaintActivity activity;
    

    UnFinishedListCallback(UnFinishedComplaintActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoaded(int interfaceId, String contentText) {
        if (contentText != null) {
            activity.items = JsonFieldParser.parseList(contentText);
            switch (interfaceId) {
            case 5:
                // An empty first page only shows the tip text; no list or adapter is made, which
                // the later-page branch checks for.
                if(activity.items == null || activity.items.size() <= 0){
                    activity.tipView.setText("暂无未办结工单!");
                    activity.tipView.setVisibility(View.VISIBLE);
                } else {
                    // A new list copies the first page, so items can be replaced by the next reply
                    // without touching what the adapter shows.
                    activity.dataList = new ArrayList<>();
                    activity.dataList.addAll(activity.items);
                    activity.adapter = new ComplaintListAdapter(activity.context, activity.dataList);
                    activity.listView.setAdapter(activity.adapter);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 51:
                if (activity.items == null || activity.items.size() == 0) {
                    // 标记没有更多数据
                    activity.hasMore = false;
                    Toast.makeText(activity, "已加载所有！", Toast.LENGTH_SHORT).show();
                } else {
                    activity.dataList.addAll(activity.items);
                    // A first page that brought nothing made no adapter.
                    if (activity.adapter == null) {
                        activity.adapter = new ComplaintListAdapter(activity.context, activity.dataList);
                        activity.listView.setAdapter(activity.adapter);
                        activity.tipView.setVisibility(View.GONE);
                    }
                    activity.adapter.notifyDataSetChanged();
                }
                // Runs after either branch, so the list's loading footer ends once any later-page
                // reply with text arrives.
                activity.listView.stopLoadMore();
                break;
            default:
                break;
            }
        }
    }
}
