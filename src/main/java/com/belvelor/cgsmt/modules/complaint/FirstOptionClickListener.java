/*
 * Applies the first of two dialog options, index 0, to the complaint activity and then dismisses
 * that dialog.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.app.AlertDialog;
import android.view.View;

final class FirstOptionClickListener implements View.OnClickListener {

	final ComplaintActivity3 activity;
	final AlertDialog dialog;
	FirstOptionClickListener(ComplaintActivity3 activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	public void onClick(View v) {
		ComplaintActivity3.chooseOption(activity, 0);
		this.dialog.dismiss();
	}
}
