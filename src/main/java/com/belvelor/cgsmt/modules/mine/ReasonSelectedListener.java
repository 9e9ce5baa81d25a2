/*
 * Records the dissatisfaction reason picked in ComplaintResultActivity's spinner, and shows the
 * free-text layout only for "其他". ResultButtonClickListener reads chosenReason when it validates
 * and builds the evaluation.
 */
package com.belvelor.cgsmt.modules.mine;

import android.view.View;
import android.widget.AdapterView;

/**
 * 不满意理由
 *
 */
final class ReasonSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

	final ComplaintResultActivity activity;

	ReasonSelectedListener(ComplaintResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// chosenReason holds the reason's text. "其他" shows the free-text box.
		// onNothingSelected keeps the previous value.
		activity.chosenReason = parent.getItemAtPosition(position).toString();
		if ("其他".equals(activity.chosenReason)) {
			activity.otherUnsatisfactionLayout.setVisibility(View.VISIBLE);
		} else {
			// Hiding the layout leaves opinionEdit's text in place, but that text is only read
			// when the reason is "其他".
			activity.otherUnsatisfactionLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
