/*
 * Handles the recovery screen's two buttons. The captcha button disables itself, shows a
 * 120-second label, starts the shared countdown and sends the typed number under code 2;
 * FindPassCallback checks the reply. The send button delegates to activity.verifyCaptcha.
 */
package com.belvelor.cgsmt.user;

import android.view.View;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.util.CaptchaCountdown;
import com.belvelor.cgsmt.util.CaptchaCountdownTask;
import com.belvelor.core.task.AsyncDataLoader;

import org.json.JSONException;
import org.json.JSONObject;

final class FindPassClickListener implements View.OnClickListener {

    final FindPassActivity activity;

    FindPassClickListener(FindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.catch_captcha:
                activity.catchCaptchaButton.setEnabled(false);
                activity.countTimeView.setText("剩余:120s");
                CaptchaCountdown countdown = activity.captchaTimer;
                // A countdown task is created only when none exists, so repeated taps do not start
                // a second one. running is set to true before the task is started.
                if (countdown.task == null) {
                    countdown.task = new CaptchaCountdownTask(countdown, (byte) 0);
                    countdown.running = true;
                    countdown.task.start();
                }
                JSONObject object = new JSONObject();
                String telephone = activity.telephoneEdit.getText().toString();
                try {
                    object.put("telephone", telephone);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new AsyncDataLoader(activity.context, activity.callback, (byte) 0).execute("user", 2, object);
                break;
            case R.id.find_pass_send_buuton:
                activity.verifyCaptcha();
                break;
        }
    }
}
