/*
 * Handles the reply to an evaluation, where only the exact text "true" counts as success. On
 * success it adds one to the user's estimate points in SharedPreferences and in app.userInfo. It
 * then replaces the finished-complaint list with one opened in "evaluate" mode and closes this
 * screen. Any other reply shows a failure toast.
 */
package com.belvelor.cgsmt.modules.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belvelor.cgsmt.util.ActivityCollector;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.util.ToastUtil;

final class EvaluateCallback implements LoadCallback {

	final ComplaintResultActivity activity;

	EvaluateCallback(ComplaintResultActivity activity) {
		this.activity = activity;
	}

	public final void onLoaded(int requestId, String data) {
		if (data != null && "true".equals(data)) {
			ToastUtil.show(activity.context, "评论成功");

			int userPoint = activity.app.userInfo.estimatePoints;
			// For example, estimatePoints 4 writes 5 under "user_estimate_points" in the "szcs"
			// preferences file.
			userPoint += 1;
			SharedPreferences sharedPreferences = activity.context
					.getSharedPreferences("szcs",
							Context.MODE_PRIVATE);
			SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences
					.edit();

			sharedPreferencesEditor.remove("user_estimate_points");
			sharedPreferencesEditor.putInt("user_estimate_points", userPoint);
			// commit writes synchronously, before the in-memory value is set to match.
			sharedPreferencesEditor.commit();
			activity.app.userInfo.estimatePoints = userPoint;

			// The list screen is closed through ActivityCollector by name before a fresh one is
			// started with operatorType "evaluate".
			ActivityCollector
					.finishActivity("FinishedComplaintActivity");

			Intent intent = new Intent(activity,
					FinishedComplaintActivity.class);
			intent.putExtra("operatorType", "evaluate");
			activity.startActivity(intent);
			activity.finish();

		} else {
			ToastUtil.show(activity.context, "评论失败");
		}
	}
}
