/*
 * Opens RecommendDetailActivity for the tapped row and passes that row's uuid as the "uuid" extra.
 */
package com.belvelor.cgsmt.modules.convenience.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	 RecommendItemClickListener(RecommendActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // List positions run one ahead of items indexes, so tapping position 1 opens items[0], and
        // position 0 would ask for index -1 and throw.
        Map map = (Map)activity.items.get(position - 1);
        Intent intent = new Intent(activity.context, RecommendDetailActivity.class);
        intent.putExtra("uuid", (String)map.get("uuid"));
        activity.startActivity(intent);
    }

    final RecommendActivity activity;
}
