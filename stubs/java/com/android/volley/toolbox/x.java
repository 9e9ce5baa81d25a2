/*
 * Stand-in for Volley's StringRequest under the ProGuard name the app uses
 * (com.android.volley.toolbox.x): a GET handed on to the real com.android.volley.toolbox.StringRequest,
 * which decodes the reply as ISO-8859-1 unless it names a charset. The reply is cached under the
 * bare URL (not Volley's "0:" + url), the key the app's offline fallbacks read with s.d.a(url).
 */
package com.android.volley.toolbox;

import com.android.volley.aa;
import com.android.volley.u;
import com.android.volley.v;

public class x extends StringRequest {
	public x(String url, v listener, u errorListener) {
		super(Method.GET, url, listener::a, error -> errorListener.a(new aa(error)));
	}

	@Override
	public String getCacheKey() {
		return getOriginUrl();
	}
}
