/*
 * Updates the countdown label from messages whose obj holds the remaining seconds as a String, and
 * re-enables the captcha button when the value reaches "0".
 */
package com.belvelor.cgsmt.user;

import android.os.Handler;
import android.os.Message;

final class FindPassHandler extends Handler {

    final FindPassActivity activity;

    FindPassHandler(FindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        String time = (String) message.obj;
        activity.countTimeView.setText("剩余:" + time + "秒");
        if ("0".equals(time)) {
            activity.catchCaptchaButton.setEnabled(true);
        }
    }
}
