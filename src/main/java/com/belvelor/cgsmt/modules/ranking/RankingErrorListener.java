package com.belvelor.cgsmt.modules.ranking;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RankingErrorListener implements Response.ErrorListener {
	
	final RankingTabhostActivity activity;
	final String url;
	final int tabIndex;

	RankingErrorListener(RankingTabhostActivity rankingTabhostActivity, String url) {
		this.activity = rankingTabhostActivity;
		this.url = url;
		this.tabIndex = rankingTabhostActivity.tabIndex;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// On any request error, wait 100 ms and then fall back to what requestQueue's cache returns for
		// the same url.
		new Handler().postDelayed(new ErrorFallbackRunnable(this), 100);
	}
  
	
}
