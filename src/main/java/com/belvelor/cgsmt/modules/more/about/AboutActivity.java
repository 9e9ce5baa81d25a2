/*
 * Shows the about screen, titled with the app name and the version name after a "V". When
 * ToastUtil.getVersionName returns null, the bare title is used.
 */
package com.belvelor.cgsmt.modules.more.about;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.util.ToastUtil;

public class AboutActivity extends SherlockActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.smt_more_about_activity);
        TextView versionView = (TextView) this.findViewById(R.id.smt_about_versionname);
        String versionName = ToastUtil.getVersionName(this);
        // For example, a version name "2.1" gives the title "关于城事V2.1".
        if (versionName != null) {
            versionView.setText("关于城事V" + versionName);
        } else {
            versionView.setText("关于城事");
        }
    }
}
