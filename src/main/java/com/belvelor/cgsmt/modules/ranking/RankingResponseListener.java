package com.belvelor.cgsmt.modules.ranking;

import com.android.volley.v;
import com.belvelor.core.dialog.LoadingDialogHelper;
import com.belvelor.core.json.JsonFieldParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles a successful ranking response, which is expected to be a String.
 */
final class RankingResponseListener implements v  {
	private final RankingTabhostActivity activity;

	RankingResponseListener(RankingTabhostActivity rankingTabhostActivity) {
		this.activity = rankingTabhostActivity;
	}

	@Override
	public final void a(Object response) {
		String jsonString = (String) response;
		// Empty or null text shows the no-ranking message and leaves the loaded flag unset. The
		// tab is then requested again when it is reselected.
		if ((jsonString != null) && (!"".equals(jsonString))) {
			List jsonList = JsonFieldParser.parse(jsonString);

			activity.rankings = new ArrayList<HashMap>();

			for (int i = 0; i < jsonList.size(); i++) {
				HashMap map = (HashMap) jsonList.get(i);
				// Ranks follow the server's order, starting at 1.
				map.put("index",  (i+1) + "");

				activity.rankings.add(map);
			}

			activity.adapter = new RankingAdapter(activity.context, activity.tabIndex);
			activity.adapter.items = activity.rankings;

			if (activity.tabIndex == 1) {
				activity.allLoaded = true;
				activity.allListView.setAdapter(activity.adapter);
			} else {
				activity.monthLoaded = true;
				activity.monthListView.setAdapter(activity.adapter);
			}
			
			activity.adapter.notifyDataSetChanged();

		} else {
		 
			LoadingDialogHelper.show(activity.context, "暂无排名");
		}
	
	}

}
