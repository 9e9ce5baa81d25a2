package com.belvelor.cgsmt.modules.ranking;

import com.android.volley.Response;
import com.belvelor.core.dialog.LoadingDialogHelper;
import com.belvelor.core.json.JsonFieldParser;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles a successful ranking response, which is expected to be a String. Its rows go to the tab
 * that was showing when the request was made.
 */
final class RankingResponseListener implements Response.Listener<String> {
	private final RankingTabhostActivity activity;
	private final int tabIndex;

	RankingResponseListener(RankingTabhostActivity rankingTabhostActivity) {
		this.activity = rankingTabhostActivity;
		this.tabIndex = rankingTabhostActivity.tabIndex;
	}

	@Override
	public final void onResponse(String response) {
		// The body's UTF-8 bytes arrive read as ISO-8859-1; they are read again as UTF-8.
		String jsonString = new String(response.getBytes(Charset.forName("ISO-8859-1")), Charset.forName("UTF-8"));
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

			activity.adapter = new RankingAdapter(activity.context, tabIndex);
			activity.adapter.items = activity.rankings;

			if (tabIndex == 1) {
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
