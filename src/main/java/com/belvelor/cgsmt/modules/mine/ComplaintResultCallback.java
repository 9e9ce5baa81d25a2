/*
 * Routes ComplaintResultActivity's replies by request id. Id 8 is the evaluation submit, 15 is one
 * reply carrying both complaint details and attachments, and 6 and 7 carry attachments or details
 * alone. Parsing and display are left to the activity's static helpers, and ids not listed are
 * ignored.
 */
package com.belvelor.cgsmt.modules.mine;

import org.json.JSONArray;

import com.belvelor.core.dialog.LoadingDialogHelper;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.util.ToastUtil;

final class ComplaintResultCallback implements LoadCallback {

	final ComplaintResultActivity activity;

	ComplaintResultCallback(ComplaintResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoaded(int requestId, String data) {
		switch (requestId) {
		case 8: // 评论
			// It succeeds only when field "R" is exactly "1"; any other value shows the retry
			// toast.
			boolean isSuccess = "1".equals(JsonFieldParser.getValue(data, "R"));
			if (isSuccess) {
				ComplaintResultActivity.submitSatisfaction(activity);
			} else {
				ToastUtil.show(activity.context, "评论失败，请重新再试");
			}
			break;
		case 15:
			if (data != null && !"".equals(data)) {
				try {
					// Element 0 goes to the details view and element 1 to the attachments, so a
					// one-element array shows only details. A parse failure, or an exception from
					// either helper, shows the "加载失败" dialog.
					JSONArray array = new JSONArray(data);
					if (array.length() > 0) {
						ComplaintResultActivity.showComplaintInfo(activity, array.get(0).toString());
					}
					if (array.length() > 1) {
						ComplaintResultActivity.showAttachments(activity, array.get(1).toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
					LoadingDialogHelper.show(activity.context, "加载失败");
				}
			}
			break;
		case 6:
			ComplaintResultActivity.showAttachments(activity, data);
			break;
		case 7:
			ComplaintResultActivity.showComplaintInfo(activity, data);
			break;
		}
	}

}
