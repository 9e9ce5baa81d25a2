/*
 * Handles loader results for task ids 2 and 3: it parses the JSON into row maps and numbers them
 * from 1 under "index". The rows are then shown through a new RankingAdapter on the tab that is
 * current when the result arrives. A null or empty result shows the no-ranking dialog, and other
 * task ids are ignored.
 */
package com.belvelor.cgsmt.modules.ranking;

import com.belvelor.core.dialog.LoadingDialogHelper;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class RankingResultCallback implements LoadCallback {
	
	private final RankingTabhostActivity activity;

	RankingResultCallback(RankingTabhostActivity rankingTabhostActivity) {
		activity = rankingTabhostActivity;
	}

	@Override
	public final void onLoaded(int taskId, String result) {
		switch (taskId) {
		case 2:
		case 3:
			if ((result != null) && (!"".equals(result))) {
				List jsonList = JsonFieldParser.parse(result);
				
				activity.rankings = new ArrayList<HashMap>();
				
				for (int i = 0; i < jsonList.size(); i++) {
					HashMap map = (HashMap) jsonList.get(i);
					map.put("index",(i+1)+"");
					activity.rankings.add(map);
				}
				
				// activity.tabIndex is read when the result arrives, not when the load began, so a
				// tab switch in between sends the rows to the newly selected tab.
				activity.adapter = new RankingAdapter(activity.context, activity.tabIndex);
				activity.adapter.items = activity.rankings;
				if (activity.tabIndex == 1) {
					activity.allLoaded = true;
					activity.allListView.setAdapter(activity.adapter);
				}else{
					activity.monthLoaded = true;
					activity.monthListView.setAdapter(activity.adapter);
				}
				activity.adapter.notifyDataSetChanged();
				
			} else {
				LoadingDialogHelper.show(activity.context, "暂无排名");
			}

			break;
		default:
			break;
		}
	}
	
}
