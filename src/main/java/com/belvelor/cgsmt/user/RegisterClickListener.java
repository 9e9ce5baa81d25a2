/*
 * Handles the three buttons of the registration flow by their view id. The account button sends
 * the phone number for an account check, and the captcha button hands off to the activity's
 * verifyCaptcha. The register button validates the form fields in order and then sends the
 * registration request. Both requests go through AsyncDataLoader with the activity's context and
 * callback, so their results arrive there and not here.
 */
package com.belvelor.cgsmt.user;

import android.view.View;
import android.widget.Toast;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.util.PasswordEncoder;
import com.belvelor.core.task.AsyncDataLoader;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_account_btn: {
                JSONObject params = new JSONObject();
                String telephone = activity.telEdit.getText().toString();
                try {
                    params.put("telephone", telephone);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Request code 2 is the value the response handler uses for the account check; a
                // JSONException above is only printed and the request is still sent.
                new AsyncDataLoader(activity.context, activity.callback, (byte) 0).execute("user", 2, params);
                break;
            }
            case R.id.register_captcha_btn:
                activity.verifyCaptcha();
                break;
            case R.id.register_register_btn: {
                // Each check shows a toast and breaks out of the case, so only the first failing
                // field is reported and nothing is sent; a nickname of only whitespace counts as
                // empty.
                if (activity.userNameEdit.getText() == null || "".equals(activity.userNameEdit.getText().toString().trim())) {
                    Toast.makeText(activity.context, "请填写您的昵称", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Length must be 6 to 32 and is counted on the trimmed text, the text the digest
                // below uses.
                if (activity.passEdit.getText().toString().trim().length() < 6 || activity.passEdit.getText().toString().trim().length() > 32) {
                    Toast.makeText(activity.context, "请设置合法的密码", Toast.LENGTH_LONG).show();
                    break;
                }
                if (!activity.passEdit.getText().toString().equals(activity.passConfirmEdit.getText().toString())) {
                    Toast.makeText(activity.context, "两次输入的不一致", Toast.LENGTH_LONG).show();
                    break;
                }
                // An empty value or the prompt text itself means no real choice has been made in
                // the spinner.
                if ("".equals(activity.sex) || "请选择您的性别".equals(activity.sex)) {
                    Toast.makeText(activity.context, "请选择您的性别", Toast.LENGTH_SHORT).show();
                    break;
                }
                if ("".equals(activity.age) || "请选择您的年龄".equals(activity.age)) {
                    Toast.makeText(activity.context, "请选择您的年龄", Toast.LENGTH_SHORT).show();
                    break;
                }
                // A fresh random UUID is made for every registration attempt and sent as the new
                // user's id.
                String uuid = UUID.randomUUID().toString().toLowerCase(Locale.CHINA);
                String telephone = activity.telEdit.getText().toString();
                String password = PasswordEncoder.encode(activity.passEdit.getText().toString().trim().getBytes());
                JSONObject params = new JSONObject();
                try {
                    params.put("uuid", uuid);
                    params.put("name", activity.userNameEdit.getText().toString());
                    params.put("sex", activity.sex);
                    params.put("age", activity.age);
                    params.put("telephone", telephone);
                    params.put("password", password);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Code 13 matches the response handler's registration case.
                new AsyncDataLoader(activity.context, activity.callback).execute("user", 13, params);
                break;
            }
        }
    }
}
