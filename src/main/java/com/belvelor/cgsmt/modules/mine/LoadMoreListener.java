/*
 * Asks for the next page when the list is pulled up, as long as FinishedComplaintActivity.hasMore
 * is set. The page number lives on the activity and is raised before each request. The reply goes
 * to activity.requestCallback as id 13 in "evaluate" mode and 41 otherwise, the two ids
 * FinishedListCallback appends.
 */
package com.belvelor.cgsmt.modules.mine;

import me.maxwin.view.OnLoadMoreListener;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvelor.core.task.AsyncDataLoader;

/**
 * 上拉加载
 */
final class LoadMoreListener implements OnLoadMoreListener {

    final FinishedComplaintActivity activity;

    LoadMoreListener(FinishedComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        if (activity.hasMore) {
            // Raised before the request, so with pageIndex 1 the request asks for page 2.
            activity.pageIndex++;
            JSONObject param = new JSONObject();
            try {
                param.put("user_id", activity.app.userInfo
                        .uuid);
                param.put("pageIndex",
                        String.valueOf(activity.pageIndex));
                param.put("pageCount",
                        String.valueOf(activity.pageCount));
            } catch (JSONException e) {
                // A failed put is only logged, and the request still goes out with the fields
                // already set.
                e.printStackTrace();
            }
            if (activity.operatorType != null && "evaluate".equals(activity.operatorType)) {
                new AsyncDataLoader(activity.context,
                        activity.requestCallback, (byte) 0).execute(
                        "complaint", 13, param);
            } else {
                new AsyncDataLoader(activity.context,
                        activity.requestCallback, (byte) 0).execute(
                        "complaint", 41, param);
            }
        } else {
            // No request is made here; listView.stopLoadMore() is still called.
            Toast.makeText(activity, "已加载所有！",
                    Toast.LENGTH_SHORT).show();
            activity.listView.stopLoadMore();
        }
    }
}
