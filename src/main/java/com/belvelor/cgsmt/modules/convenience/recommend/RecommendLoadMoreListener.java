/*
 * Requests the next page of recommendations when the list asks for more. Once hasMore is false, it
 * only ends the list's loading state.
 */
package com.belvelor.cgsmt.modules.convenience.recommend;

import me.maxwin.view.OnLoadMoreListener;

import com.belvelor.core.task.AsyncDataLoader;

import org.json.JSONException;
import org.json.JSONObject;

final class RecommendLoadMoreListener implements OnLoadMoreListener {
	 RecommendLoadMoreListener(RecommendActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore()
    {
        if(activity.hasMore)
        {
            // pageStart is advanced before the request, so starting from 0 the request asks for
            // start 10 with offset 10, and RecommendLoadCallback later scrolls to that row.
            activity.pageStart = activity.pageStart + activity.pageSize;
            JSONObject jsonObject = new JSONObject();
            try
            {
                jsonObject.put("start", String.valueOf(activity.pageStart));
                jsonObject.put("offset", String.valueOf(activity.pageSize));
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            // Request id 3 matches the append branch in RecommendLoadCallback.
            new AsyncDataLoader(activity.context, activity.loadCallback, (byte)0).execute("recommend", 3, jsonObject);
        } else
        {
            activity.listView.stopLoadMore();
        }
    }

    final RecommendActivity activity;
}
