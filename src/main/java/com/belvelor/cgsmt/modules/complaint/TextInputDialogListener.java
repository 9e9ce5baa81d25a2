/*
 * Handles the confirm button of a text-entry dialog by copying the typed text into the form field
 * that dialog edits.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TextInputDialogListener implements DialogInterface.OnClickListener {
	final ComplaintActivity3 activity;
	final EditText targetField;
	final EditText inputField;
	final String fieldKey;
	TextInputDialogListener(ComplaintActivity3 activity, EditText targetField, EditText inputField, String fieldKey) {
		this.activity = activity;
		this.targetField = targetField;
		this.inputField = inputField;
		this.fieldKey = fieldKey;
	}

	public void onClick(DialogInterface dialog, int button) {
		// The cursor goes after the last character, so a field filled with "abc" has its selection
		// at 3 and further typing appends.
		this.targetField.setText(this.inputField.getText().toString());
		this.targetField.setSelection(this.inputField.getText().length());
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		Map<String, String> data = new HashMap<String, String>();
		if ("填写详细地址".equals(this.fieldKey)) {
			data.put("name", "txtAddress");
			data.put("value", this.inputField.getText().toString());
		} else if ("填写问题描述".equals(this.fieldKey)) {
			data.put("name", "txtContent");
			data.put("value", this.inputField.getText().toString());
		}
		dataList.add(data);
	}
}
