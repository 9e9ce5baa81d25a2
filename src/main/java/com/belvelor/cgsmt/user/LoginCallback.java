/*
 * Turns the login reply into either user feedback or a logged-in session. On "1", the whole reply
 * is parsed into a UserInfo, which is cached on the app and saved. The app is then marked as
 * logged in with loginType 2, and the login screen closes.
 */
package com.belvelor.cgsmt.user;

import android.widget.Toast;

import com.belvelor.cgsmt.util.ActivityCollector;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.json.JsonFieldParser;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginCallback implements LoadCallback {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(int what, String result) {
        // A null reply is ignored with no message. A reply with no result field shows a generic
        // failure, and values other than -1, 0 and 1 show nothing.
        if (result != null) {
            String field = JsonFieldParser.getField(result, "result");
            if (field != null) {
                if (field.equals("-1")) {
                    Toast.makeText(activity.context, "用户名不存在", Toast.LENGTH_LONG).show();
                } else if (field.equals("0")) {
                    Toast.makeText(activity.context, "密码错误", Toast.LENGTH_LONG).show();
                } else if (field.equals("1")) {
                    ActivityCollector.remove("LoginActivity");
                    try {
                        UserInfo info = new UserInfo(new JSONObject(result));
                        activity.app.userInfo = info;
                        UserManager.saveUser(info, activity.context);
                        activity.app.setLoggedIn(true);
                        activity.app.loginType = 2;
                        activity.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(activity.context, "登录失败", Toast.LENGTH_LONG).show();
            }
        }
    }
}
