/*
 * Reacts to server replies by the request code passed to onLoaded, reading the "result" field of
 * each JSON reply. Codes 2, 6 and 7 move the user between the account, captcha and password
 * layouts by toggling their visibility and recolouring the step labels. The current step's label
 * takes the login_text colour and the step just left turns black. Code 13 reports registration and
 * on success calls the activity's login, and code 0 stores a logged-in user and closes the screen.
 * Other codes fall through the switch and are ignored.
 */
package com.belvelor.cgsmt.user;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.util.ActivityCollector;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterResponseHandler implements LoadCallback {
    final RegisterActivity activity;

    RegisterResponseHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(int what, String response) {
        switch (what) {
            // account check
            case 2:
                // Result 1 means the number is taken and 2 means an existing city-management user;
                // any other value, or none, moves on to the captcha step.
                String isExist = JsonFieldParser.parseField(response, "result");
                if ("1".equals(isExist)) {
                    Toast.makeText(this.activity.context, "该手机号已被注册", Toast.LENGTH_LONG).show();
                } else if("2".equals(isExist)) {
                    Toast.makeText(this.activity.context, "您好，您是城管通用户，建议通过数字城管软件进行上报!", Toast.LENGTH_LONG).show();
                } else {
                   // The captcha is requested before the layout switches to the captcha step; if
                   // sending then fails, case 6 switches back to the account step.
                   this.activity.requestCaptcha();
                    activity.accountLayout.setVisibility(View.GONE);
                    activity.captchaLayout.setVisibility(View.VISIBLE);
                    activity.telLabel.setTextColor(activity.getResources().getColor(R.color.black));
                    activity.captchaLabel.setTextColor(activity.getResources().getColor(R.color.login_text));
                }
                break;
            // captcha sent
            case 6:
                String captchaResult = JsonFieldParser.parseField(response, "result");
                // Only result 1 counts as sent; anything else, including a missing field, returns
                // the user to the phone-number step to try again.
                if ("1".equals(captchaResult)) {
                    Toast.makeText(this.activity.context, "验证码信息已发送,注意查收!", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this.activity.context, "验证码生成失败,请重新获取!", Toast.LENGTH_LONG).show();
                    activity.captchaLayout.setVisibility(View.GONE);
                    activity.accountLayout.setVisibility(View.VISIBLE);
                    activity.captchaLabel.setTextColor(activity.getResources().getColor(R.color.black));
                    activity.telLabel.setTextColor(activity.getResources().getColor(R.color.login_text));
                }
                break;
            // captcha check
            case 7:
                String passCheck = JsonFieldParser.parseField(response, "result");
                // String.valueOf turns a missing result into the text "null", because switching on
                // a null string would throw a NullPointerException; that text then falls to the
                // default branch.
                switch (String.valueOf(passCheck)) {
                    case "1":
                        Toast.makeText(this.activity.context, "验证成功", Toast.LENGTH_LONG).show();
                        activity.captchaLayout.setVisibility(View.GONE);
                        activity.passLayout.setVisibility(View.VISIBLE);
                        activity.captchaLabel.setTextColor(activity.getResources().getColor(R.color.black));
                        activity.passLabel.setTextColor(activity.getResources().getColor(R.color.login_text));
                        break;
                    // A wrong captcha keeps the captcha step open so the user can retype it.
                    case "0":
                        Toast.makeText(this.activity.context, "验证失败!", Toast.LENGTH_LONG).show();
                        break;
                    // Any other result, or none, is treated as an expired captcha and returns to
                    // the phone-number step.
                    default:
                        Toast.makeText(this.activity.context, "验证码失效,请重新获取!", Toast.LENGTH_LONG).show();
                        activity.captchaLayout.setVisibility(View.GONE);
                        activity.accountLayout.setVisibility(View.VISIBLE);
                        activity.captchaLabel.setTextColor(activity.getResources().getColor(R.color.black));
                        activity.telLabel.setTextColor(activity.getResources().getColor(R.color.login_text));
                        break;
                }
                break;
            // user register
            case 13:
                String register = JsonFieldParser.parseField(response, "result");
                // Result 1 leads straight into login with the new account, result 2 reports a name
                // conflict, and any other value a general failure; the form stays open on failure.
                if ("1".equals(register)) {
                    Toast.makeText(this.activity.context, "注册成功", Toast.LENGTH_LONG).show();
                    activity.login();
                } else if ("2".equals(register)) {
                    Toast.makeText(this.activity.context, "用户名已存在", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this.activity.context, "注册失败", Toast.LENGTH_LONG).show();
                }
                break;
            // login
            case 0:
                // The login screen is closed through the collector before the reply is even
                // checked; the else branch opens a new one if login failed.
                ActivityCollector.finishActivity("LoginActivity");
                try {
                    if ("1".equals(JsonFieldParser.parseField(response, "result"))) {
                        // The whole reply object goes to UserInfo; the user is kept on the
                        // application object, written to local preferences, and marked logged in
                        // with login type 2.
                        UserInfo user = new UserInfo(new JSONObject(response));
                        this.activity.app.userInfo = user;
                        //在本地保存用户登陆信息
                        UserManager.saveUser(user, this.activity.context);
                        this.activity.app.setLoggedIn(true);
                        this.activity.app.loginType = 2;
                    } else {
                        // Without a successful login, the login screen is opened again.
                        this.activity.startActivity(new Intent(this.activity.context, LoginActivity.class));
                    }
                    // This screen closes in both branches.
                    this.activity.finish();
                } catch (JSONException e) {
                    // If building the JSONObject throws, finish is skipped and the screen stays
                    // open.
                    e.printStackTrace();
                }
                break;
        }
    }
}
