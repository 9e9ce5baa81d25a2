/*
 * Handles the two buttons of the change-telephone screen. Send checks that a new number was typed
 * and posts it under code 2 to the loader, whose reply goes to activity.callback. Bind checks that
 * both spinners have a non-empty selection before handing over to activity.bindNewTelephone.
 */
package com.belvelor.cgsmt.user;

import android.view.View;
import android.widget.Toast;

import com.belvelor.cgsmt.R;
import com.belvelor.core.task.AsyncDataLoader;

import org.json.JSONException;
import org.json.JSONObject;

final class ChangeTelClickListener implements View.OnClickListener {

    final ChangeTelActivity activity;

    ChangeTelClickListener(ChangeTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_tel_send: {
                String telephone;
                // A null Editable is treated like an empty field, so both show the same toast and
                // send no request.
                if (activity.newTelEdit.getText() == null) {
                    telephone = "";
                } else {
                    telephone = activity.newTelEdit.getText().toString();
                }
                if (telephone != null && !"".equals(telephone)) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("telephone", telephone);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new AsyncDataLoader(activity.context, activity.callback, (byte) 0).execute("user", 2, object);
                } else {
                    Toast.makeText(activity.context, "新手机号不能为空！", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.change_tel_bind:
                // The checks run in order, location before carrier, so only the first empty
                // selection is reported. Each check compares the selected item's toString with the
                // empty string.
                if ("".equals(activity.addressSpinner.getSelectedItem().toString())) {
                    Toast.makeText(activity.context, "请选择您手机号的归属地", Toast.LENGTH_SHORT).show();
                } else if ("".equals(activity.companySpinner.getSelectedItem().toString())) {
                    Toast.makeText(activity.context, "请选择您手机号的运营商", Toast.LENGTH_SHORT).show();
                } else {
                    activity.bindNewTelephone();
                }
                break;
        }
    }
}
