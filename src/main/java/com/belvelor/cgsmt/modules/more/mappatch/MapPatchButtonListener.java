/*
 * Asks the user to confirm the map patch download before any request is made.
 */
package com.belvelor.cgsmt.modules.more.mappatch;

import android.app.AlertDialog;
import android.view.View;

final class MapPatchButtonListener implements View.OnClickListener {
	private final MapPatchActivity activity;

	MapPatchButtonListener(MapPatchActivity mapPatchActivity) {
		activity = mapPatchActivity;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("地图补丁")
				.setMessage("下载地图补丁")
				.setPositiveButton("立即下载", new MapPatchConfirmListener(activity))
				.setNegativeButton("稍后再说", new MapPatchCancelListener(activity));
		// The dialog is not cancelable, so the back key cannot close it and the user must pick
		// download now or later.
		builder.setCancelable(false);
		builder.create();
		builder.show();
	}
}
