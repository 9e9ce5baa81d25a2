/*
 * Shows the volunteer form either for a first join or for editing an existing profile, chosen by
 * the state extra of the starting intent. In edit mode onCreate fills the fields from the shared
 * application user info and locks identity number, name and sex; in join mode it shows the welcome
 * text and a decline button. checkInput requires the sex member to be non-empty. Clicks and server
 * replies go to JoinVolunteerClickListener and JoinVolunteerCallback.
 */
package com.belvelor.cgsmt.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.core.task.LoadCallback;

import java.util.regex.Pattern;

public class JoinVolunteer extends Activity {


	EditText trueNameEdit;
	EditText idCardEdit;
	EditText politicsEdit;
	EditText schoolEdit;
	EditText majorEdit;
	EditText workUnitEdit;
	EditText unitAddressEdit;
	EditText emailEdit;
	EditText postcodeEdit;

	private Button joinButton;
	private Button unJoinButton;
	
	SMTApplication app;
	
	private TextView welcomeView;

	Context context;

	private Spinner sexSpinner;
	ArrayAdapter sexAdapter;

	// 0： 用户第一次进入 joinvolunteer 激活。
	// 1：用户已经为志愿者，在个人中心进入。可以修改
	int state = 0;
	
	int pendingCode = 0;

	private String[] sexes= {"男","女"};

	/**
	 * Starts empty, and checkInput refuses the form while it stays empty; the edit branch of
	 * onCreate sets it to match the spinner selection.
	 */
	String sex = "";
	String birthDate = "" ;
	
	final void showToast(String message){
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	// Checks the id card number, the true name and the selected sex
	boolean checkInput() {
		boolean valid = false;
		// The checks nest so only the first problem is reported: identity number present, then its
		// format, then the name, then the sex.
		if (idCardEdit.getText() != null && !"".equals(idCardEdit.getText().toString().trim())) {
			// Accepts 15 or 18 characters, 14 or 17 digits followed by one digit or letter, so
			// seventeen digits then X passes while sixteen characters fail. The untrimmed text is
			// tested, so a leading space fails here even though the emptiness check trimmed it.
			if (!Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])").matcher(idCardEdit.getText().toString()).matches()) {
				showToast("身份证号码不合法");
			} else if (trueNameEdit.getText().toString() != null && !"".equals(trueNameEdit.getText().toString().trim())) {
				if (sex != null && !"".equals(sex)) {
					valid = true;
				} else {
					showToast("请选择您的性别");
				}
			} else {
				showToast("姓名不能为空");
			}
		} else {
			showToast("身份证号码不能为空");
		}
		return valid;
	}

	private View.OnClickListener clickListener = new JoinVolunteerClickListener(this);

	LoadCallback callback = new JoinVolunteerCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smt_join_volunteer);

		app = (SMTApplication) getApplication();
		
		context = this;
		welcomeView = (TextView) findViewById(R.id.volunteer_welcome);
		
		trueNameEdit = (EditText) findViewById(R.id.volunteer_true_name);
		idCardEdit = (EditText) findViewById(R.id.volunteer_sfz);
		politicsEdit = (EditText) findViewById(R.id.volunteer_zzmm);
		schoolEdit = (EditText) findViewById(R.id.volunteer_byyx);
		majorEdit =(EditText) findViewById(R.id.volunteer_zy);
		workUnitEdit = (EditText) findViewById(R.id.volunteer_gzdw);
		unitAddressEdit = (EditText) findViewById(R.id.volunteer_dwdz);
		emailEdit = (EditText) findViewById(R.id.volunteer_dzyx);
		postcodeEdit = (EditText)findViewById(R.id.volunteer_yb);

		joinButton =  (Button) findViewById(R.id.join_volunteer_button);
		joinButton.setOnClickListener(clickListener);
		unJoinButton = (Button) findViewById(R.id.un_join_volunteer_button);
		unJoinButton.setOnClickListener(clickListener);
		
		sexSpinner = (Spinner) findViewById(R.id.volunteer_xb);

		
		sexAdapter = new ArrayAdapter(context,android.R.layout.simple_spinner_item,sexes);
		sexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sexSpinner.setAdapter(sexAdapter);
		sexSpinner.setPrompt("请选择您的性别");
		sexSpinner.setOnItemSelectedListener(new JoinVolunteerItemSelectedListener(this));

		// The intent must carry a "state" extra whose text parses as an integer; without extras or
		// that key this line throws. "1" selects edit mode and any other number selects join mode.
		state = Integer.valueOf(getIntent().getExtras().get("state").toString());
		
		if( state == 1 ){
			welcomeView.setVisibility(View.GONE);
			
			trueNameEdit.setText(app.userInfo.trueName);
			idCardEdit.setEnabled(false);
			trueNameEdit.setEnabled(false);
			sexSpinner.setEnabled(false);
			
			idCardEdit.setText(app.userInfo.idNumber);
			trueNameEdit.setText(app.userInfo.trueName);
			
			// Any stored value other than the male entry, including null, maps to the female
			// entry; indexes 0 and 1 follow the order of the sexes array.
			if( app.userInfo.sex != null && "男".equals(app.userInfo.sex) ){
				sex = "男";
				sexSpinner.setSelection(0);
			}
			else{
				sex = "女";
				sexSpinner.setSelection(1);
			}
			
			politicsEdit.setText(app.userInfo.politicalStatus);
			schoolEdit.setText(app.userInfo.graduatedSchool);
			majorEdit.setText(app.userInfo.major);
			workUnitEdit.setText(app.userInfo.workUnit);
			unitAddressEdit.setText(app.userInfo.workAddress);
			emailEdit.setText(app.userInfo.emailAddress);
			postcodeEdit.setText(app.userInfo.postalCode);
			
			joinButton.setText("修改");
			unJoinButton.setVisibility(View.GONE);
		}
		else {
			welcomeView.setVisibility(View.VISIBLE);
			trueNameEdit.setText("");
			joinButton.setText("加入志愿者");
			unJoinButton.setText("暂不加入");
		}
	}

}
