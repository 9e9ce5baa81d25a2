/*
 * Handles the reply to a feedback submission. A result of 1 thanks the user and closes
 * FeedbackActivity; any other number shows a retry message.
 */
package com.belvelor.cgsmt.modules.more.feedback;

import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.util.ToastUtil;
import com.belvelor.core.task.LoadCallback;

final class FeedbackSubmitCallback implements LoadCallback {
  final FeedbackActivity feedActivity;

    FeedbackSubmitCallback(FeedbackActivity feedActivity) {
        this.feedActivity = feedActivity;
    }

    @Override
    public final void onLoaded(int taskType, final String result) {
      // Integer.valueOf throws NumberFormatException when result is missing or not a number, so no
      // toast appears then.
      int resultCode = Integer.valueOf(JsonFieldParser.getValue(result, "result")).intValue();
          if (resultCode == 1) {
              ToastUtil.showToast(feedActivity.context, "谢谢您的宝贵意见！");
              feedActivity.finish();
          }
          else
          {
              ToastUtil.showToast(feedActivity.context, "提交失败，请稍后重试...");
          }
    }
}
