/*
 * Wraps each bitmap reported as loaded, together with its name, in an Attachment. It appends that
 * to ComplaintResultActivity.attachments and refreshes attachAdapter so the grid shows it.
 */
package com.belvelor.cgsmt.modules.mine;

import android.graphics.Bitmap;

import com.belvelor.cgsmt.util.BitmapLoadListener;
import com.belvelor.core.attach.Attachment;

final class AttachmentLoadListener implements
		BitmapLoadListener {

	final ComplaintResultActivity activity;

	AttachmentLoadListener(ComplaintResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBitmapLoaded(String name, Bitmap bitmap) {
		Attachment attachment = new Attachment(name,
				bitmap);
		activity.attachments
				.add(attachment);
		activity.attachAdapter
				.notifyDataSetChanged();
	}
}
