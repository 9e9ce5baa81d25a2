/*
 * Handles the password-change reply. On "1", it stores the encoded new password in preferences and
 * on the cached user, then closes the screen. Any other result shows a failure toast.
 */
package com.belvelor.cgsmt.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.belvelor.cgsmt.util.PasswordEncoder;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.json.JsonFieldParser;

final class ModifyPassCallback implements LoadCallback {

    final ModifyPassActivity activity;

    ModifyPassCallback(ModifyPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(int what, String result) {
        if ("1".equals(JsonFieldParser.getField(result, "result"))) {
            Toast.makeText(activity.context, "密码修改成功", Toast.LENGTH_LONG).show();
            // The new password is read from the field when the reply arrives, so the value saved
            // is whatever the field holds at that moment.
            String newPass = activity.newPassEdit.getText().toString();
            SharedPreferences.Editor editor = activity.context.getSharedPreferences("szcs", Context.MODE_PRIVATE).edit();
            editor.remove("user_password");
            // Only the encoded form is written, which matches what ModifyPassClickListener sent to
            // the server.
            editor.putString("user_password", PasswordEncoder.encode(newPass.getBytes()));
            editor.commit();
            // Both kept encoded, as the current-password check compares against the encoded form
            activity.app.userInfo.password = PasswordEncoder.encode(newPass.getBytes());
            this.activity.finish();
        } else {
            Toast.makeText(activity.context, "密码修改失败", Toast.LENGTH_LONG).show();
        }
    }
}
