/*
 * Handles the rename reply. "1" saves the new name to preferences and to the cached user, then
 * closes the screen. "2" reports that the name is taken, and any other value reports a failure.
 */
package com.belvelor.cgsmt.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.json.JsonFieldParser;

final class ModifyNameCallback implements LoadCallback {

    final ModifyNameActivity activity;

    ModifyNameCallback(ModifyNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(int what, String result) {
        String field = JsonFieldParser.getField(result, "result");
        if ("1".equals(field)) {
            Toast.makeText(activity.context, "用户名修改成功", Toast.LENGTH_LONG).show();
            // The name is read from the field when the reply arrives, not taken from the request
            // that was sent.
            String name = activity.nameEdit.getText().toString();
            SharedPreferences.Editor editor = activity.context.getSharedPreferences("szcs", Context.MODE_PRIVATE).edit();
            editor.remove("user_name");
            editor.putString("user_name", name);
            // commit writes the preference synchronously, before the cached user is updated and
            // the screen finishes.
            editor.commit();
            activity.app.userInfo.name = name;
            this.activity.finish();
        } else if ("2".equals(field)) {
            Toast.makeText(activity.context, "用户名已存在", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.context, "用户名修改失败", Toast.LENGTH_LONG).show();
        }
    }
}
