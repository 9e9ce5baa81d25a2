/*
 * Stand-in for Volley's Volley class under the ProGuard name the app uses
 * (com.android.volley.toolbox.y): a(context) = newRequestQueue, the real started queue (disk cache,
 * HTTP stack, replies delivered on the main thread) wrapped as com.android.volley.s.
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.s;

public class y {
	public static s a(Context context) {
		return new s(Volley.newRequestQueue(context));
	}
}
