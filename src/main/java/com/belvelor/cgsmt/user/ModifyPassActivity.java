/*
 * Shows fields for the current, new and confirmed password and routes the submit button to
 * ModifyPassClickListener, with ModifyPassCallback for the reply. Unlike the login and register
 * screens, this activity builds no request itself; the three fields are package-visible so code in
 * this package can read them.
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

public class ModifyPassActivity extends SherlockActivity{

	EditText currentPassEdit;
	EditText newPassEdit;
	EditText confirmPassEdit;
    
	Context context;
	SMTApplication app;
	
	private Button submitButton;
	
	private View.OnClickListener clickListener = new ModifyPassClickListener(this);

	/**
	 * Created before onCreate, so it must not use the fields until onCreate has set them.
	 */
	LoadCallback callback = new	ModifyPassCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smt_modify_pass_activity);
		
		
		context = this;
		app = (SMTApplication) getApplication();
		
		currentPassEdit = (EditText) findViewById(R.id.modify_pass_current);
		newPassEdit = (EditText) findViewById(R.id.modify_pass_new);
		confirmPassEdit = (EditText) findViewById(R.id.modify_pass_confirm);
		submitButton = (Button) findViewById(R.id.modify_pass_submit);
		
		submitButton.setOnClickListener(clickListener);
	}

}
