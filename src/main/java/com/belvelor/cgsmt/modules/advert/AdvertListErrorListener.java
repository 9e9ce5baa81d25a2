package com.belvelor.cgsmt.modules.advert;

import com.android.volley.aa;
import com.android.volley.u;

//广告列表请求错误listener
final class AdvertListErrorListener implements u {
	final LinshiAdvertActivity activity;

	AdvertListErrorListener(LinshiAdvertActivity activity) {
		this.activity = activity;
	}

	// 请求错误时不做处理
	public final void a(aa error) {
	}
}
