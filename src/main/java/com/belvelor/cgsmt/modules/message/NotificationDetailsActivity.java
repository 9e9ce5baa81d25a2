/*
 * Shows one notification passed in by Intent, setting its "title" and "content" extras into two
 * text views and logging both. The close button finishes the activity through CloseButtonListener.
 */
package com.belvelor.cgsmt.modules.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.belvelor.cgsmt.R;

public class NotificationDetailsActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smt_notice_message);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        Log.e("notice","notificationTitle="+title);
        Log.e("notice","notificationMessage="+content);
        TextView messageTitle = (TextView) findViewById(R.id.message_title);
        TextView messageInfo = (TextView) findViewById(R.id.message_info);
        Button closeButton = (Button) findViewById(R.id.button_close);
        messageTitle.setText(title);
        messageInfo.setText(content);
        closeButton.setOnClickListener(new CloseButtonListener(this));
    }
}
