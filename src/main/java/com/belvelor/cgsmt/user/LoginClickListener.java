/*
 * Routes the login screen's buttons. Login runs only after checkInput passes; register and
 * recover-password each open their own activity.
 */
package com.belvelor.cgsmt.user;

import android.content.Intent;
import android.view.View;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.util.ActivityCollector;

final class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_login:
                if (activity.checkInput()) {
                    activity.login();
                }
                return;
            case R.id.login_register:
                // Only the register path adds this activity to ActivityCollector. LoginCallback
                // removes the "LoginActivity" entry after a successful login.
                ActivityCollector.add(activity);
                activity.startActivity(new Intent(activity.context, RegisterActivity.class));
                return;
            case R.id.login_find:
                activity.startActivity(new Intent(activity.context, FindPassActivity.class));
                return;
            default:
                return;
        }
    }
}
