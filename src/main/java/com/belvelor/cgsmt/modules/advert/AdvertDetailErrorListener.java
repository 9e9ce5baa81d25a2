package com.belvelor.cgsmt.modules.advert;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AdvertDetailErrorListener implements Response.ErrorListener {
	final AdvertDetailActivity activity;
	final  String key ;

	AdvertDetailErrorListener(AdvertDetailActivity activity , String key) {
		this.activity = activity;
		this.key=key;
		
	}

	/**
	 * Any error schedules a fallback 100 ms later, on the calling thread's Looper, which reads the
	 * cached copy under key.
	 */
	public final void onErrorResponse(VolleyError error) {
		Handler handler = new Handler();
		handler.postDelayed(new AdvertDetailFallbackTask(this), 100);
	}
}
