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
        TextView versionName = (TextView) this.findViewById(R.id.smt_about_versionname);
        String version_name = ToastUtil.getVersionName(this);
        if (version_name != null) {
            versionName.setText("关于城事V" + version_name);
        } else {
            versionName.setText("关于城事");
        }
    }
}
