/*
 * Closes NotificationDetailsActivity when its close button is clicked.
 */
package com.belvelor.cgsmt.modules.message;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener{
	final NotificationDetailsActivity activity;
	CloseButtonListener(NotificationDetailsActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
