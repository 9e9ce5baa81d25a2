/*
 * Collects feedback text and submits it with the user's phone number. FeedbackLengthFilter reads
 * maxLength and writes lengthText here, so lengthText must be set before the filter is attached.
 * The 反馈 item posts mobile and content as a "feedback" request, and FeedbackSubmitCallback reports
 * the result. 联系我们 opens ContactUsActivity.
 */
package com.belvelor.cgsmt.modules.more.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.core.device.DeviceInfo;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends SherlockActivity {
  private SMTApplication app;
  private EditText contentEdit;
  TextView lengthText;
  /**
   * Counted in GB18030 bytes, not characters; the counter shows half, so this reads as 150.
   */
  int maxLength = 300;
  Context context;
  private InputFilter lengthFilter = new FeedbackLengthFilter(this);
  private LoadCallback submitCallback = new FeedbackSubmitCallback(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.smt_more_feedback_activity);
    // FeedbackSubmitCallback shows its toasts through this context.
    context=this;
    this.app = ((SMTApplication)getApplication());
    contentEdit = (EditText) findViewById(R.id.feedback_edittext_content);
    lengthText = (TextView)findViewById(R.id.feedback_content_length);
    // Replaces any filters set by the layout with the byte-length filter alone.
    contentEdit.setFilters(new InputFilter[]{lengthFilter});
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add("反馈").setIcon(R.drawable.abs__ic_cab_done_holo_light).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    menu.add("联系我们");
    return true;
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
    // Items are told apart by title, so these strings must match the ones added in
    // onCreateOptionsMenu.
    if (item.getTitle().equals("反馈")) {
      // Use the logged-in user's number, otherwise the SIM's number without the +86 prefix
      String mobile;
      if ((this.app != null) && (this.app.userInfo != null)) {
        mobile = this.app.userInfo.telephone;
      } else {
        String line1Number = DeviceInfo.getInstance(this.context).telephonyManager.getLine1Number();
        // For example, "+8612345" sends "12345"; a null number or one without +86 sends an empty
        // mobile.
        mobile = line1Number != null && line1Number.startsWith("+86") ? line1Number.substring(3) : "";
      }
        String content = contentEdit.getText().toString();
        // Only fully empty text is rejected, so whitespace-only feedback is still sent.
        if(content.equals("")) {
          Toast.makeText(context, "意见反馈的内容不能为空！", Toast.LENGTH_SHORT).show();
        }
        else
        {
          AsyncDataLoader loader;
          JSONObject params = null;
          try {
             params = new JSONObject();
            params.put("mobile", mobile);
            params.put("content", content);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          loader = new AsyncDataLoader(context, submitCallback, "正在提交您的反馈...");
          // Sends the request as type 0; FeedbackSubmitCallback ignores the type.
          loader.execute("feedback", 0, params);
        }

    } else if (item.getTitle().equals("联系我们")) {
      startActivity(new Intent(this, ContactUsActivity.class));
    }
    // Passed to the superclass for every item, handled or not.
    return super.onMenuItemSelected(featureId, item);
  }
}
