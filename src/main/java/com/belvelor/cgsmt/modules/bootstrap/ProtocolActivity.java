/*
 * Shows the protocol page on its own, without the guide images, and routes its OK button to
 * ProtocolOkListener. That listener reads context and agreeCheckBox from this activity, so both
 * are package-visible and are set in onCreate before the button can be clicked.
 */
package com.belvelor.cgsmt.modules.bootstrap;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;

public class ProtocolActivity extends SherlockActivity {
	Context context;

	private TextView protocolText;
	// 协议确定按钮
	private Button okButton;

	// 协议同意复选框
	CheckBox agreeCheckBox;

	/**
	 * Created at field initialisation, before onCreate, so it only stores the activity and touches
	 * views at click time.
	 */
	private View.OnClickListener okClickListener = new ProtocolOkListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.smt_protocol_activity);
		context = this;

		// 协议确定按钮
		okButton = (Button) findViewById(R.id.protocol_ok_btn);
		okButton.setOnClickListener(okClickListener);

		agreeCheckBox = (CheckBox) findViewById(R.id.smt_protocol_agree_checked);
		protocolText = (TextView) findViewById(R.id.protocol_text);
		
		// Lets links in the protocol text be tapped.
		protocolText.setMovementMethod(LinkMovementMethod.getInstance());
	}

}
