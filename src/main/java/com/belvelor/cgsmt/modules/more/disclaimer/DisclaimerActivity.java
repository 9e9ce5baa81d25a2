/*
 * Shows the disclaimer screen and makes links in its text respond to taps.
 */
package com.belvelor.cgsmt.modules.more.disclaimer;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;

public class DisclaimerActivity extends SherlockActivity {
    private TextView contentView;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.smt_more_disclaimer_activity);
        contentView = (TextView) findViewById(R.id.disclaimer_content);
        // Without a movement method, links in a TextView are drawn but do nothing when tapped.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
