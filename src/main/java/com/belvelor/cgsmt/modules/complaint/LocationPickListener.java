/*
 * Copies four string fields of a selected address entry into the activity result.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * Hands the chosen entry back to the caller with result code RESULT_OK and closes the
 * activity.
 */
final class LocationPickListener implements LocationSelectListener {
	final ComplaintLocationActivity activity;

	LocationPickListener(ComplaintLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationSelected(Map addressinfo) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Each value is cast to String: a missing key puts null in the bundle, and a value of
		// another type throws ClassCastException.
		bundle.putString("lat", (String) addressinfo.get("lat"));
		bundle.putString("lon", (String) addressinfo.get("lon"));
		bundle.putString("address", (String) addressinfo.get("address"));
		bundle.putString("name", (String) addressinfo.get("name"));
		intent.putExtras(bundle);
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
