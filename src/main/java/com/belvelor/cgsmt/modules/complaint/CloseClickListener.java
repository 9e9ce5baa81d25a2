/*
 * Closes the image preview screen when its close control is tapped, returning to the screen
 * beneath it.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final ComplaintImageView activity;

	CloseClickListener(ComplaintImageView activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
