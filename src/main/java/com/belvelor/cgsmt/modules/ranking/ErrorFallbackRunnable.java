package com.belvelor.cgsmt.modules.ranking;

import com.belvelor.core.dialog.LoadingDialogHelper;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs after a request error. It fills the current tab from what requestQueue's cache returns for the
 * listener's url, or shows the connection message if that is null.
 */
final  class ErrorFallbackRunnable implements Runnable {
	private final RankingErrorListener listener;

	ErrorFallbackRunnable(RankingErrorListener rankingErrorListener) {
		this.listener = rankingErrorListener;
	}

	@Override
	public final void run() {
		if (this.listener.activity.requestQueue.getCache().get(this.listener.url) != null) {
			String jsonString = new String(listener.activity.requestQueue.getCache().get(listener.url).data);
			if ((jsonString != null) && (!"".equals(jsonString))) {
				List jsonList = JsonFieldParser.parse(jsonString);

				this.listener.activity.rankings = new ArrayList<HashMap>();

				for (int i = 0; i < jsonList.size(); i++) {
					HashMap map = (HashMap) jsonList.get(i);
					// Ranks follow the parsed order, starting at 1.
					map.put("index", (i + 1) + "");

					this.listener.activity.rankings.add(map);
				}

				this.listener.activity.adapter = new RankingAdapter(this.listener.activity.context, this.listener.tabIndex);
				this.listener.activity.adapter.items = this.listener.activity.rankings;

				// tabIndex was taken when the request was made, so the tab that asked receives these rows.
				if (this.listener.tabIndex == 1) {
					this.listener.activity.allLoaded = true;
					this.listener.activity.allListView.setAdapter(this.listener.activity.adapter);
				} else {
					this.listener.activity.monthLoaded = true;
					this.listener.activity.monthListView.setAdapter(this.listener.activity.adapter);
				}

				this.listener.activity.adapter.notifyDataSetChanged();
			} else {
				LoadingDialogHelper.show(this.listener.activity.context, "暂无排名");
			}
		} else {
			ToastUtil.show(this.listener.activity.context, "请检查您的网络连接");
		}
	}
}
