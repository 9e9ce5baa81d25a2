/*
 * Shows the static contact layout, which FeedbackActivity opens from its 联系我们 item.
 */
package com.belvelor.cgsmt.modules.more.feedback;

import android.app.Activity;
import android.os.Bundle;

import com.belvelor.cgsmt.R;

public class ContactUsActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.smt_more_contact_us);
  }
}
