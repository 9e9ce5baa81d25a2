/*
 * Receives server replies for the complaint flow: request 1 answers the final report, request 2
 * the record of one uploaded attachment. Each accepted attachment moves uploadIndex on and starts
 * the next upload, and after the last one the report itself is submitted.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.util.Log;

import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.util.ToastUtil;

final class UploadResultCallback implements LoadCallback {
	final ComplaintActivity3 activity;
	UploadResultCallback(final ComplaintActivity3 activity){
		super();
		this.activity = activity;
	}
	@Override
	public void onLoaded(int requestCode, String result) {
		switch (requestCode) {
			case 1:
				// A null reply to the report does nothing: the screen stays open with no message.
				if (result != null) {
					Log.e("path", result);
					String resultCode = JsonFieldParser.getValue(result, "result");
					// A "result" of "0" is failure and any other value counts as success; both
					// close the screen.
					if ("0".equals(resultCode)) {
						ToastUtil.show(this.activity.context, "报送失败，请尝试重新提交");
						this.activity.finish();
					} else {
						ComplaintActivity3.onReportSubmitted(this.activity);
						ToastUtil.show(this.activity.context, "报送成功，请随时关注您的报送情况");
						this.activity.finish();
					}
				}
				break;
			case 2:
				Log.e("path", result + "," + this.activity.uploadIndex);
				// A null result is a failure, as is "0"; both end the wait with a message.
				if (result == null || "0".equals(JsonFieldParser.getValue(result, "R"))) {
                    this.activity.progressDialog.dismiss();
					ToastUtil.show(this.activity.context, "上传附件失败，请重新上报");
					return;
				} else {
					// 上传下一份附件
					this.activity.uploadIndex += 1;
					// With three paths, accepted records take the index to 1 and 2, each starting
					// that upload, then to 3, which equals the size and triggers submission.
					if (this.activity.uploadIndex < this.activity.uploadPaths.size()) {
						ComplaintActivity3.uploadAttachmentAt(this.activity, this.activity.uploadIndex);
					}
					// 所有附件上传完毕，提交报送业务
					else {
						this.activity.submitComplaint();
					}
				}
				break;
		}
	}
}
