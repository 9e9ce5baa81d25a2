package com.belvelor.cgsmt.modules.ranking;

import com.belvelor.core.dialog.LoadingDialogHelper;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fills the current tab from the data requestQueue's cache returns for url. It is used when no network
 * is available.
 */
final class CacheRankingRunnable implements Runnable {
	
	private final RankingTabhostActivity activity;

	private final String url;
	private final int tabIndex;

	CacheRankingRunnable(RankingTabhostActivity rankingTabhostActivity, String url) {
		this.activity = rankingTabhostActivity;
		this.url = url;
		this.tabIndex = rankingTabhostActivity.tabIndex;
	}

	@Override
	public final void run() {
		// A null lookup means nothing is held for this url, and the user is asked to check the
		// connection.
		if (this.activity.requestQueue.getCache().get(url) != null) {
			String jsonString = new String(activity.requestQueue.getCache().get(
					url).data);
			if ((jsonString != null) && (!"".equals(jsonString))) {
				List jsonList = JsonFieldParser.parse(jsonString);
				
				activity.rankings = new ArrayList<HashMap>();
				
				for (int i = 0; i < jsonList.size(); i++) {
					HashMap map = (HashMap) jsonList.get(i);
					// Rank is the 1-based position in parsed order, so the third entry gets "3".
					map.put("index",(i+1)+"");
					
					
					activity.rankings.add(map);
				}
				
				// A new adapter is built for each load, using the tabIndex of the tab that asked so the
				// overall tab hides the score column.
				activity.adapter = new RankingAdapter(activity.context, tabIndex);
				activity.adapter.items = activity.rankings;
				if (tabIndex == 1) {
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
		} else {
			ToastUtil.show(activity.context, "请检查您的网络连接");
		}
	}
	
}
