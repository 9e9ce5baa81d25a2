/*
 * Keeps tabIndex in step with the selected tab, with "tab2" meaning overall and any other id
 * monthly. It starts that tab's load unless its rows have already been shown.
 */
package com.belvelor.cgsmt.modules.ranking;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener {
	private final RankingTabhostActivity activity;

	TabChangeListener(RankingTabhostActivity rankingTabhostActivity) {
		this.activity = rankingTabhostActivity;
	}

	@Override
	public final void onTabChanged(String tabId) {
		if ("tab2".equals(tabId)) {
			this.activity.tabIndex = 1;
			if (!this.activity.allLoaded)
				this.activity.loadRanking("getUserRankingForAll");
		} else {
			this.activity.tabIndex = 0;
			if (!this.activity.monthLoaded)
				this.activity.loadRanking("getUserRankingForMonth");
		}
	}
}
