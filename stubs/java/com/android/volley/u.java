/*
 * Stand-in for Volley's Response.ErrorListener under the ProGuard name the app uses
 * (com.android.volley.u): a(error) = onErrorResponse, called on the main thread.
 */
package com.android.volley;

public interface u {
	void a(aa error);
}
