/*
 * Lets the user edit the account name. onCreate fills the field from the shared application user
 * info and hands the submit button to ModifyNameClickListener, and ModifyNameCallback takes the
 * server reply. app.userInfo must be set before this screen opens, since its name is read without
 * a null check.
 */
package com.belvelor.cgsmt.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.core.task.LoadCallback;

public class ModifyNameActivity extends SherlockActivity{
	
	EditText nameEdit;
	private Button submitButton;
	
	SMTApplication app;
	Context context;
	
	private View.OnClickListener clickListener = new ModifyNameClickListener(this);

	LoadCallback callback = new ModifyNameCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.smt_modify_name_activity);
		app = (SMTApplication) getApplication();
		context = this;
		
		nameEdit = (EditText)findViewById(R.id.modify_name_username);
		submitButton = (Button) findViewById(R.id.modify_name_submit);
		
		submitButton.setOnClickListener(clickListener);
		
		nameEdit.setText(app.userInfo.name);
		
	}
	
	
}
