/*
 * Closes the dialog it was built with when its view is tapped; nothing else changes.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

	final ComplaintActivity3 activity;
	final AlertDialog dialog;
	DialogDismissListener(ComplaintActivity3 activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
