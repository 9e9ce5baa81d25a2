/*
 * Validates a password change. If it passes, the encoded new password is sent with the user's uuid
 * under code 3, and the reply goes to activity.callback.
 */
package com.belvelor.cgsmt.user;

import android.view.View;
import android.widget.Toast;

import com.belvelor.cgsmt.util.PasswordEncoder;
import com.belvelor.core.task.AsyncDataLoader;

import org.json.JSONException;
import org.json.JSONObject;

final class ModifyPassClickListener implements View.OnClickListener {

    final ModifyPassActivity activity;

    ModifyPassClickListener(ModifyPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean valid;
        String currentPass = activity.currentPassEdit.getText().toString();
        String newPass = activity.newPassEdit.getText().toString();
        String confirmPass = activity.confirmPassEdit.getText().toString();
        // The typed current password is encoded first and then compared with the stored encoded
        // value.
        if (!PasswordEncoder.encode(currentPass.getBytes()).equals(activity.app.userInfo.password)) {
            Toast.makeText(activity.context, "当前密码输入错误", Toast.LENGTH_LONG).show();
            valid = false;
        } else if (newPass.length() > 32 || newPass.length() < 6) {
            Toast.makeText(activity.context, "请设置合法的密码", Toast.LENGTH_LONG).show();
            valid = false;
        } else if (!newPass.equals(confirmPass)) {
            Toast.makeText(activity.context, "两次输入的不一致", Toast.LENGTH_LONG).show();
            valid = false;
        } else {
            valid = true;
        }

        if (valid) {
            String uuid = activity.app.userInfo.uuid;
            JSONObject object = new JSONObject();
            try {
                object.put("password", PasswordEncoder.encode(newPass.getBytes()));
                object.put("uuid", uuid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new AsyncDataLoader(activity.context, activity.callback).execute("user", 3, object);
        }
    }
}
