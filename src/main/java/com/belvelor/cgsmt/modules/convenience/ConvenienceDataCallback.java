/*
 * Receives the recommend JSON requested by ConvenienceActivity. For request code 1 it stores the
 * parsed list on the activity, binds a RecommendGridAdapter and the recommend click listener to
 * the grid, then appends one last entry as the "more" item. A null response, any other request
 * code, or a null or empty parsed list leaves the grid untouched.
 */
package com.belvelor.cgsmt.modules.convenience;

import com.belvelor.cgsmt.modules.convenience.recommend.RecommendGridAdapter;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;

import java.util.HashMap;

final class ConvenienceDataCallback implements LoadCallback {

    final ConvenienceActivity activity;

    ConvenienceDataCallback(ConvenienceActivity convenienceActivity){
        this.activity = convenienceActivity;
    }
    @Override
    public final void onLoaded(int requestCode, String json) {

        if (null != json) {
            switch (requestCode) {
            case 1:
                activity.recommendList = JsonFieldParser.parse(json);
                if (null != activity.recommendList && activity.recommendList.size() > 0) {
                    activity.recommendAdapter = new RecommendGridAdapter(activity.context, activity.recommendList);
                    activity.recommendGrid.setAdapter(activity.recommendAdapter);
                    activity.recommendGrid.setOnItemClickListener(activity.recommendClickListener);

                    // Set the more entry with a fake recommend
                    HashMap<String, Object> fake = new HashMap<String, Object>();
                    // The appended map's r_name is the label ConvenienceRecommendClickListener
                    // compares to open RecommendActivity instead of a detail page; this map
                    // carries no uuid.
                    fake.put("r_small_icon", "recommend/icon/more.png");
                    fake.put("r_name", "查看更多");
                    activity.recommendList.add(fake);
                }

                break;
            default:
                break;
            }

        }

    }

}
