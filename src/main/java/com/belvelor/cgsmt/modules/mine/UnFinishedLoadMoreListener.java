/*
 * Requests the next page of unfinished complaints when the list asks for more, as interface 51 of
 * the "complaint" service, whose reply UnFinishedListCallback appends.
 */
package com.belvelor.cgsmt.modules.mine;

import me.maxwin.view.OnLoadMoreListener;

import android.widget.Toast;

import com.belvelor.core.task.AsyncDataLoader;

import org.json.JSONException;
import org.json.JSONObject;

final class UnFinishedLoadMoreListener implements OnLoadMoreListener {

    final UnFinishedComplaintActivity activity;


    UnFinishedLoadMoreListener(UnFinishedComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.hasMore) {
            // The page index is raised before sending, e.g. from 1 to 2, and sent as a string
            // along with pageCount.
            activity.pageIndex++;
            JSONObject data = new JSONObject();
            try {
                data.put("user_id", activity.app.userInfo.uuid);
                data.put("pageIndex", String.valueOf(activity.pageIndex));
                data.put("pageCount", String.valueOf(activity.pageCount));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new AsyncDataLoader(activity.context, activity.requestCallback, (byte) 0).execute("complaint",
                    51, data);
        } else {
            // With no request to wait on, the loading footer is stopped here.
            Toast.makeText(activity, "已加载所有！", Toast.LENGTH_SHORT).show();
            activity.listView.stopLoadMore();
        }
    }
}
