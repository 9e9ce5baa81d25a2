/*
 * Validates the new user name. If it passes, the name is posted with the user's uuid under code 4
 * to the loader, whose reply goes to activity.callback.
 */
package com.belvelor.cgsmt.user;

import android.view.View;
import android.widget.Toast;

import com.belvelor.core.task.AsyncDataLoader;

import org.json.JSONException;
import org.json.JSONObject;

final class ModifyNameClickListener implements View.OnClickListener {

    final ModifyNameActivity activity;

    ModifyNameClickListener(ModifyNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean valid;
        // The checks run in order and stop at the first failure: empty, longer than 16, shorter
        // than 4, then equal to the current name. Length counts Java chars, so "abc" fails as too
        // short and a 16-character name passes.
        if (activity.nameEdit.getText() == null || "".equals(activity.nameEdit.getText().toString())) {
            Toast.makeText(activity.context, "请输入用户名", Toast.LENGTH_LONG).show();
            valid = false;
        } else if (activity.nameEdit.getText().toString().length() > 16) {
            Toast.makeText(activity.context, "用户名长度超出16个字符，请重新输入用户名", Toast.LENGTH_LONG).show();
            valid = false;
        } else if (activity.nameEdit.getText().toString().length() < 4) {
            Toast.makeText(activity.context, "用户名长度少于4个字符，请重新输入用户名", Toast.LENGTH_LONG).show();
            valid = false;
        } else if (activity.app.userInfo.name.equals(activity.nameEdit.getText().toString())) {
            Toast.makeText(activity.context, "用户名与原用户名相同，请重新输入", Toast.LENGTH_LONG).show();
            valid = false;
        } else {
            valid = true;
        }
        if (valid) {
            String name = activity.nameEdit.getText().toString();
            String uuid = activity.app.userInfo.uuid;
            JSONObject object = new JSONObject();
            try {
                object.put("name", name);
                object.put("uuid", uuid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new AsyncDataLoader(activity.context, activity.callback).execute("user", 4, object);
        }
    }
}
