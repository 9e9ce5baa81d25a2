/*
 * Drives password recovery: the user enters a telephone number, asks for a captcha, then submits
 * the number and captcha for checking. Both requests go through AsyncDataLoader and answer to the
 * single FindPassCallback. Text watchers follow the two fields, and a CaptchaCountdown is wired to
 * a FindPassHandler.
 */
package com.belvelor.cgsmt.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.util.CaptchaCountdown;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.task.AsyncDataLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassActivity extends SherlockActivity{
	
	Context context;
	
	EditText telephoneEdit = null;
	Button catchCaptchaButton = null;
	EditText captchaEdit = null;
	Button sendButton = null;
	private Handler handler = null;
	
	CaptchaCountdown captchaTimer = null;
	TextView countTimeView = null;
	
	private View.OnClickListener clickListener = new FindPassClickListener(this);
	private TextWatcher telWatcher = new FindPassPhoneWatcher(this);
	private TextWatcher captchaWatcher = new FindPassCaptchaWatcher(this);
	
	LoadCallback callback = new FindPassCallback(this);
	
	// Sends the telephone and captcha for verification (request 7)
	void verifyCaptcha() {
		JSONObject object = new JSONObject();
		String telephone = telephoneEdit.getText().toString();
		String captcha = captchaEdit.getText().toString();
		try {
			object.put("telephone", telephone);
			object.put("captcha", captcha);
			// RegisterActivity sends the same request code 7 with the value "regist", so this key
			// is what tells the two captcha checks apart.
			object.put("version", "find");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new AsyncDataLoader(context, callback).execute("user", 7, object);
	}
	
	// Requests a captcha for the entered telephone number (request 6)
	void requestCaptcha() {
		JSONObject object = new JSONObject();
		String telephone = telephoneEdit.getText().toString();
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
		setContentView(R.layout.smt_find_pass_activity);
		
		context = this;
		
		telephoneEdit = (EditText) findViewById(R.id.find_pass_telephone);
		captchaEdit = (EditText) findViewById(R.id.find_pass_captcha);
		catchCaptchaButton = (Button) findViewById(R.id.catch_captcha);
		// The captcha button starts disabled and onCreate never enables it, so a captcha can be
		// requested only after other code turns it on.
		catchCaptchaButton.setEnabled(false);
		sendButton = (Button) findViewById(R.id.find_pass_send_buuton);
		
		countTimeView  = (TextView) findViewById(R.id.count_tim);
		
		catchCaptchaButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		
		telephoneEdit.addTextChangedListener(telWatcher);
		captchaEdit.addTextChangedListener(captchaWatcher);
		
		
		// The handler is created first because CaptchaCountdown receives it at construction; the
		// timer is created here but not started.
		handler = new FindPassHandler(this);
		captchaTimer = new CaptchaCountdown(handler);
		
	}

}
