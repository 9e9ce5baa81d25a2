/*
 * Opens a page for a tapped recommend grid cell, looking the item up in the activity's
 * recommendList by the tapped position.
 */
package com.belvelor.cgsmt.modules.convenience;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvelor.cgsmt.modules.convenience.recommend.RecommendActivity;
import com.belvelor.cgsmt.modules.convenience.recommend.RecommendDetailActivity;

import java.util.Map;

final class ConvenienceRecommendClickListener implements
        AdapterView.OnItemClickListener {

    final ConvenienceActivity activity;
    
    ConvenienceRecommendClickListener(ConvenienceActivity convenienceActivity)
    {
        this.activity = convenienceActivity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent,
            View selectedView, int position, long id) {

        // The position indexes recommendList directly, so the grid's cells must be in the same
        // order as that list.
        Map item = (Map) activity.recommendList.get(position);
        String name = (String) item.get("r_name");

        // This label matches the entry ConvenienceDataCallback appends last, so that cell leads to
        // the full RecommendActivity list. Any other item opens RecommendDetailActivity with its
        // uuid as an extra.
        if (name.equals("查看更多")) {

            Intent intent = new Intent(activity.context, RecommendActivity.class);
            activity.startActivity(intent);

        } else {
            Intent intent = new Intent(activity.context, RecommendDetailActivity.class);
            intent.putExtra("uuid", (String) item.get("uuid"));
            activity.startActivity(intent);
        }

    }
}
