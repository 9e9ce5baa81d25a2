package com.belvelor.cgsmt.modules.ranking;

import android.os.Handler;

import com.android.volley.aa;
import com.android.volley.u;

final class RankingErrorListener implements u {
	
	final RankingTabhostActivity activity;
	final String url;
	final int tabIndex;

	RankingErrorListener(RankingTabhostActivity rankingTabhostActivity, String url) {
		this.activity = rankingTabhostActivity;
		this.url = url;
		this.tabIndex = rankingTabhostActivity.tabIndex;
	}

	@Override
	public final void a(aa error) {
		// On any request error, wait 100 ms and then fall back to what requestQueue.d returns for
		// the same url.
		new Handler().postDelayed(new ErrorRetryRunnable(this), 100);
	}
  
	
}
