/*
 * Stand-in for Volley's VolleyError under the ProGuard name the app uses (com.android.volley.aa):
 * carries the real com.android.volley.VolleyError of a failed request as its cause.
 */
package com.android.volley;

public class aa extends VolleyError {
	public aa(VolleyError cause) {
		super(cause);
	}
}
