/*
 * Removes the attachment at the row position captured when its row was last clicked, then
 * refreshes the attachment adapter so the list redraws without it.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.view.View;

final class AttachmentDeleteListener implements View.OnClickListener {
	final AttachmentItemClickListener owner;
	final int position;

	AttachmentDeleteListener(AttachmentItemClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		owner.activity.attachments.remove(this.position);
		owner.activity.attachAdapter.notifyDataSetChanged();
	}
}
