/*
 * Reacts to the server replies of the change-telephone screen, reading each reply's "result" field
 * and branching on the what code. A reply for what 2 checks the new number. Only when that number
 * is neither taken nor flagged does it ask the activity for a captcha. A reply for what 6 reports
 * whether the captcha went out. A reply for what 11 is the bind result; on success it stores the
 * new number in memory and in preferences, then closes the screen. All other what codes are
 * ignored.
 */
package com.belvelor.cgsmt.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.json.JsonFieldParser;

final class ChangeTelCallback implements LoadCallback {

    final ChangeTelActivity activity;

    ChangeTelCallback(ChangeTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(int what, String result) {
        switch (what) {
            case 2:
                String checkResult = JsonFieldParser.getField(result, "result");
                // Any value other than "1" or "2" falls through to requestCaptcha, so the captcha
                // step starts only after this check passes.
                if ("1".equals(checkResult)) {
                    Toast.makeText(activity.context, "该手机号已被注册", Toast.LENGTH_LONG).show();
                    return;
                } else if ("2".equals(checkResult)) {
                    Toast.makeText(activity.context, "您好，您是城管通用户，建议通过数字城管软件进行上报!", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    activity.requestCaptcha();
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
            case 11:
                String bindResult = JsonFieldParser.getField(result, "result");
                if ("1".equals(bindResult)) {
                    Toast.makeText(activity.context, "绑定成功！", Toast.LENGTH_LONG).show();
                    // The number is read again from the edit field when the reply arrives, not
                    // taken from the request, so the field must still hold the submitted text.
                    activity.app.userInfo.telephone = activity.newTelEdit.getText().toString();
                    SharedPreferences.Editor edit = activity.context.getSharedPreferences("szcs", Context.MODE_PRIVATE).edit();
                    edit.remove("user_telephone");
                    edit.putString("user_telephone", activity.newTelEdit.getText().toString());
                    // commit writes synchronously, so the preference is stored before finish
                    // closes the activity.
                    edit.commit();
                    activity.finish();
                    return;
                } else if ("0".equals(bindResult)) {
                    Toast.makeText(activity.context, "验证码错误，请重新输入!", Toast.LENGTH_LONG).show();
                    return;
                } else if ("2".equals(bindResult)) {
                    Toast.makeText(activity.context, "验证码超时,请重新获取!", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    Toast.makeText(activity.context, "绑定失败！", Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                return;
        }
    }
}
