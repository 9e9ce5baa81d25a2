/*
 * Stand-in for Volley's Response.Listener under the ProGuard name the app uses
 * (com.android.volley.v): a(response) = onResponse, called on the main thread.
 */
package com.android.volley;

public interface v {
	void a(Object response);
}
