/*
 * Opens one of ComplaintResultActivity's attachments when its cell is tapped, using the position
 * given by the item-click listener that created this listener. The path's extension picks the
 * target: images go to ComplaintImageView, and video and amr files go to any app that handles
 * ACTION_VIEW for the matching MIME family.
 */
package com.belvelor.cgsmt.modules.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belvelor.cgsmt.modules.complaint.ComplaintImageView;
import com.belvelor.core.attach.Attachment;

final class AttachmentClickListener implements android.view.View.OnClickListener {

	final AttachmentItemClickListener parent;
	/**
	 * Index into parent.activity.attachments, fixed when the listener is made.
	 */
	final int position;

	AttachmentClickListener(AttachmentItemClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (parent.activity.attachments != null
				&& parent.activity.attachments
				.size() > 0) {
			Attachment attachment = (Attachment) parent.activity.attachments
					.get(position);
			String filePath = attachment.path;
			if (filePath != null && !"".equals(filePath)) {
				// This uses contains, not an ending check, and images are tested first, so
				// "a.jpg.mp4" opens as an image. A path with none of these extensions does
				// nothing.
				if (filePath.contains(".jpg") || filePath.contains(".png")) {
					Intent intent = new Intent(
							parent.activity.context,
							ComplaintImageView.class);
					intent.putExtra("file_path", filePath);
					intent.putExtra("operatorType", "unfinishComplaint");
					parent.activity.startActivity(intent);

				} else if (filePath.contains(".3gp") || filePath.contains(".mp4")) {
					parent.activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(filePath), "video/*"));
				} else if (filePath.contains(".amr")) {
					parent.activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(filePath), "audio/*"));
				}
			}
		}
	}

}
