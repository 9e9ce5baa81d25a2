/*
 * Registers a user in steps: a telephone number, a captcha sent to it, then a password with
 * confirmation plus name, sex and age. requestCaptcha and verifyCaptcha send request codes 6 and
 * 7, and login sends code 0 with the new number as the account name. All three report to the one
 * RegisterResponseHandler, which therefore receives every reply. The sex and age spinners have
 * their own selection listeners, and onCreate preloads the sex and age members with the first
 * choices.
 */
package com.belvelor.cgsmt.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.cgsmt.util.PasswordEncoder;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.task.AsyncDataLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends SherlockActivity{
	
	Context context;
	
	LinearLayout accountLayout;
	LinearLayout captchaLayout;
	LinearLayout passLayout;
	
	TextView telLabel ;
	TextView captchaLabel;
	TextView passLabel;

	Button accountButton;
	EditText telEdit;
	
	private Button registerButton;
	
	Button captchaButton;
	EditText captchaEdit;
	
	EditText passEdit;
	EditText passConfirmEdit;

	EditText userNameEdit;
	private Spinner sexSpinner;
	private Spinner ageSpinner;
	
	ArrayAdapter sexAdapter ;
	ArrayAdapter ageAdapter;
	
	SMTApplication app;
	
	private String[] sexes= {"男","女"};
	private String[]  ages= {"30岁以下","30-45岁","45-60岁","60岁以上",};
	
	/**
	 * Holds the text of the chosen entry rather than an index; onCreate sets both to the first
	 * entries to match the spinners' initial selection.
	 */
	String sex = "";
	String age = "";

	/**
	 * Built before onCreate, so these listeners, watchers and handler can rely on the view fields
	 * only after onCreate has run.
	 */
	private View.OnClickListener clickListener = new RegisterClickListener(this);
	private TextWatcher telWatcher = new PhoneTextWatcher(this);
	private TextWatcher captchaWatcher = new CaptchaTextWatcher(this);
	LoadCallback callback = new RegisterResponseHandler(this);
	
	// Sends the telephone and captcha for verification (request 7)
	void verifyCaptcha() {
		JSONObject object = new JSONObject();
		String telephone = telEdit.getText().toString();
		String captcha = captchaEdit.getText().toString();
		try {
			object.put("telephone", telephone);
			object.put("captcha", captcha);
			// This value separates the registration check from the password-recovery check, which
			// sends the same code 7 with "find".
			object.put("version", "regist");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new AsyncDataLoader(context, callback).execute("user", 7, object);
	}
	
	// Requests a captcha for the entered telephone number (request 6)
	void requestCaptcha() {
		JSONObject object = new JSONObject();
		String telephone = telEdit.getText().toString();
		try {
			object.put("telephone", telephone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new AsyncDataLoader(context, callback, "").execute("user", 6, object);
	}
	
	// Logs in with the registered telephone and the encoded password (request 0)
	void login() {
		String telephone = telEdit.getText().toString();
		// Spaces around the password are removed before encoding, so " pw " and "pw" produce the
		// same encoded value.
		String pass = passEdit.getText().toString().trim();
		JSONObject object = new JSONObject();
		try {
			String encoded = PasswordEncoder.encode(pass.getBytes());
			// The telephone number serves as the account name, under the same name key that
			// LoginActivity sends.
			object.put("name", telephone);
			object.put("password", encoded);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new AsyncDataLoader(this, callback).execute("user", 0, object);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		app = (SMTApplication) getApplication();
		// context and app are set before the layout is inflated; neither depends on it.
		setContentView(R.layout.smt_register_activity);

		accountLayout = (LinearLayout) findViewById(R.id.register_account_ll);
		captchaLayout = (LinearLayout) findViewById(R.id.register_captcha_ll);
		passLayout = (LinearLayout) findViewById(R.id.register_pass_ll);
		
		telLabel = (TextView) findViewById(R.id.register_tel_tv);
		captchaLabel = (TextView) findViewById(R.id.register_captcha_tv);
		passLabel = (TextView) findViewById(R.id.register_pass_tv);

		
		telEdit = (EditText) findViewById(R.id.register_account_et);
		
		accountButton = (Button) findViewById(R.id.register_account_btn);
		
		captchaEdit = (EditText) findViewById(R.id.register_captcha_et);
		captchaButton = (Button) findViewById(R.id.register_captcha_btn);
		
		passEdit = (EditText) findViewById(R.id.register_pass_et);
		passConfirmEdit = (EditText) findViewById(R.id.register_pass_confirm_et);
		
		
		registerButton = (Button) findViewById(R.id.register_register_btn);
		
		userNameEdit = (EditText) findViewById(R.id.register_user_name);
		sexSpinner = (Spinner) findViewById(R.id.register_user_sex);
		ageSpinner = (Spinner) findViewById(R.id.register_user_age);
		
		sexAdapter = new ArrayAdapter(context,android.R.layout.simple_spinner_item,sexes);
		sexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sexSpinner.setAdapter(sexAdapter);
		sexSpinner.setPrompt("请选择您的性别");
		sexSpinner.setOnItemSelectedListener(new SexSelectedListener(this));
		
		ageAdapter = new ArrayAdapter(context,android.R.layout.simple_spinner_item,ages);
		ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ageSpinner.setAdapter(ageAdapter);
		ageSpinner.setPrompt("请选择您的年龄");
		ageSpinner.setOnItemSelectedListener(new AgeSelectedListener(this));
		
		// Preset so both members hold a value before any selection callback fires; index 0 is what
		// each spinner shows first.
		sex = sexes[0];
		age = ages[0];
		
		accountButton.setOnClickListener(clickListener);
		captchaButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		
		telEdit.addTextChangedListener(telWatcher);
		captchaEdit.addTextChangedListener(captchaWatcher);
	}

}
