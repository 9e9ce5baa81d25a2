/*
 * Starts the version check when the user confirms the map patch dialog. The request carries no
 * parameters, and its reply reaches MapPatchCallback as id 0.
 */
package com.belvelor.cgsmt.modules.more.mappatch;

import android.content.DialogInterface;

import com.belvelor.core.task.AsyncDataLoader;

final class MapPatchConfirmListener implements DialogInterface.OnClickListener {
	private final MapPatchActivity activity;

	MapPatchConfirmListener(MapPatchActivity mapPatchActivity) {
		activity = mapPatchActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 更新
		new AsyncDataLoader(activity, activity.callback).execute(
				"version", 0);
	}
};
