/*
 * Handles server replies for the password-recovery screen, keyed by what. A "1" for what 2 means
 * the number is registered and moves on to requestCaptcha. What 6 reports whether the captcha was
 * sent. What 7 is the verification reply: it closes the screen on success, and otherwise
 * re-enables the captcha button so a new code can be requested.
 */
package com.belvelor.cgsmt.user;

import android.widget.Toast;

import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.json.JsonFieldParser;

final class FindPassCallback implements LoadCallback {

    final FindPassActivity activity;

    FindPassCallback(FindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(int what, String result) {
        switch (what) {
            case 2:
                String checkResult = JsonFieldParser.getField(result, "result");
                if ("1".equals(checkResult)) {
                    activity.requestCaptcha();
                    return;
                } else {
                    Toast.makeText(activity.context, "该手机号还未注册!", Toast.LENGTH_LONG).show();
                    return;
                }
            case 6:
                String captchaResult = JsonFieldParser.getField(result, "result");
                if ("1".equals(captchaResult)) {
                    Toast.makeText(activity.context, "验证码信息已发送,注意查收!", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    Toast.makeText(activity.context, "验证码生成失败,请重新获取!", Toast.LENGTH_LONG).show();
                    return;
                }
            case 7:
                String verifyResult = JsonFieldParser.getField(result, "result");
                if ("1".equals(verifyResult)) {
                    Toast.makeText(activity.context, "新密码已发送至手机,请根据短信中的初始密码登陆并修改密码", Toast.LENGTH_LONG).show();
                    activity.finish();
                    return;
                } else if ("0".equals(verifyResult)) {
                    Toast.makeText(activity.context, "验证失败!", Toast.LENGTH_LONG).show();
                    activity.catchCaptchaButton.setEnabled(true);
                    return;
                } else {
                    Toast.makeText(activity.context, "验证码失效,请重新获取!", Toast.LENGTH_LONG).show();
                    activity.catchCaptchaButton.setEnabled(true);
                    activity.captchaTimer.cancel();
                    activity.countTimeView.setText("");
                    return;
                }
            default:
                return;
        }
    }
}
