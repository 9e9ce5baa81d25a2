/*
 * Handles replies for RecommendActivity. Request 2 is the first page, which builds the adapter,
 * and request 3 is a further page, which appends rows. A null result is ignored.
 */
package com.belvelor.cgsmt.modules.convenience.recommend;

import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.json.JsonFieldParser;

import java.util.List;

final class RecommendLoadCallback implements LoadCallback {
	RecommendLoadCallback(RecommendActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(int reqid, String result)
    {
        if(result != null)
        {
            // results is overwritten by each reply and read only within this call.
            results = JsonFieldParser.parseList(result);
            switch(reqid)
            {
            case 3:
                if(results != null && results.size() != 0)
                {
                    activity.items.addAll(results);
                    activity.adapter.notifyDataSetChanged();
                } else
                {
                    // An empty or unparsable page marks the end, so later load-more calls stop at
                    // once without sending a request.
                    activity.hasMore = false;
                }
                // Scrolls so row pageStart is at the top. After the second page that is row 10,
                // the first new row.
                activity.listView.setSelectionFromTop(activity.pageStart, 0);
                activity.listView.stopLoadMore();
                break;

            case 2:
                if(results != null && results.size() > 0)
                {
                    activity.items.addAll(results);
                    activity.adapter = new RecommendAdapter(activity.context, activity.items);
                    activity.listView.setAdapter(activity.adapter);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    List results;
    final RecommendActivity activity;
}
