/*
 * Displays a fixed layout and nothing more; the activity holds no fields, listeners or requests.
 */
package com.belvelor.cgsmt.user;

import android.app.Activity;
import android.os.Bundle;

import com.belvelor.cgsmt.R;

public class JoinVolunteer_weihu extends Activity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smt_weihu);
	}

}
