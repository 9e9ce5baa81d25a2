/*
 * Collects a new telephone number, a captcha and two spinner choices, then posts them with the
 * current number as a user request. onCreate wires the views, fills the old-number field from the
 * shared application user info and gives both buttons one click listener, which leads to
 * requestCaptcha or bindNewTelephone. Both methods send JSON through AsyncDataLoader and report to
 * the same ChangeTelCallback, so that callback receives replies for both request codes.
 */
package com.belvelor.cgsmt.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.task.AsyncDataLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeTelActivity extends SherlockActivity{
	
	EditText newTelEdit;
	EditText captchaEdit;
	Spinner companySpinner;
	Spinner addressSpinner;
	EditText oldTelEdit;
	Context context;
	SMTApplication app;
	
	/**
	 * Both arrays start with a blank entry, so each spinner opens on an empty choice until the
	 * user picks one.
	 */
	private String[] companies = {"", "移动","电信","联通",};
	private String[]  addresses = {"","苏州大市","外地",};
	
	private Button sendButton;
	private Button bindButton;

	private ArrayAdapter companyAdapter;
	private ArrayAdapter addressAdapter;
	
	/**
	 * Built during field initialization, before onCreate has found any view, so the listener and
	 * callback can use the view fields only after onCreate has run.
	 */
	private View.OnClickListener clickListener = new ChangeTelClickListener(this);
	LoadCallback callback = new ChangeTelCallback(this);
	
	// Validates the input and submits the new telephone number (request 11)
	void bindNewTelephone() {
		boolean valid;
		// The checks run in order and stop at the first failure: with both fields empty, only the
		// new-number message appears.
		if (newTelEdit.getText() == null || "".equals(newTelEdit.getText().toString())) {
			Toast.makeText(context, "新手机号不能为空！", Toast.LENGTH_SHORT).show();
			valid = false;
		} else if (captchaEdit.getText() == null || "".equals(captchaEdit.getText().toString())) {
			Toast.makeText(context, "验证码不能为空！", Toast.LENGTH_SHORT).show();
			valid = false;
		} else {
			valid = true;
		}
		if (valid) {
			JSONObject object = new JSONObject();
			try {
				object.put("newTelephone", newTelEdit.getText().toString());
				object.put("oldTelephone", oldTelEdit.getText().toString());
				object.put("captcha", captchaEdit.getText().toString());
				// If the user never touches a spinner, its blank first entry is sent as the value.
				object.put("mobile_address", addressSpinner.getSelectedItem().toString());
				object.put("mobile_company", companySpinner.getSelectedItem().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new AsyncDataLoader(context, callback).execute("user", 11, object);
		}
	}
	
	// Requests a captcha for the new telephone number (request 6)
	void requestCaptcha() {
		JSONObject object = new JSONObject();
		String telephone = newTelEdit.getText().toString();
		try {
			object.put("telephone", telephone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new AsyncDataLoader(context, callback, "").execute("user", 6, object);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smt_change_tel_activity);
		
		
		
		context = this;
		app = (SMTApplication) getApplication();
		oldTelEdit = (EditText) findViewById(R.id.user_info_phone);
		newTelEdit = (EditText) findViewById(R.id.change_tel_new);
		captchaEdit = (EditText) findViewById(R.id.change_tel_captcha);
		
		sendButton = (Button) findViewById(R.id.change_tel_send);
		bindButton = (Button) findViewById(R.id.change_tel_bind);
		
		companySpinner = (Spinner) findViewById(R.id.mobile_yys);
		addressSpinner = (Spinner) findViewById(R.id.mobile_gsd);
		
		companyAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, companies);
		addressAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, addresses);
		
		// This prefilled value is what bindNewTelephone later sends as oldTelephone.
		oldTelEdit.setText(app.userInfo.telephone);
		
		sendButton.setOnClickListener(clickListener);
		bindButton.setOnClickListener(clickListener);
		
		companySpinner.setAdapter(companyAdapter);
		addressSpinner.setAdapter(addressAdapter);
	}
}
