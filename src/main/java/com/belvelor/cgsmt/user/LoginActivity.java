/*
 * Logs a user in from an account name and password. checkInput reads both fields into the account
 * and password members and shows a message when one is empty. login then encodes the stored
 * password and sends it with the account through AsyncDataLoader to LoginCallback. Because login
 * relies on those members, checkInput must run before it.
 */
package com.belvelor.cgsmt.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.cgsmt.util.PasswordEncoder;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.task.AsyncDataLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends SherlockActivity{
	
	EditText accountEdit;
	EditText passwordEdit;
	private Button loginButton;
	private TextView registerLink;
	private TextView findPassLink;

	String account;
	String password;
	
	Context context;
	SMTApplication app;
	
	private View.OnClickListener clickListener = new LoginClickListener(this);

	LoadCallback callback = new LoginCallback(this);
	
	// Reads account and password and checks that neither is empty
	boolean checkInput() {
		boolean valid = false;
		account = accountEdit.getText().toString();
		password = passwordEdit.getText().toString();
		// No trimming is done, so a value of only spaces counts as entered.
		if (account.equals("")) {
			Toast.makeText(context, "请输入用户名", Toast.LENGTH_LONG).show();
		} else if (password.equals("")) {
			Toast.makeText(context, "请输入密码", Toast.LENGTH_LONG).show();
		} else {
			valid = true;
		}
		return valid;
	}
	
	// Encodes the password and sends the login request (request 0)
	void login() {
		JSONObject object = new JSONObject();
		try {
			// The member is overwritten with its encoded form, so calling login twice without a
			// fresh checkInput would encode the already encoded value. getBytes uses the platform
			// default charset.
			password = PasswordEncoder.encode(password.getBytes());
			object.put("name", account);
			object.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new AsyncDataLoader(this, callback).execute("user", 0, object);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smt_login_activity);
		
		context = this;
		this.app = (SMTApplication) getApplication(); 
		accountEdit = (EditText) findViewById(R.id.login_accout);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		
		loginButton = (Button) findViewById(R.id.login_login);
		registerLink = (TextView) findViewById(R.id.login_register);
		findPassLink = (TextView) findViewById(R.id.login_find);
		
		loginButton.setOnClickListener(clickListener);
		registerLink.setOnClickListener(clickListener);
		findPassLink.setOnClickListener(clickListener);
		
	}

}
